package com.briverel.base.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briverel.base.rxbus.RxBus;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.theme.layout.HeaderLayout;
import com.briverel.base.theme.layout.StatusbarNoView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The activity base of the com.briverel.base screens. With a layout id it builds the screen as a
 * status-bar spacer, the header (HeaderLayout) and the layout; with 0 the subclass sets its own
 * content. It shows a loading dialog (show/dismiss) and a loading cover over the content
 * (setUiLoadLayout), and it is an RxLifecycle provider of ActivityEvent.
 */
public abstract class AbsActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent>,
        HeaderLayout.OnHeaderClickListener {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected HeaderLayout mHeaderLayout;
    protected View mRootView;
    protected FrameLayout mContentLayout;
    /** The banner over the content that setProgress() puts up; null until then. */
    protected TextView mProgress;
    private View mUiLoadView;
    private Dialog mLoadingDialog;

    /** The content layout; 0 when the subclass calls setContentView itself. */
    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /** False hides the header at the start; the screen's code may show it (mHeaderLayout). */
    protected boolean isUseHeader() {
        return true;
    }

    protected boolean isUseStatus() {
        return false;
    }

    /** Loads the screen's data; called by subclasses, and again where they retry. */
    public void request() {
    }

    static {
        // a request's loading dialog is the one of the screen that sent it
        ReqCallBack.loadingHook = new ReqCallBack.LoadingHook() {
            @Override
            public void show(android.content.Context context) {
                if (context instanceof AbsActivity) ((AbsActivity) context).show();
            }

            @Override
            public void dismiss(android.content.Context context) {
                if (context instanceof AbsActivity) ((AbsActivity) context).dismiss();
            }
        };
    }

    /** Posts params to the back end; the callback reports on this screen. */
    public <T> void postP(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.getHttp().postP(url, params, callBack.setContext(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        if (getLayoutId() != 0) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            if (isUseStatus()) {
                root.addView(new StatusbarNoView(this));
            }
            mHeaderLayout = new HeaderLayout(this, this);
            if (!isUseHeader()) {
                mHeaderLayout.setVisibility(View.GONE);
            }
            root.addView(mHeaderLayout);
            mContentLayout = new FrameLayout(this);
            LayoutInflater.from(this).inflate(getLayoutId(), mContentLayout, true);
            root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            mRootView = root;
            setContentView(root);
        }
        initView(savedInstanceState);
    }

    /** Shows each message of event 6000 in a banner over the content; an empty one hides it. */
    public void setProgress() {
        mProgress = new TextView(this);
        mProgress.setPadding(24, 16, 24, 16);
        mProgress.setBackgroundColor(0xFFFFF3E0);
        mProgress.setVisibility(View.GONE);
        mContentLayout.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RxBus.Companion.instance().<String>registerRxBus(this, 6000, (String msg) -> {
            mProgress.setText(msg);
            mProgress.setVisibility(msg.isEmpty() ? View.GONE : View.VISIBLE);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onIvLeftClick() {
        finish();
    }

    @Override
    public void onTvRightClick() {
    }

    @Override
    public void onTvCancelClick() {
    }

    /** Covers the content with a loading view until hideUiLoadLayout. */
    public void setUiLoadLayout() {
        if (mContentLayout == null || mUiLoadView != null) {
            return;
        }
        FrameLayout cover = new FrameLayout(this);
        cover.setBackgroundColor(Color.WHITE);
        cover.setClickable(true);
        cover.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mUiLoadView = cover;
        mContentLayout.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes away the loading cover of setUiLoadLayout. */
    public void hideUiLoadLayout() {
        if (mUiLoadView != null) {
            mContentLayout.removeView(mUiLoadView);
            mUiLoadView = null;
        }
    }

    /** Shows the loading dialog. */
    public void show() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mLoadingDialog.show();
    }

    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @NonNull
    @Override
    @CheckResult
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        dismiss();
        super.onDestroy();
    }
}
