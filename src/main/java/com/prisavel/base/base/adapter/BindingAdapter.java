package com.prisavel.base.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

/** A vlayout sub-adapter whose items are ViewBindings of type VB showing models of type M. */
public abstract class BindingAdapter<VB extends ViewBinding, M> extends AbsDataAdapter<M, BindingVH<VB>> {

    public abstract VB onCreateViewBinding(ViewGroup parent);

    public abstract void bindData(BindingVH<VB> holder, int position, M model);

    /** Inflates an item binding through its static inflate(inflater, parent, false). */
    protected VB inflateBinding(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate,
            ViewGroup parent) {
        return inflate.invoke(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @NonNull
    @Override
    public BindingVH<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingVH<>(onCreateViewBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingVH<VB> holder, int position) {
        bindClick(holder, position);
        bindData(holder, position, data.get(position));
    }

    /**
     * Shows this list itself when it is an ArrayList, so the rows' edits (photos added or removed)
     * land in the caller's list, as the photo groups' adapters expect; any other list is copied.
     */
    @Override
    public void setData(java.util.List<M> list) {
        if (list instanceof java.util.ArrayList) {
            data = list;
            notifyDataSetChanged();
        } else {
            super.setData(list);
        }
    }
}
