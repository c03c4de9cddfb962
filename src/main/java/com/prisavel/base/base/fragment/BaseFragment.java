package com.prisavel.base.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.base.activity.AbsActivity;
import com.prisavel.base.base.activity.BaseActivity;
import com.prisavel.base.base.viewmodel.BaseViewModel;
import com.prisavel.base.rxbus.RxBus;
import com.prisavel.base.toast.ToastUtils;
import com.prisavel.base.ui.widget.AppBarWidget;
import com.prisavel.base.ui.widget.StatusBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A page whose content is the ViewBinding VB, with a view model VM made from the type argument
 * (the fragment's own). Without a header or status strip unless the page asks for them. The page's
 * @RxBusType methods are registered on the event bus.
 */
public abstract class BaseFragment<VB extends ViewBinding, VM extends BaseViewModel> extends Fragment {

    protected VB binding;
    protected VM mViewModel;
    protected AppCompatActivity mContext;
    protected AppBarWidget vAppBarWidget;
    protected FrameLayout vWidgetRoot;
    private View mLoadLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mContext = (AppCompatActivity) requireActivity();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isUseStatus()) {
            root.addView(new StatusBarView(mContext));
        }
        if (isUseHeader()) {
            vAppBarWidget = new AppBarWidget(mContext);
            vAppBarWidget.findViewById(R.id.vIvLeft).setOnClickListener(v -> mContext.onBackPressed());
            root.addView(vAppBarWidget);
        }
        vWidgetRoot = new FrameLayout(mContext);
        root.addView(vWidgetRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        binding = AbsActivity.createBinding(getClass(), inflater);
        vWidgetRoot.addView(binding.getRoot());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = BaseActivity.createViewModel(getClass(), new ViewModelProvider(this));
        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), show -> {
            if (Boolean.TRUE.equals(show)) {
                show();
            } else {
                dismissDialog();
            }
        });
        mViewModel.getToastLiveData().observe(getViewLifecycleOwner(), ToastUtils::show);
        mViewModel.getUiLoadLiveData().observe(getViewLifecycleOwner(),
                state -> BaseActivity.updateLoadLayout(mLoadLayout, state));
        RxBus.INSTANCE.register(this);
        initObserve();
        initView(savedInstanceState);
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public void initObserve() {
    }

    public void request() {
    }

    public boolean isUseHeader() {
        return false;
    }

    public boolean isUseStatus() {
        return false;
    }

    public VB getBinding() {
        return binding;
    }

    public AppCompatActivity getMContext() {
        return mContext;
    }

    public AppBarWidget getVAppBarWidget() {
        return vAppBarWidget;
    }

    /** Shows the hosting screen's loading dialog. */
    public void show() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity<?>) mContext).show();
        }
    }

    public void dismissDialog() {
        if (mContext instanceof AbsActivity) {
            ((AbsActivity<?>) mContext).dismissDialog();
        }
    }

    /** Covers the page with a loading view until the view model reports the first result. */
    public void setUiLoadLayout() {
        if (mLoadLayout == null) {
            mLoadLayout = BaseActivity.createLoadLayout(vWidgetRoot, this::request);
        }
        BaseActivity.updateLoadLayout(mLoadLayout, BaseViewModel.UI_LOADING);
    }

    public <T> void liveDataObserve(LiveData<T> liveData, Function1<? super T, Unit> onChanged) {
        if (liveData != null) {
            liveData.observe(getViewLifecycleOwner(), onChanged::invoke);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoadLayout = null;
    }
}
