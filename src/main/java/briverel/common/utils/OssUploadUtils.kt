package briverel.common.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import briverel.common.model.FileModel
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam
import com.hw.videoprocessor.VideoProcessor
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Uploads of photos and videos to the back end's file store (app/attach/upload), which keeps each
 * file and answers with its id and url. Order uploads also send the order's id and number (see
 * putOrderNum) and the folder the picked files were tagged with (LocalMedia.customData). An upload
 * ends with its owner's destruction; backAllPic and destroy call back all uploads still running.
 */
object OssUploadUtils {

    private const val URL = "app/attach/upload"
    private val orderNums = HashMap<String, String?>()
    private val running = CompositeDisposable()

    /** The order number to send with the uploads of this order. */
    fun putOrderNum(orderId: String?, orderNum: String?) {
        if (orderId != null) orderNums[orderId] = orderNum
    }

    /** Uploads the picked images; the callback gets their urls (none when the upload failed). */
    fun uploadList(owner: LifecycleOwner, type: PicType, list: List<LocalMedia>?, callback: (List<String>) -> Unit) {
        uploadMedia(owner, null, type, false, list) { models -> callback(models.mapNotNull { it.url }) }
    }

    /** Uploads the picked images to the order; the callback gets the stored files (none on failure). */
    fun uploadListOrder(owner: LifecycleOwner, orderId: String?, type: PicType, list: List<LocalMedia>?,
                        callback: (MutableList<FileModel>) -> Unit) {
        uploadMedia(owner, orderId, type, false, list, callback)
    }

    /** As uploadListOrder, for videos, each first made smaller when isCompress. */
    fun uploadVideoListOrder(owner: LifecycleOwner, orderId: String?, isCompress: Boolean, type: PicType,
                             list: List<LocalMedia>?, callback: (MutableList<FileModel>) -> Unit) {
        uploadMedia(owner, orderId, type, isCompress, list, callback)
    }

    /** Uploads the model's local file again; on success the model takes the stored file's id and url. */
    fun upload(owner: LifecycleOwner, model: FileModel, callback: (List<FileModel>?) -> Unit) {
        uploadVideo(owner, false, model, callback)
    }

    /** As upload, for a video, first made smaller when isCompress. */
    fun uploadVideo(owner: LifecycleOwner, isCompress: Boolean, model: FileModel, callback: (List<FileModel>?) -> Unit) {
        val path = model.loacalurl
        if (path.isNullOrEmpty()) {
            callback(null)
            return
        }
        send(owner, listOf(path), isCompress, mapOf("type" to PicType.none.name), null) { models ->
            val stored = models?.firstOrNull()
            if (stored == null) {
                callback(null)
            } else {
                model.id = stored.id
                model.url = stored.url
                model.name = stored.name
                model.ext = stored.ext
                model.mimeType = stored.mimeType
                model.filesize = stored.filesize
                callback(listOf(model))
            }
        }
    }

    /** Calls back the uploads still running: their callbacks will not come. */
    fun backAllPic() {
        running.clear()
    }

    /** Calls back every upload and forgets the order numbers. */
    fun destroy() {
        running.clear()
        orderNums.clear()
    }

    private fun uploadMedia(owner: LifecycleOwner, orderId: String?, type: PicType, isCompress: Boolean,
                            list: List<LocalMedia>?, callback: (MutableList<FileModel>) -> Unit) {
        val media = list.orEmpty().filter { localPath(it) != null }
        if (media.isEmpty()) {
            callback(ArrayList())
            return
        }
        val fields = mapOf("type" to type.name, "orderId" to orderId,
                "orderNum" to orderId?.let { orderNums[it] }, "fileName" to media[0].customData)
        send(owner, media.map { localPath(it)!! }, isCompress, fields, null) { models ->
            models?.forEachIndexed { i, m -> m.otherFileName = media.getOrNull(i)?.customData }
            callback(models?.toMutableList() ?: ArrayList())
        }
    }

    /** The picked file; PictureHelper makes realPath the marked or compressed copy where there is one. */
    private fun localPath(media: LocalMedia): String? = media.realPath?.takeIf { it.isNotEmpty() }

    /**
     * Sends the files in one request as file1, file2, ... with the fields; done gets the stored
     * files in the order sent, each with its local path, or null when the upload failed. The
     * owner's loading dialog, shown by the caller for the upload, ends before done.
     */
    internal fun send(owner: LifecycleOwner?, paths: List<String>, isCompress: Boolean, fields: Map<String, Any?>,
                      disposables: CompositeDisposable?, uploaded: (List<FileModel>?) -> Unit) {
        val done: (List<FileModel>?) -> Unit = {
            (owner as? com.briverel.base.base.activity.AbsActivity)?.dismiss()
            (owner as? com.prisavel.base.base.activity.AbsActivity<*>)?.dismissDialog()
            uploaded(it)
        }
        val context = owner as? Context
        val files = ArrayList<String>()
        val own = CompositeDisposable()
        running.add(own)
        disposables?.add(own)
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) own.dispose()
            }
        })
        Observable.fromCallable {
            files.addAll(if (isCompress) paths.map { compressVideo(context, it) } else paths)
            val param = UpFileParam()
            files.forEach { param.putFile(it) }
            fields.forEach { (k, v) -> if (v != null) param.put(k, v) }
            param
        }.flatMap { HttpProvider.createUpService().upFile(URL, it.map) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {
                    override fun OnSuccess(t: List<FileModel>) {
                        val sorted = t.sortedBy { it.filekey?.removePrefix("file")?.toIntOrNull() ?: Int.MAX_VALUE }
                        sorted.forEachIndexed { i, m -> m.loacalurl = files.getOrNull(i) }
                        done(sorted)
                    }

                    override fun OnFailed(code: Int) {
                        done(null)
                    }

                    override fun onError(e: Throwable?) {
                        done(null)
                    }
                }.setIspaging().setKey("infos"), own))
    }

    /** The video at half its width and height and a ninth of its bit rate, or the video itself when that fails. */
    private fun compressVideo(context: Context?, path: String): String {
        val mmr = MediaMetadataRetriever()
        return try {
            mmr.setDataSource(path)
            fun meta(key: Int) = mmr.extractMetadata(key)?.toIntOrNull() ?: 0
            val out = File(context!!.cacheDir, "video_${System.currentTimeMillis()}.mp4").path
            VideoProcessor.processor(context).input(path).output(out)
                    .outWidth(meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) / 2)
                    .outHeight(meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) / 2)
                    .bitrate(meta(MediaMetadataRetriever.METADATA_KEY_BITRATE) / 9)
                    .process()
            out
        } catch (e: Exception) {
            path
        } finally {
            mmr.release()
        }
    }
}
