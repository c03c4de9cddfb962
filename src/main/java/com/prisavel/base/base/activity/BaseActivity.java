package com.prisavel.base.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.base.viewmodel.BaseViewModel;
import com.prisavel.base.toast.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An AbsActivity with a view model VM, made from the type argument. The view model's loading,
 * load-layout and toast LiveData drive the screen; initObserve() wires the screen's own.
 */
public abstract class BaseActivity<VB extends ViewBinding, VM extends BaseViewModel> extends AbsActivity<VB> {

    protected VM mViewModel;
    private View mLoadLayout;

    @Override
    protected void beforeInitView() {
        mViewModel = createViewModel(getClass(), new ViewModelProvider(this));
        mViewModel.getLoadingLiveData().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                show();
            } else {
                dismissDialog();
            }
        });
        mViewModel.getToastLiveData().observe(this, ToastUtils::show);
        mViewModel.getUiLoadLiveData().observe(this, state -> updateLoadLayout(mLoadLayout, state));
        initObserve();
    }

    public void initObserve() {
    }

    /** Loads the screen's data; the load layout's retry calls it again. */
    public void request() {
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    /** Covers the content with a loading view until the view model reports the first result. */
    public void setUiLoadLayout() {
        if (mLoadLayout == null) {
            mLoadLayout = createLoadLayout(vWidgetRoot, this::request);
        }
        updateLoadLayout(mLoadLayout, BaseViewModel.UI_LOADING);
    }

    /** Observes the LiveData for the screen's lifetime; a null LiveData is ignored. */
    public <T> void liveDataObserve(LiveData<T> liveData, Function1<? super T, Unit> onChanged) {
        if (liveData != null) {
            liveData.observe(this, onChanged::invoke);
        }
    }

    @SuppressWarnings("unchecked")
    public static <VM extends BaseViewModel> VM createViewModel(Class<?> owner, ViewModelProvider provider) {
        Class<?> cls = owner;
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (VM) provider.get((Class<VM>) arg);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException(owner + " names no BaseViewModel type");
    }

    /** The load layout: a view over the content that shows loading, a retry on error, or "no data". */
    public static View createLoadLayout(FrameLayout parent, Runnable retry) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(android.view.Gravity.CENTER);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            if (v.getTag() instanceof Integer && (Integer) v.getTag() == BaseViewModel.UI_ERROR) {
                updateLoadLayout(v, BaseViewModel.UI_LOADING);
                retry.run();
            }
        });
        parent.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void updateLoadLayout(View view, Integer state) {
        if (view == null || state == null) {
            return;
        }
        view.setTag(state);
        TextView tv = (TextView) view;
        switch (state) {
            case BaseViewModel.UI_LOADING:
                tv.setText("加载中...");
                view.setVisibility(View.VISIBLE);
                break;
            case BaseViewModel.UI_ERROR:
                tv.setText("加载失败，点击重试");
                view.setVisibility(View.VISIBLE);
                break;
            case BaseViewModel.UI_EMPTY:
                tv.setText("暂无数据");
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.GONE);
        }
    }
}
