/*
 * Finds the sub-adapter for each overall position by adding up item counts in the order the
 * sub-adapters were added, so every lookup walks the list from the start. View types are offset by
 * the sub-adapter's index times 1000. spansAt() turns a helper's column count into a share of the
 * layout manager's 720 spans, so 3 columns give each item 240. Inserts, removes and moves inside a
 * sub-adapter are passed on as a full data-set change.
 */
package com.alibaba.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for vlayout's DelegateAdapter (see com.alibaba.vlayout.LayoutHelper): one RecyclerView
 * adapter that shows its sub-adapters one after another, each laid out by its own LayoutHelper.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: an ordinary adapter that also says how its items are laid out. */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private static final int TYPE_SHIFT = 1000;

    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.attach(this);
    }

    public void addAdapter(Adapter adapter) {
        final Adapter sub = adapter;
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(startOf(sub) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        observers.add(observer);
        notifyDataSetChanged();
    }

    public void setAdapters(List<? extends Adapter> list) {
        clear();
        for (Adapter adapter : list) {
            addAdapter(adapter);
        }
    }

    public void clear() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        helpers.clear();
        observers.clear();
        notifyDataSetChanged();
    }

    private int startOf(Adapter adapter) {
        int start = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                return start;
            }
            start += a.getItemCount();
        }
        return start;
    }

    /** The index of the sub-adapter that shows this position, or -1. */
    private int indexAt(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    LayoutHelper helperAt(int position) {
        int index = indexAt(position);
        return index < 0 ? null : helpers.get(index);
    }

    int spansAt(int position) {
        int index = indexAt(position);
        if (index < 0) {
            return VirtualLayoutManager.SPANS;
        }
        LayoutHelper helper = helpers.get(index);
        int start = startOf(adapters.get(index));
        if (helper instanceof GridLayoutHelper) {
            ((GridLayoutHelper) helper).setRange(start, adapters.get(index).getItemCount());
        }
        int columns = Math.max(1, helper.getSpanCount());
        return VirtualLayoutManager.SPANS / columns * helper.getSpanSize(position - start);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = indexAt(position);
        Adapter adapter = adapters.get(index);
        return index * TYPE_SHIFT + adapter.getItemViewType(position - startOf(adapter));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = Math.floorDiv(viewType + TYPE_SHIFT / 2, TYPE_SHIFT);
        return adapters.get(index).onCreateViewHolder(parent, viewType - index * TYPE_SHIFT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Adapter adapter = adapters.get(indexAt(position));
        adapter.onBindViewHolder(holder, position - startOf(adapter));
    }
}
