package com.briverel.orderform.adapter;

import com.briverel.base.base.adapter.BaseAdapter;
import com.briverel.base.base.adapter.BaseViewHolder;

/**
 * A form of the info entry editor: one row (item 1) bound from the screen's model. Edits mark the
 * screen's shared {@link ChangeModel}. Java, because the forms read its flag both as
 * {@code change} and as {@code isChange}.
 */
public abstract class BaseEditAdapter extends BaseAdapter<Integer> {
    public ChangeModel changeModel;

    @Override
    public void bindData(BaseViewHolder holder, int position, Integer model) {
    }

    /** Whether the entry was edited since it was loaded. */
    public static class ChangeModel {
        public boolean change;

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }
    }
}
