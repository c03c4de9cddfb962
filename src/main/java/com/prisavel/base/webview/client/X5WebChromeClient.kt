package com.prisavel.base.webview.client

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * The web page's chrome client (on the platform WebView: the TBS X5 engine can't run here): the
 * progress bar follows the page's loading and is hidden once it is loaded.
 */
open class X5WebChromeClient(
    protected val act: Activity,
    protected val webView: WebView,
    private val progressBar: ProgressBar?
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.run {
            progress = newProgress
            visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
        }
    }
}
