package briverel.common.widget.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import com.briverel.base.utils.ToastUtils

/** A download a page starts goes to the system (browser or download app) by its URL. */
class X5WebViewDownLoadListener(private val ctx: Context) : DownloadListener {

    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        if (url.isNullOrEmpty()) return
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast("没有可以下载的应用")
        }
    }
}
