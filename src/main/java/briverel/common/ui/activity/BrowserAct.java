/*
 * Shows a web page in an in-app WebView, configured from a WebParam passed through the launching
 * Intent under the "model" key. onCreate reads that parameter before calling the base onCreate,
 * since isUseHeader and initView both dereference it. Type 13 pages get no header and a JavaScript
 * bridge named handleMessage, and at their first page the back button does not close the screen.
 * The chrome client drives a progress bar and takes the page title when none was given. It also
 * answers file-chooser requests through a bottom dialog that picks one image from the camera or
 * the gallery.
 */
package briverel.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prisavel.base.utils.AndroidBug5497Workaround;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.briverel.base.base.activity.AbsActivity;

import java.io.File;
import java.util.ArrayList;

import briverel.common.R;
import briverel.common.utils.FileUtils;
import briverel.common.utils.XXPermissionUtils;
import briverel.common.widget.dialog.BottomDialog;
import briverel.common.widget.image.PictureHelper;
import briverel.common.widget.webview.WebParam;
import briverel.common.widget.webview.X5WebView;
import briverel.common.widget.webview.X5WebViewDownLoadListener;
import kotlin.Unit;

public class BrowserAct extends AbsActivity {

    ProgressBar mProgressBar;
    X5WebView webView;
    private AndroidBug5497Workaround mAndroidBug5497Workaround;
    WebParam param;
    private X5WebViewDownLoadListener mX5WebViewDownLoadListener;

    public static void start(Context ctx, WebParam param) {
        // The extra key must match the one onCreate reads back.
        Intent intent = new Intent(ctx, BrowserAct.class);
        intent.putExtra("model", param);
        ctx.startActivity(intent);
    }

    @Override
    protected boolean isUseHeader() {
        // Type 13 hides the header and every other type shows it; param must already be set, or
        // this throws.
        return param.getType() != 13;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so param is not null when the header choice and initView
        // use it.
        param = getIntent().getParcelableExtra("model");
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_wv;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        webView = findViewById(R.id.webview);

        // Kept in a field so onDestroy can release it.
        mAndroidBug5497Workaround = new AndroidBug5497Workaround(this);

        mProgressBar = findViewById(R.id.m_progress_bar);
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new MyWebViewClient());

        // Only type 13 pages get the handleMessage bridge.
        if (param.getType() == 13) {
            registerJsInterface(new JsInterfaceUtils(this), "handleMessage");
        }

        // Guarded because there may be no header, as with type 13.
        if (mHeaderLayout != null) {
            mHeaderLayout.setIvTitle(param.getTitle());
        }

        webView.setDownloadListener(mX5WebViewDownLoadListener = new X5WebViewDownLoadListener(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        // Single-column layout with a wide viewport and overview mode fits the page to the screen
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Zoom is off; the built-in controls are enabled but never drawn.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(param.getUrl());


    }

    public void registerJsInterface(Object function, String functionName) {
        // Injected objects only appear to a page's JavaScript after the next load, which is why
        // initView registers the bridge before loadUrl.
        webView.addJavascriptInterface(function, functionName);
    }


    private void openFileChooseProcess() {
        // Opens the system picker for openable images with request code 0.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "web"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; image picks for the page come back through the
        // PictureHelper callback instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. At the first page only non-13 types close, so a
        // type 13 screen stays open.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (param.getType() != 13) finish();
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every navigated URL is loaded into this same WebView, then the default return value
            // is passed on.
            BrowserAct.this.webView.loadUrl(s);
            return super.shouldOverrideUrlLoading(BrowserAct.this.webView, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        private BrowserAct activity;


        public MyWebChromeClient(BrowserAct activity) {
            this.activity = activity;
        }

        @Override
        public void onPermissionRequest(PermissionRequest permissionRequest) {
            super.onPermissionRequest(permissionRequest);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 40 shows the bar at 40. Progress 100 sets it full and then
            // hides it. Below 100 the bar is made visible if it was hidden.
            if (mProgressBar != null) {
                if (mProgressBar.getVisibility() != View.VISIBLE && newProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is used only when the WebParam title is null or empty.
            if (TextUtils.isEmpty(param.getTitle()) && mHeaderLayout != null) {
                mHeaderLayout.setIvTitle(title);
            }
        }


        /**
         * Returning true tells the WebView the chooser is handled here, so the paths below answer
         * filePathCallback, with null meaning nothing was picked.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The tapped index i goes to PictureHelper.start as the mode: 0 is take a photo, 1 is
            // choose from the album.
            String[] uploadItemsDatas = new String[]{"拍照", "相册选择"};

            BottomDialog dialog = new BottomDialog().setDatas(uploadItemsDatas)
                    .setonItemClickListener((view, i, s) -> {

                                // Camera permission is requested for both choices; if it is
                                // denied, the page gets null.
                                XXPermissionUtils.INSTANCE.requestCamera(BrowserAct.this, (allGranted, deniedForever) -> {
                                    if (allGranted) {
                                        // Limits the pick to one image, compressed with quality
                                        // 80.
                                        PictureHelper.Companion.instance().setMaxSelectNum(1).setCompress(true, 80, 1).setMark(false).start(activity, i, true, new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> list) {
                                                // An empty result returns without calling
                                                // filePathCallback.
                                                if (list == null || list.isEmpty()) return;
                                                LocalMedia localMedia = list.get(0);
                                                Uri uri = null;
                                                // Content URIs are passed on as they are; plain
                                                // paths are turned into a URI from the real file
                                                // through FileUtils.parUri.
                                                if (FileUtils.isContent(localMedia.getPath())) {
                                                    uri = Uri.parse(localMedia.getPath());
                                                } else {
                                                    uri = FileUtils.parUri(activity, new File(localMedia.getRealPath()));
                                                }

                                                if (uri == null) {
                                                    filePathCallback.onReceiveValue(null);
                                                } else {
                                                    filePathCallback.onReceiveValue(new Uri[]{uri});
                                                }

                                            }

                                            @Override
                                            public void onCancel() {

                                                filePathCallback.onReceiveValue(null);
                                            }
                                        });
                                    } else {
                                        filePathCallback.onReceiveValue(null);
                                    }
                                });
                            }
                    )
                    .setOnlyDismiss(true)
                    .setOnDismissLisenter(() -> {
                        // Closing the dialog also reports null, so the page is answered when the
                        // user backs out without choosing.
                        filePathCallback.onReceiveValue(null);
                        return Unit.INSTANCE;
                    })
            ;
            dialog.show(getSupportFragmentManager(), "BottomDialog");
            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard-resize workaround created in initView.
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.destory();
        }
        if (webView != null) {
            // Clears history, form data and the cache, with disk files included because of the
            // true argument.
            webView.clearHistory();
            webView.clearFormData();
            webView.clearCache(true);
            // On Lollipop and later the view is detached from its parent before destroy; on older
            // versions destroy comes first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // Nulling the field makes a repeated onDestroy skip this block.
            webView = null;
        }

    }
}
