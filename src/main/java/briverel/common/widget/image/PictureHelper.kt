/*
 * Launches PictureSelector flows to pick or capture images and videos, and to preview one video,
 * all driven by flags held on one shared instance. Fluent setters change those flags, and each
 * launch first asks XXPermissionUtils for the matching permission, building the selector from the
 * current flags only when it is granted. Gallery and photo-camera results pass through getResult,
 * which rewrites each item's realPath, size and fileName and then calls reset. A cancel calls the
 * caller's listener and then reset. Callers should therefore set options right before each launch,
 * since a finished or cancelled flow restores most defaults.
 */
package briverel.common.widget.image

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.MediaPlayerEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import briverel.common.utils.XXPermissionUtils
import briverel.common.widget.image.pictureselector.GlideEngine
import briverel.common.widget.image.pictureselector.ImageFileCompressEngine
import briverel.common.widget.image.pictureselector.MeBitmapWatermarkEventListener
import briverel.common.widget.image.pictureselector.MeOnCameraXInterceptListener

class PictureHelper {
    /**
     * Passed to the gallery's setMaxSelectNum; the synthetic setter hides it from Java, so Java
     * callers use the fluent setMaxSelectNum instead.
     */
    var maxSelectNum: Int = 50
        @JvmSynthetic set
    private var isCrop: Boolean = false
    private var isShowCreateTime: Boolean = false
    /**
     * Used with quality only when isPress is true, as the arguments to ImageFileCompressEngine.
     */
    private var inSampleSize: Int = 0
    private var isPress: Boolean = true
    private var quality: Int = 70
    /**
     * Adds the watermark listener to gallery and photo-camera flows, and makes getResult prefer
     * the watermark file over the compressed file.
     */
    private var isMark: Boolean = false
    private var isCustomCamera: Boolean = false

    companion object {
        /**
         * Lazily created once, so every caller shares the same flags until a flow resets them.
         */
        private val inst: PictureHelper by lazy { PictureHelper() }
        fun instance(): PictureHelper = inst
    }

    fun setCustomCamera(isCustomCamera: Boolean): PictureHelper {
        this.isCustomCamera = isCustomCamera
        return this
    }

    fun setMaxSelectNum(maxSelectNum: Int): PictureHelper {
        this.maxSelectNum = maxSelectNum
        return this
    }

    fun setCrop(isCrop: Boolean): PictureHelper {
        this.isCrop = isCrop
        return this
    }

    fun setShowCreateTime(isShowCreateTime: Boolean): PictureHelper {
        this.isShowCreateTime = isShowCreateTime
        return this
    }

    fun setCompress(
        isPress: Boolean,
        quality: Int,
        inSampleSize: Int,
    ): PictureHelper {
        this.isPress = isPress
        this.quality = quality
        this.inSampleSize = inSampleSize
        return this
    }

    /**
     * Sets quality back to 70 and the sample size to 0, overriding any earlier three-argument
     * call.
     */
    fun setCompress(
        isPress: Boolean,
    ): PictureHelper {
        return setCompress(isPress, 70, 0)
    }

    fun setMark(isMark: Boolean): PictureHelper {
        this.isMark = isMark
        return this
    }

    /**
     * Restores watermark off, time axis off, compression on, custom camera off and a limit of 50;
     * isCrop, quality and inSampleSize keep their last values.
     */
    private fun reset() {
        this.isMark = false
        this.isShowCreateTime = false
        this.isPress = true
        this.isCustomCamera = false
        this.maxSelectNum = 50
    }

    fun startAvatar(
        activity: AppCompatActivity,
        type: Int,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        // Type 0 opens the photo camera; any other value opens the image gallery, always in
        // single-select mode here.
        if (type == 0) {
            openCamera(activity, listener)
        } else {
            openPicture(activity, false, listener)
        }
    }

    fun start(
        activity: AppCompatActivity,
        type: Int,
        isMuli: Boolean,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        if (type == 0) {
            openCamera(activity, listener)
        } else {
            openPicture(activity, isMuli, listener)
        }
    }

