package com.alibaba.vlayout.layout;

import com.alibaba.vlayout.LayoutHelper;

/* Stand-in for vlayout's LinearLayoutHelper (see com.alibaba.vlayout.LayoutHelper): one item a row. */
public class LinearLayoutHelper extends LayoutHelper {

    public LinearLayoutHelper() {
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
