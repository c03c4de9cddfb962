/*
 * Inflates each item of a vlayout sub-adapter from the layout that inflaterItemLayout returns for
 * its view type. On bind, it wires the tap, then lets bindData fill the views from the model at
 * that position.
 */
package com.prisavel.base.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.vlayout.base.BaseViewHolder;

/** A vlayout sub-adapter whose items are inflated from a layout resource and show models of type M. */
public abstract class BaseAdapter<M> extends AbsDataAdapter<M, BaseViewHolder> {

    public abstract int inflaterItemLayout(int viewType);

    public abstract void bindData(BaseViewHolder holder, int position, M model);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the item its layout params, while false leaves attaching to
        // RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(inflaterItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindClick(holder, position);
        bindData(holder, position, data.get(position));
    }
}
