/*
 * Compresses local images with Luban and uploads them to the "app/attach/upload" endpoint,
 * reporting the results through optional callbacks. Each upload overload first calls a compress
 * overload. That overload's continuation builds an UpFileParam from the compressed files and
 * subscribes to the upload on the IO scheduler, delivers results on the main thread, and binds the
 * stream to the activity's DESTROY event. The list overloads reorder the server response by
 * filekey and post 0 or 1 on RxBus under code 5000. postX converts each result to an AttachModel
 * that keeps the local path.
 */
package briverel.common.utils

import com.trello.rxlifecycle2.android.ActivityEvent
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam
import com.briverel.base.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import briverel.common.model.AttachModel
import briverel.common.model.FileModel

/**
 * 图片上传工具类
 */

object UpImageUtil {

    /**
     * Passes a null CompositeDisposable to the full overload, so the subscription is tied only to
     * the activity lifecycle.
     */
    fun post(absActivity: AbsActivity, urls: List<String>, onSuccess: ((List<FileModel>?, Boolean) -> Unit)? = null) {
        post(absActivity, urls, null, onSuccess)
    }

    fun post(absActivity: AbsActivity, urls: List<String>, //路径
             compositeDisposable: CompositeDisposable?,
             onSuccess: ((List<FileModel>?, Boolean) -> Unit)? = null) {
        // The upload is built only inside the compress continuation, so nothing is sent until
        // compression has reported on the images.
        compress(absActivity, urls) {
            val param = UpFileParam()
            it.forEach { param.putFile(it) }
            HttpProvider.createUpService()
                    .upFile("app/attach/upload", param.map)
                    .compose(absActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {

                        override fun OnSuccess(list: List<FileModel>) {
                            val list1 = ArrayList<FileModel>()
                            // Position i takes the item whose filekey is "file{i+1}" and falls
                            // back to the item already at i. For example, a response [file2,
                            // file1] becomes [file1, file2], and the output always has the same
                            // length as the response.
                            list.forEachIndexed { index, fileModel ->
                                list1.add(list.find { it.filekey == "file${index + 1}" } ?: fileModel)
                            }
                            // The Boolean is true only here; both failure handlers pass a null
                            // list with false.
                            onSuccess?.invoke(list1, true)
                            // Success posts 5000 with 0, and the two failure handlers post 5000
                            // with 1.
                            RxBus.instance().post(5000, 0)
                        }

                        override fun onError(e: Throwable?) {
                            // The base handler runs before the caller learns of the failure.
                            super.onError(e)
                            onSuccess?.invoke(null, false)
                            RxBus.instance().post(5000, 1)
                        }

                        override fun OnFailed(code: Int) {
                            super.OnFailed(code)
                            onSuccess?.invoke(null, false)
                            RxBus.instance().post(5000, 1)
                        }

                        override fun onCompleted() {
                            // it here is the compressed file list captured from the compress
                            // continuation.
                            deleteFile(it)
                            absActivity.dismiss()
                        }
                    }.setIspaging().setKey("infos"), compositeDisposable))
        }
    }

    /**
     * Applies the same filekey reordering as the list upload. Items whose key matches no "file{n}"
     * stay at their own index.
     */
    fun sort(list: List<FileModel>): List<FileModel> {
        val list1 = ArrayList<FileModel>()
        list.forEachIndexed { index, fileModel ->
            list1.add(list.find { it.filekey == "file${index + 1}" } ?: fileModel)
        }
        return list1
    }

    /**
     * Single-file upload that hands back only the first returned model, or null on error or
     * failure, and posts nothing on RxBus.
     */
    fun post(absActivity: AbsActivity,
             url: String,
             compositeDisposable: CompositeDisposable?,
             onSuccess: ((FileModel?) -> Unit)? = null) {
        compress(absActivity, url) {
            val param = UpFileParam()
            param.putFile(it)
            HttpProvider.createUpService()
                    .upFile("app/attach/upload", param.map)
                    .compose(absActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {

                        override fun OnSuccess(list: List<FileModel>) {
                            // Only index 0 is read, because one file was put into the request.
                            onSuccess?.invoke(list[0])
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            onSuccess?.invoke(null)
                        }

                        override fun OnFailed(code: Int) {
                            super.OnFailed(code)
                            onSuccess?.invoke(null)
                        }

                        override fun onCompleted() {
                            absActivity.dismiss()
                        }
                    }.setIspaging().setKey("infos"), compositeDisposable))
        }
    }

    /**
     * Unlike the batch overload, this one sets no target directory. Paths that are empty or end in
     * .gif fail the filter and are excluded from compression.
     */
    fun compress(act: AbsActivity, url: String, compressSuc: ((File) -> Unit)? = null) {
        Luban.with(act)
                .load(url)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter { path -> !StringUtils.isEmpty(path) && !path.lowercase().endsWith(".gif") }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onSuccess(source: String?, compressFile: File?) {
                        // When the compressed file is null, compressSuc is not called, so no
                        // upload starts and dismiss is never reached.
                        if (null != compressFile)
                            compressSuc?.invoke(compressFile)
                    }

                    override fun onStart() {
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        // On a compression error the original path is handed on, so the image is
                        // still uploaded uncompressed.
                        compressSuc?.invoke(File(source ?: url))
                    }
                })
                .launch()
    }

    /**
     * Collects the results of a Luban batch and invokes compressSuc once, when the number of
     * success and error events reaches urls.size. Because the count is checked only after an
     * increment, an empty urls list can never match.
     */
    fun compress(act: AbsActivity, urls: List<String>, compressSuc: ((List<File>) -> Unit)? = null) {
        var len = 0
        val files = ArrayList<File>()
        Luban.with(act)
                .load(urls)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter { path -> !StringUtils.isEmpty(path) && !path.lowercase().endsWith(".gif") }
                .setCompressListener(object : OnNewCompressListener {
                    override fun onSuccess(source: String?, file: File?) {
                        // Both outcomes are counted, so a failed image does not hold back the
                        // callback for the others.
                        len++
                        if (null != file)
                            files.add(file)
                        if (len == urls.size)
                            // Example: with 3 urls where the second fails, files holds 2 entries
                            // and the callback fires on the third event.
                            compressSuc?.invoke(files)
                    }

                    override fun onStart() {
                    }

                    override fun onError(source: String, e: Throwable) {
                        // Failed images are counted but not added, so files can be shorter than
                        // urls.
                        len++
                        if (len == urls.size)
                            compressSuc?.invoke(files)
                    }
                })
                .launch()
    }

    internal fun deleteFile(path: List<File>) {

    }


    private fun getPath(): String {
        // The directory is built under Config.path and created if missing; mkdirs' result is
        // ignored, so an existing directory is fine.
        val path = Config.path + "cache/pic/"
        val file = File(path)
        file.mkdirs()
        return path
    }


    /**
     * Passes a null CompositeDisposable to the full postX overload.
     */
    fun postX(absActivity: AbsActivity, urls: List<String>, onSuccess: ((List<AttachModel>?, Boolean) -> Unit)? = null) {
        postX(absActivity, urls, null, onSuccess)
    }

    /**
     * Same compress-then-upload flow as the list post, but it returns AttachModel objects that
     * carry the local source path.
     */
    fun postX(absActivity: AbsActivity, urls: List<String>, //路径
              compositeDisposable: CompositeDisposable?,
              onSuccess: ((List<AttachModel>?, Boolean) -> Unit)? = null) {
        compress(absActivity, urls) {
            val param = UpFileParam()
            it.forEach { param.putFile(it) }
            HttpProvider.createUpService()
                    .upFile("app/attach/upload", param.map)
                    .compose(absActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {

                        override fun OnSuccess(list: List<FileModel>) {
                            val list1 = ArrayList<AttachModel>()
                            list.forEachIndexed { index, fileModel ->
                                val m = AttachModel()
                                // Uses the same filekey reordering as sort.
                                val model = list.find { it.filekey == "file${index + 1}" } ?: fileModel
                                m.id = model.id
                                m.url = model.url
                                // The model's ext field is what fills imagetype.
                                m.imagetype = model.ext
                                m.name = model.name
                                // The bounds check protects urls from an index past its end when
                                // the response has more items than paths were given.
                                if (index < urls.size) {
                                    // The local path is paired by position with the reordered
                                    // result.
                                    m.loacalurl = urls[index]
                                }
                                list1.add(m)
                            }
                            onSuccess?.invoke(list1, true)
                            RxBus.instance().post(5000, 0)
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            onSuccess?.invoke(null, false)
                            RxBus.instance().post(5000, 1)
                        }

                        override fun OnFailed(code: Int) {
                            super.OnFailed(code)
                            onSuccess?.invoke(null, false)
                            RxBus.instance().post(5000, 1)
                        }

                        // This runs on the main thread because of observeOn, like every callback
                        // in this chain.
                        override fun onCompleted() {
                            deleteFile(it)
                            absActivity.dismiss()
                        }
                    }.setIspaging().setKey("infos"), compositeDisposable))
        }
    }
}
