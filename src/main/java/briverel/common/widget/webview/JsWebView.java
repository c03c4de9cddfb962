/*
 * A WebView with JavaScript enabled and a bridge object registered as jsBridge. Links load inside
 * this view. A chrome client turns page file inputs into gallery, camera or video-capture intents
 * and grants device requests only to the origin of the loaded page. The view's Context is cast to
 * Activity everywhere, so it must be hosted by an Activity. File uploads finish only when that
 * Activity passes its activity results to onCaptureResult. The outcome of checkPermissions is
 * known only once its permission results are passed to onPermissionsResult.
 */
package briverel.common.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: js交互WebView
 */
public class JsWebView extends WebView {
    /**
     * Request code used for every chooser or capture launch. onCaptureResult ignores an OK result
     * that carries any other code.
     */
    private static final int FILECHOOSER_REQUEST = 20000;
    /**
     * Request code for the runtime request in checkPermissions, matched again in
     * onPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 10000;
    private Js2NativeListener js2NativeListener;
    /**
     * Pending file-input callback from onShowFileChooser. Each path that answers it then sets it
     * to null, so it is not answered twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private JsBridge jsBridge;
    /**
     * Loads each URL in this same view and returns true, so navigation stays here instead of being
     * handed to another app.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        /**
         * 处理图片, 相机权限
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Kept so that onCaptureResult, or the no-match branch of onCapture, can answer it
            // later. Returning true tells WebView that the app has taken over the callback.
            mUploadCallbackAboveL = filePathCallback;
            onCapture(fileChooserParams.getAcceptTypes());
            return true;
        }

        /**
         * 麦克风权限处理
         */
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Log.i("permission-tag", "onPermissionRequest");
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the page loaded in this view gets the devices it asks for.
                    String url = getUrl();
                    // getUrl is read here on the UI thread, where WebView methods belong. A null
                    // URL means nothing is loaded, so the request is denied.
                    Uri page = url == null ? null : Uri.parse(url);
                    Uri origin = request.getOrigin();
                    // Scheme, host and port must all match. Uri.getPort returns -1 when no port is
                    // written, so a page with no port and an origin with an explicit 443 differ
                    // and the request is denied. String.valueOf keeps a null page scheme from
                    // throwing, and a null origin scheme fails equalsIgnoreCase.
                    if (page != null && origin != null && page.getHost() != null
                            && page.getHost().equalsIgnoreCase(origin.getHost())
                            && String.valueOf(page.getScheme()).equalsIgnoreCase(origin.getScheme())
                            && page.getPort() == origin.getPort()) {
                        // Grants every resource listed in the request at once, not a subset.
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Log.i("permission-tag", "onPermissionRequestCanceled");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("console-tag", consoleMessage.message());
            // Returning true marks the message as handled, so this debug log is its only record.
            return true;
        }

    };


    public JsWebView(Context context) {
        super(context);
        config();
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config();
    }

    public JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config();
    }

    /**
     * Output target of the camera or video capture started by onCapture. onCaptureResult falls
     * back to it when the result carries no URI.
     */
    private Uri imageUri;

    /**
     * Called by all three constructors, so every instance gets the same settings, clients and
     * bridge. The client fields are set up after super() returns and before this runs, so they
     * already exist when installed.
     */
    private void config() {
        //1、设置基础属性
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(false);//设置是否使用预览模式加载界面。
        settings.setSaveFormData(true);// 设置form是否可以存储数据
        settings.setSupportZoom(true);  // 是否支持缩放
        settings.setBuiltInZoomControls(true); // 设置控制是否可以缩放
        settings.setDisplayZoomControls(false);//是否显示缩放比例，默认true
        settings.setAppCacheEnabled(true);//设置是否启用应用缓存
        settings.setUseWideViewPort(true);// 与setLoadWithOverviewMode方法配合使用，使页面图片缩放至屏幕的大小,网页调整到适合webview的大小,不过跟LayoutAlgorithm有关；LayoutAlgorithm（布局算法）是1个枚举用来控制页面内容在WebView中的布局方式。默认值是NARROW_COLUMNS：自动把内容的大小适合WebView的宽度
        setInitialScale(1); // 设置初始缩放，百分比，0或更小自动
        settings.setJavaScriptEnabled(true); // 是否开启JavaScript
        settings.setBlockNetworkImage(false); // 网络图片资源隐藏, false表示显示
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(true); //支持通过JS打开新的窗口
        settings.setDefaultTextEncodingName("utf-8"); //设置缺省的解码
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowContentAccess(true);

        settings.setAllowFileAccess(true);//允许访问文件

        settings.setTextZoom(100);//字体缩放（单位是百分比，默认是100，代表正常不缩放），如果设置成50代表字体缩放为50%

        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        jsBridge = new JsBridge(this);
        // The page sees this object as window.jsBridge. Only its @JavascriptInterface methods can
        // be called from script.
        addJavascriptInterface(jsBridge, "jsBridge");
    }

    /**
     * 开启摄像头
     */
    private void onCapture(String[] acceptTypes) {
        // Joins the accept types with ';' and then trims the last separator. For
        // {"image/png","image/jpeg"} mUrl becomes "image/png;image/jpeg", which takes the image
        // branch.
        StringBuilder mAcceotTypes = new StringBuilder();
        if (acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                mAcceotTypes.append(acceptType).append(';');
            }
        }
        String mUrl;
        if (mAcceotTypes.length() > 0) {
            String nString = mAcceotTypes.toString();
            mUrl = nString.substring(0, nString.length() - 1);
        } else {
            mUrl = "*/*";
        }

        // This is a substring test, so any type that mentions image wins over video when both
        // appear.
        if (mUrl.contains("image")) {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The capture file goes in the app cache directory, named from
            // SystemClock.currentThreadTimeMillis.
            File imageStorageDir = new File(getContext().getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(imageStorageDir);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", imageStorageDir);
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                captureIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Gallery pick is the main intent and camera capture is an extra choice. Either way
            // the result returns under FILECHOOSER_REQUEST, with imageUri as the camera's output.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
            ((Activity) getContext()).startActivityForResult(chooserIntent, FILECHOOSER_REQUEST);
        } else if (mUrl.contains("video")) {
            // Video inputs go straight to the recorder, with no gallery option.
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File videoStorageDir = new File(getContext().getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".mp4");
            imageUri = Uri.fromFile(videoStorageDir);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", videoStorageDir);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            ((Activity) getContext()).startActivityForResult(i, FILECHOOSER_REQUEST);
        } else if (mUploadCallbackAboveL != null) {
            // No supported type, so the stored callback is answered with null, as for a cancelled
            // selection.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * 返回键再处理
     */
    public boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
        // This does not override View.onKeyDown because of the extra Context parameter, so it acts
        // only when host code calls it. Back first walks WebView history. With no history left, it
        // clears the page, finishes the given Activity and still returns false. Other keys return
        // false untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {/*goBack()表示返回webView的上一页面*/
            if (canGoBack()) {
                goBack();
                return true;
            }
            loadUrl("about:blank");
            ((Activity) context).finish();
        }
        return false;
    }

    /**
     * Turns an activity result into the URIs given to the pending file-input callback. A result
     * that is not OK, under any request code, answers with null.
     */
    public void onCaptureResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILECHOOSER_REQUEST) {
                Uri[] results = null;
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // A multi-select fills results from ClipData, but a non-null data string then
                    // replaces that with its single URI.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    // Neither a data string nor ClipData, as with a camera that wrote to
                    // EXTRA_OUTPUT, so the prepared imageUri is returned.
                    if (results == null)
                        results = new Uri[]{imageUri};
                } else {
                    // A null Intent also means the capture file at imageUri holds the result.
                    results = new Uri[]{imageUri};
                }
                // An OK result with another request code never reaches here, so a pending callback
                // stays set.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                }
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * 判断开启的应用是否需要的权限
     */
    public boolean checkPermissions() {
        // Runtime permissions exist only from API 23, so older versions report true without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> lackedPermission = new ArrayList<>();
            if (((Activity) getContext()).checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.CAMERA);
            }
            if (((Activity) getContext()).checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            // Only the missing permissions are requested. For example, with camera granted and
            // audio missing, the request holds just RECORD_AUDIO.
            if (lackedPermission.size() >= 1) {
                String[] requestPermissions = new String[lackedPermission.size()];
                int i = 0;
                for (String str : lackedPermission) {
                    requestPermissions[i] = str;
                    i++;
                }
                ((Activity) getContext()).requestPermissions(requestPermissions, PERMISSION_REQUEST);
                // False means the answer arrives later through the Activity's permission result
                // under PERMISSION_REQUEST.
                return false;
            }
        }
        return true;
    }

    /**
     * 动态请求应用需要的权限回调结果
     */
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes count as success.
        if (requestCode == PERMISSION_REQUEST) {
            boolean flag = true;
            // One denial makes the result false. Empty arrays leave the loop unrun, so they return
            // true.
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    flag = false;
                }
            }

            return flag;
        } else {
            return true;
        }
    }

    /**
     * 触发JS的返回
     */
    private void native2Js(final String action, final String value) {
        if (jsBridge != null) {
            jsBridge.native2Js(action, value);
        }
    }

    /**
     * 设置js 调用  Android回调监听
     */
    public void setJs2NativeListener(Js2NativeListener js2NativeListener) {
        // JsBridge reads the listener for each message rather than keeping a copy, so replacing it
        // affects later messages. Setting it to null makes page messages get dropped.
        this.js2NativeListener = js2NativeListener;
    }

    /**
     * Package-private so that JsBridge can read the current listener on the UI thread.
     */
    Js2NativeListener getJs2NativeListener() {
        return js2NativeListener;
    }
}
