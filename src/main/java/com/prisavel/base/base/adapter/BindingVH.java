package com.prisavel.base.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The view holder of a BindingAdapter: the item's ViewBinding. */
public class BindingVH<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public final VB binding;

    public BindingVH(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public VB getBinding() {
        return binding;
    }
}
