package com.prisavel.base.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.rxbus.RxBus;
import com.prisavel.base.ui.widget.AppBarWidget;
import com.prisavel.base.ui.widget.StatusBarView;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A screen whose content is the ViewBinding VB, inflated through VB's static inflate(LayoutInflater).
 * Above the content sit the status bar strip and the app bar (vAppBarWidget) unless the screen turns
 * them off. The screen's @RxBusType methods are registered on the event bus.
 */
public abstract class AbsActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public AppBarWidget vAppBarWidget;
    /** The frame that holds the binding's root (and the load layout over it). */
    public FrameLayout vWidgetRoot;
    protected Activity activity;
    private Dialog mLoadingDialog;
    private boolean loadedOnce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isUseStatus()) {
            root.addView(new StatusBarView(this));
        }
        if (isUseHeader()) {
            vAppBarWidget = new AppBarWidget(this);
            vAppBarWidget.findViewById(R.id.vIvLeft).setOnClickListener(v -> onIvLeftClick());
            root.addView(vAppBarWidget);
        }
        vWidgetRoot = new FrameLayout(this);
        root.addView(vWidgetRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        binding = createBinding(getClass(), getLayoutInflater());
        vWidgetRoot.addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        beforeInitView();
        RxBus.INSTANCE.register(this);
        initView(savedInstanceState);
    }

    /** Runs after the binding is set and before initView (BaseActivity makes its view model here). */
    protected void beforeInitView() {
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public boolean isUseHeader() {
        return true;
    }

    public boolean isUseStatus() {
        return true;
    }

    /** The app bar's back arrow: closes the screen. */
    public void onIvLeftClick() {
        onBackPressed();
    }

    /** Runs the block the first time it is called on this screen only. */
    public void loadOnce(Function0<Unit> block) {
        if (!loadedOnce) {
            loadedOnce = true;
            block.invoke();
        }
    }

    public VB getBinding() {
        return binding;
    }

    public AppBarWidget getVAppBarWidget() {
        return vAppBarWidget;
    }

    public FrameLayout getVWidgetRoot() {
        return vWidgetRoot;
    }

    /** Shows the modal loading dialog. */
    public void show() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Inflates the ViewBinding named by the first ViewBinding type argument found up the class chain
     * of this screen or fragment.
     */
    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB createBinding(Class<?> owner, LayoutInflater inflater) {
        Class<?> cls = owner;
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            Method inflate = ((Class<?>) arg).getMethod("inflate", LayoutInflater.class);
                            return (VB) inflate.invoke(null, inflater);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Cannot inflate " + arg, e);
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException(owner + " names no ViewBinding type");
    }
}
