package briverel.common.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.briverel.base.base.activity.AbsActivity
import briverel.common.R
import briverel.common.widget.webview.WebParam
import kotlinx.android.synthetic.main.act_web_auth.*

/**
 * The web page where a user confirms the service information (real-name signing): shows the
 * handed page under its title and keeps the page's own links inside; back steps back through
 * the page before it closes the screen.
 */
class WebViewAuthAct : AbsActivity() {

    companion object {
        fun startAct(ctx: Context, param: WebParam) {
            ctx.startActivity(Intent(ctx, WebViewAuthAct::class.java).putExtra("model", param))
        }
    }

    override fun getLayoutId(): Int = R.layout.act_web_auth

    override fun initView(savedInstanceState: Bundle?) {
        val param = intent.getParcelableExtra<WebParam>("model")
        mHeaderLayout?.setIvTitle(param?.title)
        vWebView.settings.javaScriptEnabled = true
        vWebView.settings.domStorageEnabled = true
        vWebView.webViewClient = WebViewClient()
        param?.url?.let { vWebView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (vWebView.canGoBack()) vWebView.goBack() else super.onBackPressed()
    }
}
