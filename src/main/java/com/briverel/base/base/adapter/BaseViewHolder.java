package com.briverel.base.base.adapter;

import android.view.View;

/**
 * The view holder of the com.briverel.base adapters: vlayout's holder with getView(id).
 */
public class BaseViewHolder extends com.alibaba.vlayout.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
