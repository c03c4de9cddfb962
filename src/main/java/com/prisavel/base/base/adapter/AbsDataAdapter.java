package com.prisavel.base.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The list of models behind BindingAdapter and BaseAdapter: data changes (add, remove, clear) that
 * leave the view alone, and notify* calls that change the data and refresh the view. Tapping an
 * item calls onItemClickListener with its model.
 */
public abstract class AbsDataAdapter<M, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    protected List<M> data = new ArrayList<>();

    public abstract void onItemClickListener(View itemView, int position, M model);

    /** One column, one item a row, unless the adapter lays out otherwise. */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A tap on the item goes to onItemClickListener with its position in this adapter, as bound:
     * the holder's own position counts across the whole list, this adapter's neighbours included.
     */
    protected void bindClick(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            if (position < data.size()) {
                onItemClickListener(v, position, data.get(position));
            }
        });
    }

    public List<M> getData() {
        return data;
    }

    /** Shows this list (a null list shows nothing). */
    public void setData(List<M> list) {
        notifyItems(list);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /** Refreshes the model's row; a model not in the list becomes the list's only item. */
    public void updateItem(M model) {
        int position = data.indexOf(model);
        if (position >= 0) {
            data.set(position, model);
            notifyItemChanged(position);
        } else {
            notifyItems(java.util.Collections.singletonList(model));
        }
    }

    public void add(M model) {
        data.add(model);
    }

    public void addAll(Collection<? extends M> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void remove(M model) {
        data.remove(model);
    }

    public void removeAt(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    public void clear() {
        data.clear();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Appends the model (null too) and refreshes. */
    public void notifyItem(M model) {
        data.add(model);
        notifyDataSetChanged();
    }

    /** Replaces the list with these models and refreshes. */
    public void notifyItems(List<? extends M> list) {
        data.clear();
        addAll(list);
        notifyDataSetChanged();
    }

    /** Appends these models and refreshes. */
    public void notifyData(List<? extends M> list) {
        addAll(list);
        notifyDataSetChanged();
    }

    public void notifyClear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void notifyRemove(M model) {
        data.remove(model);
        notifyDataSetChanged();
    }

    /** Removes the model and refreshes only the rows from its place on. */
    public void notifyRemoveRange(M model) {
        removeAt(data.indexOf(model));
    }
}
