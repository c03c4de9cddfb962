package briverel.common.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's web view. The X5 (TBS) engine can't run here, so it is the platform WebView, with
 * JavaScript and DOM storage on, as the pages need.
 */
@SuppressLint("SetJavaScriptEnabled")
open class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
