/*
 * Hosts a web page described by a WebParam read from the "model" extra. A custom WebViewClient
 * hands matching links to a download listener, and a WebChromeClient handles progress, page
 * titles, media permissions and file picking. isPrompt is shared state: initView seeds it from the
 * param type, the JsUtils callback updates it, and onIvLeftClick and onBackPressed read it to
 * decide whether leaving needs confirmation. onDestroy tears down the WebView before the base
 * class is destroyed.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.utils.AndroidBug5497Workaround
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.velmerex.other.databinding.ActDkJsBridgeBinding
import com.velmerex.other.viewmodel.DkJsBridgeVM

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.FileUtils
import briverel.common.utils.XXPermissionUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.X5WebViewDownLoadListener

import java.io.File

class DkJsBridgeAct : BaseActivity<ActDkJsBridgeBinding, DkJsBridgeVM>() {
    companion object {
        /**
         * Stores the param under the "model" key, the same key the param property reads back.
         */
        fun start(act: Activity, param: WebParam) {
            AnkoInternals.internalStartActivity(
                act, DkJsBridgeAct::class.java, arrayOf("model" to param)
            )
        }
    }

    /**
     * Starts true when the param type is 2, and is reset to match each type the JsUtils callback
     * reports, so it can switch on and off while the page is open.
     */
    private var isPrompt = false
    override fun initObserve() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle(param?.title)
        mAndroidBug5497Workaround = AndroidBug5497Workaround(this)
        getBinding()?.let {
            // The clients are attached before register and loadUrl, so the first navigation and
            // the first chrome events already go through them.
            it.webView.setDownloadListener(mX5WebViewDownLoadListener)
            it.webView.webChromeClient = MyWebChromeClient()
            it.webView.webViewClient = MyWebViewClient()
            isPrompt = param?.type == 2
            jsUtils.setCallback { type ->
                isPrompt = type == 2
            }
            // jsUtils is registered on the web view under the name "handleMessage" before any page
            // loads.
            it.webView.register(jsUtils, "handleMessage")
            // A missing URL still triggers a load, with an empty string.
            it.webView.loadUrl(param?.url ?: "")

        }

    }


    override fun onIvLeftClick() {
        // With isPrompt set, the toolbar back button goes through onBackPressed so it shows the
        // same confirmation.
        if (isPrompt) {
            onBackPressed()
        } else {
            super.onIvLeftClick()
        }

    }

    /**
     * 代理拦截
     */
    inner class MyWebViewClient() : WebViewClient() {
        /**
         * Both overloads funnel into handleUrl, so string-based and request-based callbacks behave
         * the same.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            return handleUrl(url)
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView, webResourceRequest: WebResourceRequest
        ): Boolean {
            return handleUrl(webResourceRequest.url.toString())
        }

        /**
         * Returning true tells the WebView the app took the URL and it must not navigate. A URL
         * containing the marker path goes to the download listener with null user agent,
         * disposition and mime type and a length of 0. Any other URL, null included, returns false
         * and loads normally.
         */
        private fun handleUrl(url: String?): Boolean {
            if (url?.contains("downloads.example/waterbuild/M") == true) {
                mX5WebViewDownLoadListener.onDownloadStart(url, null, null, null, 0)
                return true
            }
            return false
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    /**
     * 进度监听
     */
    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * The decision runs on the UI thread. Either every requested resource is granted at once
         * or the whole request is denied.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            runOnUiThread {
                if (isPageOrigin(request.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }
        }

        private fun isPageOrigin(origin: Uri?): Boolean {
            val url = param?.url
            if (origin == null || url.isNullOrEmpty()) return false
            val base = Uri.parse(url)
            val host = base.host ?: return false
            return host.equals(origin.host, true) &&
                    base.scheme.equals(origin.scheme, true) &&
                    base.port == origin.port
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            getBinding()?.let {
                // Values below 100 show the bar at that value, and 100 hides it.
                if (newProgress < 100) {
                    it.vProgressBar.visible()
                    it.vProgressBar.progress = newProgress
                } else {
                    it.vProgressBar.gone()
                }
            }

        }

        override fun onReceivedTitle(p0: WebView?, p1: String?) {
            super.onReceivedTitle(p0, p1)
            // The page's own title only replaces the toolbar title when the param gave none.
            if (param?.title.isNullOrEmpty()) {
                getVAppBarWidget()?.setTitle(p1)
            }
        }

        /**
         * Returning true claims the chooser, so every path below answers filePathCallback, with
         * null when nothing is chosen.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Offers taking a photo or picking from the album, and the tapped index i is passed on
            // to PictureHelper.start.
            val s = arrayOf("拍照", "相册选择")
            BottomDialog()
                .setDatas(s)
                .setOnlyDismiss(true)
                .setonItemClickListener { view, i, data ->
                    XXPermissionUtils.requestCamera(activity as AppCompatActivity) { isGranted, fail ->
                        if (isGranted) {
                            PictureHelper.instance()
                                .setMaxSelectNum(1)
                                .setCompress(true)
                                .setMark(false)
                                .start(activity as AppCompatActivity, i, false,
                                    object :
                                        OnResultCallbackListener<LocalMedia> {
                                        override fun onResult(list: ArrayList<LocalMedia>) {
                                            // An empty result returns without answering the
                                            // callback.
                                            if (list.isEmpty()) return
                                            val mLocalMedia = list[0]
                                            // A content path is parsed as-is. Otherwise realPath
                                            // is turned into a Uri through FileUtils.parUri, and a
                                            // null Uri is reported as null.
                                            val uri = if (FileUtils.isContent(mLocalMedia.path))
                                                Uri.parse(mLocalMedia.path)
                                            else
                                                FileUtils.parUri(
                                                    activity,
                                                    File(mLocalMedia.realPath)
                                                )
                                            if (uri == null) {
                                                filePathCallback.onReceiveValue(null)
                                            } else {
                                                filePathCallback.onReceiveValue(arrayOf(uri))
                                            }
                                        }

                                        override fun onCancel() {
                                            filePathCallback.onReceiveValue(null)
                                        }

                                    })
                        } else {
                            filePathCallback.onReceiveValue(null)
                        }
                    }

                }
                .setOnDismissLisenter {
                    // Dismissing the dialog also answers null.
                    filePathCallback.onReceiveValue(null)
                }
                .show(supportFragmentManager, "BottomDialog")

            return true
        }

    }

    override fun onBackPressed() {
        // Asks the user to confirm leaving an unfinished verification. Only the right button's
        // listener finishes the activity.
        if (isPrompt) {
            PromptDialog(this)
                .setContent("您的刷脸认证仍未完成,确定要离开吗?")
                .setLeft("取消")
                .setRight("确定")
                .setRightListener {
                    finish()
                }
                .show()
        } else {
            // Steps back in page history only when the param allows it and the WebView has
            // history. A null param or binding counts as false.
            if (param?.isCanBack ?: false && (getBinding()?.webView?.canGoBack() ?: false)) {
                getBinding()?.webView?.goBack()
            } else {
                finish()
            }
        }

    }

    override fun onDestroy() {
        // The workaround is released first. The WebView is then cleared, emptied, destroyed and
        // detached from its parent, all before super.onDestroy.
        mAndroidBug5497Workaround?.destory()
        getBinding()?.let {
            it.webView.clearHistory()
            it.webView.clearFormData()
            it.webView.removeAllViews()
            it.webView.destroy()
            val parent = it.webView.parent as ViewGroup
            parent.removeView(it.webView)
        }
        super.onDestroy()
    }

    private var mAndroidBug5497Workaround: AndroidBug5497Workaround? = null
    /**
     * Read lazily on first use, and null when the extra is absent. Every use above tolerates null.
     */
    private val param: WebParam? by lazy {
        getParcelableExtra<WebParam?>("model")
    }
    private val mX5WebViewDownLoadListener by lazy { X5WebViewDownLoadListener(this) }
    private val jsUtils by lazy { JsUtils() }

}
