package com.prisavel.base.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.VirtualLayoutManager;
import com.prisavel.base.base.adapter.AbsDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A list made of vlayout sub-adapters (addAdapter, then setAdapter()), that pages: page is the page
 * to ask for next. setAdapter(adapter, list) shows the first page, setLoadMore(adapter, list)
 * appends the next; an empty page ends the list. Scrolling to the last item asks for the next page
 * through the load-more listener, once at a time, until loadFailed() or a page arrives.
 */
public class SuperRecyclerView extends RecyclerView {

    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    private Function0<Unit> onLoadMore;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    public SuperRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SuperRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        if (page == 1) {
            hasMore = true;
        }
    }

    public void addAdapter(DelegateAdapter.Adapter adapter) {
        adapters.add(adapter);
        if (delegateAdapter != null) {
            delegateAdapter.addAdapter(adapter);
        }
    }

    /** Drops every sub-adapter, so that they can be added anew. */
    public void clear() {
        adapters.clear();
        if (delegateAdapter != null) {
            delegateAdapter.clear();
        }
    }

    /** Shows the sub-adapters added so far, one after another. */
    public void setAdapter() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        setAdapter(delegateAdapter);
    }

    /** A vlayout sub-adapter is shown through the list's sub-adapters; any other adapter as it is. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof DelegateAdapter.Adapter) {
            if (!adapters.contains(adapter)) {
                addAdapter((DelegateAdapter.Adapter) adapter);
            }
            if (delegateAdapter == null) {
                setAdapter();
            }
            return;
        }
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        super.setAdapter(adapter);
    }

    /** Shows the first page: the list replaces the adapter's data. */
    public <M> void setAdapter(AbsDataAdapter<M, ?> adapter, List<? extends M> list) {
        if (!adapters.contains(adapter)) {
            addAdapter(adapter);
        }
        if (delegateAdapter == null) {
            setAdapter();
        }
        adapter.notifyItems(list);
        page = 1;
        hasMore = true;
        pageArrived(list);
    }

    /** Shows the page that came: the first one replaces the adapter's data, a later one is appended. */
    public <M> void showPage(AbsDataAdapter<M, ?> adapter, List<? extends M> list) {
        if (page == 1) setAdapter(adapter, list); else setLoadMore(adapter, list);
    }

    /** Appends the next page to the adapter's data. */
    public <M> void setLoadMore(AbsDataAdapter<M, ?> adapter, List<? extends M> list) {
        adapter.notifyData(list);
        pageArrived(list);
    }

    protected void pageArrived(List<?> list) {
        loading = false;
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            page++;
        }
    }

    /** The page asked for did not come: the same page is asked for on the next scroll. */
    public void loadFailed() {
        loading = false;
    }

    public void setOnLoadMoreListener(Function0<Unit> listener) {
        onLoadMore = listener;
    }

    private void loadMore() {
        if (onLoadMore != null && !loading && hasMore && page > 1) {
            loading = true;
            onLoadMore.invoke();
        }
    }
}
