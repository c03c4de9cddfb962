package com.briverel.base.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list section of a vlayout DelegateAdapter: holds its items, inflates one layout per view type
 * and binds each item; a tap on an item goes to onItemClickListener and then to the listener set
 * by setOnItemClickListener, unless the adapter was made with isClick false.
 */
public abstract class BaseAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final List<T> mDatas = new ArrayList<>();
    private final boolean isClick;
    private Context context;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter() {
        this(true);
    }

    public BaseAdapter(boolean isClick) {
        this.isClick = isClick;
    }

    /** The item layout for this view type. */
    public abstract int inflaterItemLayout(int viewType);

    public abstract void bindData(BaseViewHolder holder, int position, T model);

    public abstract void onItemClickListener(View itemView, int pos, T model);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(context).inflate(inflaterItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        final T model = mDatas.get(position);
        if (isClick) {
            // the position in this adapter; the holder's own position counts across the whole list
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener(v, position, model);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, model);
                }
            });
        }
        bindData(holder, position, model);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** The context of the list, known once the first item view is made. */
    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the items and redraws. */
    public void setDatas(List<T> list) {
        notifyWithClear(list);
    }

    public void add(T model) {
        mDatas.add(model);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    public void remove(T model) {
        mDatas.remove(model);
    }

    public void clear() {
        mDatas.clear();
    }

    /** Appends one item and redraws. */
    public void notifyItem(T model) {
        add(model);
        notifyDataSetChanged();
    }

    /** Appends the items and redraws. */
    public void notifyItems(List<T> list) {
        addAll(list);
        notifyDataSetChanged();
    }

    public void notifyRemove(T model) {
        remove(model);
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyClear() {
        clear();
        notifyDataSetChanged();
    }

    public void notifyWithClear(List<T> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    /** Also told of each tap on an item, after onItemClickListener. */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);
    }
}
