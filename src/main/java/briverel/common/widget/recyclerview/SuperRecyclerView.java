package briverel.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.layout.LinearLayoutHelper;
import com.briverel.base.base.adapter.BaseAdapter;
import com.prisavel.base.base.adapter.AbsDataAdapter;

import java.util.List;

import briverel.common.R;

/**
 * The paging list of the com.briverel.base screens (and of the com.prisavel.base lists that use it):
 * com.prisavel.base's SuperRecyclerView taking com.briverel.base adapters too, with a no-data row (layoutId, height) shown after the last section
 * while the first page is empty.
 */
public class SuperRecyclerView extends com.prisavel.base.widget.recyclerview.SuperRecyclerView {

    private final NoDataAdapter noDataAdapter = new NoDataAdapter();
    private boolean noDataAdded;

    public SuperRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SuperRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        if (!noDataAdded) {
            noDataAdded = true;
            addAdapter(noDataAdapter);
        }
    }

    @Override
    public void clear() {
        super.clear();
        noDataAdded = false;
    }

    /** Shows the first page: the list replaces the adapter's data. */
    public <M> void setAdapter(BaseAdapter<M> adapter, List<M> list) {
        setAdapter((Adapter) adapter);
        adapter.notifyWithClear(list);
        setPage(1);
        noDataAdapter.setShow(list == null || list.isEmpty());
        pageArrived(list);
    }

    /** Shows the first page of a com.prisavel.base adapter, with the no-data row while it is empty. */
    @Override
    public <M> void setAdapter(AbsDataAdapter<M, ?> adapter, List<? extends M> list) {
        super.setAdapter(adapter, list);
        noDataAdapter.setShow(list == null || list.isEmpty());
    }

    /** Shows the page that came: the first one replaces the adapter's data, a later one is appended. */
    public <M> void showPage(BaseAdapter<M> adapter, List<M> list) {
        if (getPage() == 1) setAdapter(adapter, list); else setLoadMore(adapter, list);
    }

    /** Appends the next page to the adapter's data. */
    public <M> void setLoadMore(BaseAdapter<M> adapter, List<M> list) {
        adapter.notifyItems(list);
        pageArrived(list);
    }

    public int getLayoutId() {
        return noDataAdapter.layoutId;
    }

    /** The layout of the no-data row. */
    public void setLayoutId(int layoutId) {
        noDataAdapter.layoutId = layoutId;
    }

    public NoDataAdapter getNoDataAdapter() {
        return noDataAdapter;
    }

    /** One row telling that the list is empty, shown only while setShow(true). */
    public static class NoDataAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
        private int layoutId = R.layout.adapter_no_data;
        private int height;
        private boolean show;

        public int getHeight() {
            return height;
        }

        /** The row's height in px; 0 keeps the layout's own. */
        public void setHeight(int height) {
            this.height = height;
        }

        void setShow(boolean show) {
            this.show = show;
            notifyDataSetChanged();
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            if (height > 0) {
                view.getLayoutParams().height = height;
            }
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return show ? 1 : 0;
        }
    }
}
