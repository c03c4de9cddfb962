package briverel.common.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

/** A web view whose page calls into the app through objects registered by name. */
class JsBridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    X5WebView(context, attrs) {

    /** The page reaches obj's @JavascriptInterface methods as window.name. */
    @SuppressLint("JavascriptInterface")
    fun register(obj: Any, name: String) {
        addJavascriptInterface(obj, name)
    }
}
