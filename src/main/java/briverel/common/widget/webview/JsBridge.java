/*
 * Bridge object that page JavaScript reaches through the WebView, carrying messages both ways
 * between the page and native code. Page-to-native calls are posted to the UI thread and handed to
 * the view's Js2NativeListener. Native-to-page messages are sent by evaluating a call to
 * window.jsSdk.native2Js. Both directions cast the view's Context to Activity, so the view has to
 * live in an Activity.
 */
package briverel.common.widget.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * @description: js交互Android回调类
 */
class JsBridge {
    private JsWebView jsWebView;


    public JsBridge(JsWebView jsWebView) {
        this.jsWebView = jsWebView;
    }

    /**
     * WebView runs this on a background thread, so the listener call is posted to the UI thread.
     * The listener is read inside the Runnable, so if none is set when it runs, the message is
     * dropped.
     */
    @JavascriptInterface
    public void js2Native(final String action, final String value) {
        ((Activity) jsWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebView.getJs2NativeListener() != null) {
                    jsWebView.getJs2NativeListener().js2Native(action, value);
                }
            }
        });
    }

    public void native2Js(final String action, final String value) {
        ((Activity) jsWebView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // escape the value so it stays inside the single-quoted JS string literal
                String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")
                        .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
                // The action is inserted as written, so the caller supplies a JavaScript
                // expression for it. The value becomes a single-quoted string, and a null value
                // turns into the string 'null'.
                String call = String.format("window.jsSdk.native2Js(%s, '%s')", action, safeValue);
                jsWebView.evaluateJavascript(call, null);
            }
        });
    }

}