    /** start with the picked list only; a cancel calls nothing. */
    fun start(activity: AppCompatActivity, type: Int, isMuli: Boolean, onResult: (ArrayList<LocalMedia>) -> Unit) =
        start(activity, type, isMuli, resultListener(onResult))

    fun startVideo(activity: AppCompatActivity, type: Int, isMuli: Boolean, onResult: (ArrayList<LocalMedia>) -> Unit) =
        startVideo(activity, type, isMuli, resultListener(onResult))

    /**
     * Adapts a lambda to the listener interface; the empty onCancel still lets the inner listeners
     * run reset on cancel.
     */
    private fun resultListener(onResult: (ArrayList<LocalMedia>) -> Unit) = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = onResult(result)

        override fun onCancel() {}
    }

    fun startVideo(
        activity: AppCompatActivity,
        type: Int,
        isMuli: Boolean,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        if (type == 0) {
            takeVideo(activity, listener)
        } else {
            openVideo(activity, isMuli, listener)
        }
    }

    private fun openPicture(
        act: AppCompatActivity,
        multiple: Boolean,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        openPicture(act, multiple, SelectMimeType.ofImage(), listener)
    }

    /**
     * Shared by image and video gallery flows, so the compression, watermark, time-axis and limit
     * flags apply to both.
     */
    private fun openPicture(
        act: AppCompatActivity,
        multiple: Boolean,
        chooseMode: Int,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        // The body runs only on a grant; on denial nothing opens, no listener is called and reset
        // does not run, so flags stay set for the next launch.
        XXPermissionUtils.requestStorage(act) { success, _ ->
            if (success) {
                val selectMode = if (multiple) {
                    SelectModeConfig.MULTIPLE
                } else {
                    SelectModeConfig.SINGLE
                }
                val model = PictureSelector.create(act)
                    .openGallery(chooseMode)
                    .setMaxSelectNum(maxSelectNum)
                // The engine is built with the quality and sample size held at this moment, not
                // those at the time of the result.
                if (isPress) {
                    model.setCompressEngine(ImageFileCompressEngine(quality, inSampleSize))
                }
                if (isMark) {
                    model.setAddBitmapWatermarkListener(MeBitmapWatermarkEventListener())
                }
                model.isDisplayTimeAxis(isShowCreateTime)
                model
                    .setRequestedOrientation(1)
                    .setSelectionMode(selectMode)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // getResult mutates the items and calls reset before the caller's listener
                        // sees them.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            listener?.onResult(getResult(result))
                        }

                        // The listener runs before reset, so it still sees the options that were
                        // in effect.
                        override fun onCancel() {
                            listener?.onCancel()
                            reset()
                        }
                    })
            }
        }
    }


    private fun openCamera(
        act: AppCompatActivity,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        XXPermissionUtils.requestCamera(act) { success, _ ->
            if (success) {
                val model = PictureSelector.create(act)
                    .openCamera(SelectMimeType.ofImage())
                // With the flag off, the selector's own camera handling is used.
                if (isCustomCamera) {
                    model.setCameraInterceptListener(MeOnCameraXInterceptListener())
                }
                model.isCameraForegroundService(true)
                if (isPress) {
                    model.setCompressEngine(ImageFileCompressEngine(quality, inSampleSize))
                }
                if (isMark) {
                    model.setAddBitmapWatermarkListener(MeBitmapWatermarkEventListener())
                }
                model
                    .setRequestedOrientation(1)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            listener?.onResult(getResult(result))
                        }

                        override fun onCancel() {
                            listener?.onCancel()
                            reset()
                        }
                    })
            }

        }
    }

    /**
     * Uses the gallery path with the video mime type, so it honours maxSelectNum and the same
     * flags as image picking.
     */
    fun openVideo(
        act: AppCompatActivity,
        multiple: Boolean,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        openPicture(act, multiple, SelectMimeType.ofVideo(), listener)
    }

    fun takeVideo(
        act: AppCompatActivity,
        listener: OnResultCallbackListener<LocalMedia>?,
    ) {
        XXPermissionUtils.requestVideo(act) { success, _ ->
            if (success) {
                // Recording is limited to 150 seconds at most and 15 seconds at least, and media
                // shorter than 15 seconds can't be selected.
                PictureSelector.create(act)
                    .openCamera(SelectMimeType.ofVideo())
                    .setRecordVideoMaxSecond(150)
                    .setRecordVideoMinSecond(15)
                    .setSelectMinDurationSecond(15)
                    .isCameraForegroundService(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // The result skips getResult, so realPath, size and fileName are left as
                        // the selector returned them; reset runs before the listener.
                        override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                            reset()
                            listener?.onResult(result)
                        }

                        override fun onCancel() {
                            listener?.onCancel()
                            reset()
                        }
                    })
            }

        }
    }

    /**
     * Returns at once for a null or empty path. Any path starting with "http", https included, is
     * treated as remote; anything else is resolved through the activity as local media.
     */
    fun PreviewingVideo(activity: Activity?, video_path: String?) {
        if (video_path == null || video_path.isEmpty()) {
            return
        }
        val list: ArrayList<LocalMedia> = ArrayList()
        if (video_path.startsWith("http")) {
            list.add(LocalMedia.generateHttpAsLocalMedia(video_path))
        } else {
            list.add(LocalMedia.generateLocalMedia(activity, video_path))
        }
        PictureSelector.create(activity)
            .openPreview()
            .isAutoVideoPlay(true)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setVideoPlayerEngine(MediaPlayerEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                // Delete events are ignored, and returning false from the long-press hook does not
                // handle the download here.
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }

            })
            .startActivityPreview(0, true, list)
    }

    fun PreviewingVideo2(activity: Activity?, video_path: String?) {
        PreviewingVideo(activity, video_path)
    }

    // Uses the watermarked or compressed output as the real path, then fills in size and file name.
    internal fun getResult(list: ArrayList<LocalMedia>?): ArrayList<LocalMedia> {
        // An empty or null input returns a new empty list without calling reset, so the flags stay
        // as set.
        if (list == null || list.isEmpty()) {
            return arrayListOf()
        }
        // No copy is made: the caller's items are changed in place and the same list is returned.
        val result = list
        for (media in result) {
            // With a watermark, a non-empty watermarkPath wins if its file exists. The compressed
            // path is tried only when watermarkPath is empty, so a non-empty but missing watermark
            // file leaves realPath unchanged.
            if (isMark) {
                if (!TextUtils.isEmpty(media.watermarkPath)) {
                    val watermarkFile = File(media.watermarkPath)
                    if (watermarkFile.exists()) {
                        media.realPath = media.watermarkPath
                    }
                } else if (!TextUtils.isEmpty(media.compressPath)) {
                    val compressFile = File(media.compressPath)
                    if (compressFile.exists()) {
                        media.realPath = media.compressPath
                    }
                }
            } else if (isPress && !TextUtils.isEmpty(media.compressPath)) {
                val compressFile = File(media.compressPath)
                if (compressFile.exists()) {
                    media.realPath = media.compressPath
                }
            }
            // Size is refreshed only when the chosen file exists; otherwise the selector's value
            // stays.
            val file = File(media.realPath)
            if (file.exists()) {
                media.size = file.length()
            }
            // For "/sdcard/DCIM/a.jpg" the last slash is at 12, so loc is 13 and fileName becomes
            // "a.jpg". A path without a slash, or one ending in a slash where loc equals the
            // length, keeps its old fileName.
            val midIndex = media.realPath.lastIndexOf("/")
            val loc = midIndex + 1
            if (midIndex != -1 && loc < media.realPath.length) {
                media.fileName = media.realPath.substring(loc)
            }
        }
        // Runs once per batch, after all items are processed, so the isMark and isPress checks
        // above see the same flags for every item.
        reset()
        return result
    }
}
