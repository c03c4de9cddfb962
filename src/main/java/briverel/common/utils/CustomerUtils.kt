/*
 * Wraps the app's media picking, video compression, file upload, sharing and map hand-off flows
 * behind one singleton, together with a few small conversion helpers. Most entry points go through
 * the same steps: show a bottom dialog or request permissions, open the picture helper, then
 * upload what was picked and report FileModel results through a Kotlin callback. Video goes
 * through one more step, compression on an IO thread, before upload. One lazily created
 * BottomDialog and the shared picture helper's max-select count are reused by every flow, so each
 * call resets their options and listener before showing them.
 */
package briverel.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.haiqi.wechat.WxShareHelper
import com.haiqi.wechat.model.WShareModel
import com.hw.videoprocessor.VideoProcessor
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.UploadParams
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.AppUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rxjava.rxlife.lifeOnMain
import com.briverel.base.Config
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam
import com.briverel.base.rxbus.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.TimeZone
import briverel.common.model.AttachModel
import briverel.common.model.FileModel
import briverel.common.model.ItemModel
import briverel.common.model.PipConsumptionModel
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.ShareDialog
import briverel.common.widget.image.PictureHelper

//一些自定义封装的工具方法
object CustomerUtils {

    /**
     * Single dialog instance shared by every picker and map flow; each caller overwrites its item
     * labels and click listener right before show, so only the most recent caller's listener is
     * active.
     */
    private val mDialogSelImg: BottomDialog by lazy {
        BottomDialog()
    }

    /**
     * Returns true when either the network or the GPS provider is enabled; both disabled gives
     * false.
     */
    fun isLocationEnable(): Boolean {
        val locationManager: LocationManager? =
            BaseApplication.app.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return false

        // Both provider checks run before the OR, so neither is short-circuited.
        val network = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gps = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return network || gps
    }

    /**
     * Requests storage permission, and only after it is granted requests video permission, before
     * opening the camera in video mode. A denial at either step ends the flow silently, and the
     * listener is never called.
     */
    fun startVideo1(
        activity: AppCompatActivity,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        XXPermissionUtils.requestStorage(activity) { isSuccess, denied ->
            if (isSuccess) {
                XXPermissionUtils.requestVideo(activity) { allSuccess, denied ->
                    if (allSuccess) {
                        PictureHelper.instance().takeVideo(activity, listener)
                    }
                }
            }
        }
    }

    /**
     * 未传orderUrl时分享压力测试报告页 h5/#/pressureTestReport?orderId=
     */
    fun share(act: AppCompatActivity, orderId: String, address:String, orderUrl: String?=null) {
        // With no orderUrl, the link is built from the API base with every "api/" segment removed,
        // then the report path with the order id appended.
        val url = if (orderUrl.isNullOrEmpty()) {
            HttpProvider.getJavaUrl().replace("api/","") + "h5/#/pressureTestReport?orderId=${orderId}"
        } else {
            orderUrl
        }

        // A new share dialog is created on each call; tapping an item closes it, and the item
        // position is passed on as the share target index.
        val mDialogShare = ShareDialog()
        mDialogShare.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<ItemModel> {
            override fun onItemClick(view: View?, position: Int, data: ItemModel?) {
                mDialogShare.dismiss()
                // The address argument is used as the share title.
                weChatShare(address, url, act, position)
            }
        })
        mDialogShare.show(act.supportFragmentManager, "mDialogShare")
    }

    /**
     * 微信分享
     * @param title String 分享的标题
     * @param url String 分享链接
     * @param activity AppCompatActivity
     */
    internal fun weChatShare(title: String, url: String, activity: AppCompatActivity, i: Int) {
        // The description text is fixed and the fourth field is passed empty; only the title and
        // link vary.
        val model = WShareModel(
            title,
            "示例建材，专业缔造美好未来!", url, ""
        )
        // The index i comes straight from the share dialog's clicked position and selects the
        // share target.
        WxShareHelper.get().shareWx(activity, model, i)
    }

    /**
     * The clicked dialog position (0 for the first option, 1 for the second) is passed to
     * startVideo as the picker type. The max-select count is set to 9, but startVideo only uses
     * the first returned item.
     */
    fun choiceVideo(act: AppCompatActivity,callback: (isComperss:Boolean, url: FileModel) -> Unit) {
        PictureHelper.instance().maxSelectNum = 9
        mDialogSelImg.setDatas("拍摄", "相册选择")
        mDialogSelImg.setonItemClickListener { view, i, p ->
            startVideo(act,i,callback)
        }
        mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
    }

    /**
     * Flow is: storage permission, pick or record, compress, size check, then upload. The callback
     * can fire twice for one video: once right away with the local model, and again with the
     * upload result.
     */
    fun startVideo(activity: AppCompatActivity, type: Int = 0, callback: (isComperss:Boolean, url: FileModel) -> Unit) {
        XXPermissionUtils.requestStorage(activity) { isSuccess, denied ->
            if (isSuccess) {
                // A null or empty selection ends the flow with no callback.
                PictureHelper.instance().startVideo(activity, type, false) {
                    if (it.isNullOrEmpty()) {
                        return@startVideo
                    }
                    // When compression fails, isSuccess is false and a toast is shown. The
                    // callback is never invoked for this video.
                    setCompressVideo(activity, it[0].realPath, null) { isSuccess, path ->
                        if (isSuccess) {
                            // path is the output path chosen in setCompressVideo, whether or not
                            // the processor actually wrote it.
                            var videoPath = path
                            //压缩后的文件不存在时使用原视频
                            if (!File(videoPath).exists()) {
                                // Falling back to the original file means an uncompressed video
                                // can still be uploaded when the compressed file is missing.
                                videoPath = it[0].realPath
                            }

                            val file = File(videoPath)
                            if (!file.exists()) {
                                return@setCompressVideo
                            }
                            // Integer division truncates the size to whole megabytes: a 150.9 MB
                            // file gives 150 and passes, while 151 MB or more is rejected.
                            val length = file.length() / 1024 / 1024
                            val msg = "length = $length MB"
                            Logger.error(msg)

                            // Oversized videos stop here with a toast, so the callback is not
                            // called; the bus event with code 46 is posted only in test builds.
                            if (length > 150) {
                                val tempMsg = "当前视频大小为：${length}MB,上传视频不能超过150MB"
                                if (Config.isTestDev) {//调试阶段给个提示
                                    RxBus.instance().post(46, tempMsg)
                                }
                                ToastUtils.show(tempMsg)
                                return@setCompressVideo
                            }

                            // This first model carries only the local path and isCompress = 1, so
                            // the caller can show the video before the upload finishes.
                            var model = FileModel();
                            model.loacalurl = videoPath
                            model.isCompress = 1// 视频压缩成功
                            ToastUtils.show("视频压缩成功,视频上传中,上传大小为" + length + " MB")
                            // The false passed first here marks the model as local and not yet
                            // uploaded; the upload result below arrives through the same callback.
                            callback(false, model)
                            if (activity is AbsActivity<*>) {
                                activity.show()
                            }
                            if (activity is com.briverel.base.base.activity.AbsActivity) {
                                activity.show()
                            }

                            // The server result replaces the local model through the same
                            // callback; the loading dialog shown above is closed in
                            // uploadByProgress's onCompleted.
                            uploadByProgress(activity, videoPath) { isCompress, model ->
                                callback(isCompress, model)
                            }
                        } else {
                            ToastUtils.show("视频压缩失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * Always calls onSuccess exactly once with the output path, even when compression failed, so
     * callers must check the Boolean before using the path.
     */
    private fun setCompressVideo(
        activity: FragmentActivity,
        url: String,
        outPath: String? = null,
        onSuccess: (Boolean, String) -> Unit
    ) {
        // The default output name uses the current millisecond timestamp, so repeated calls write
        // separate files under Config.path.
        var oPath = if (outPath.isNullOrEmpty()) (Config.path + System.currentTimeMillis() + ".mp4") else outPath

        ToastUtils.show("视频压缩中,请勿退出")
        if (activity is AbsActivity<*>) {
            activity.show()
        }
        if (activity is com.briverel.base.base.activity.AbsActivity) {
            activity.show()
        }
        // The emitter runs on an IO thread, the result is delivered on the main thread, and
        // lifeOnMain ties the subscription to the activity's lifecycle.
        Observable.create<Boolean> {
            var isSuccess = false
            // The retriever is released in finally, so it is freed whether reading or processing
            // throws.
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(url)
                var outWidth: Int = 0
                var outHeight: Int = 0
                var outBitrate = 0

                // Metadata that is missing or not numeric leaves the value at 0, which then passes
                // through the halving and division below unchanged.
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toIntOrNull()?.let {
                        outWidth = it
                    }
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull()?.let {
                        outHeight = it
                    }

                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                    ?.toIntOrNull()?.let {
                        outBitrate = it
                    }

                // 宽高减半，码率为原来的1/9
                VideoProcessor.processor(activity)
                    .input(url)
                    .output(oPath)
                    .outWidth(outWidth / 2)
                    .outHeight(outHeight / 2)
                    .bitrate(outBitrate / 9)
                    .process()
                // Reached only if process() returns without throwing; any exception leaves
                // isSuccess false.
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mmr.release()
            }
            // Exactly one value is emitted and onComplete is never called.
            it.onNext(isSuccess)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .lifeOnMain(activity)
            .subscribe {
                // Both base activity types are checked because each has its own method for closing
                // the loading dialog.
                if (activity is AbsActivity<*>) {
                    activity.dismissDialog()
                }
                if (activity is com.briverel.base.base.activity.AbsActivity) {
                    activity.dismiss()
                }
                // Example: a 1920x1080 source at 9,000,000 bps is written as 960x540 at 1,000,000
                // bps.
                onSuccess(it, oPath)
            }
    }

    //启动到地图
    fun startMap(act: FragmentActivity, text: String) {
        // Positions 0, 1 and 2 of the shared dialog map to the three map apps handled in the when
        // below.
        mDialogSelImg.setDatas("高德地图", "百度地图", "腾讯地图")
        mDialogSelImg.setonItemClickListener { view, i, _ ->
            try {
                // Each branch URI-encodes the destination text before putting it into that app's
                // route URI.
                when (i) {
                    0 -> {
                        //高德地图
                        val uri =
                            "androidamap://keywordNavi?sourceApplication=" + AppUtils.getAppName(
                                act
                            ) + "&keyword=" + Uri.encode(text) + "&style=2"
                        // Pinning the package means the intent only resolves if that one app is
                        // installed.
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                        intent.setPackage("com.autonavi.minimap")
                        start(act, intent)
                    }
                    // The whole URI, including the intent fragment with scheme and package, is
                    // passed to Uri.parse as a single string.
                    1 -> {
                        //百度地图
                        val intent = Intent()
                        // This option URL-encodes the destination text with URLEncoder.
                        intent.data =
                            Uri.parse(
                                "baidumap://map/direction?destination=" + URLEncoder.encode(
                                    text,
                                    "utf-8"
                                ) + "&mode=driving&src=" + AppUtils.getAppName(act) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
                            )
                        start(act, intent)
                    }
                    2 -> {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data =
                            Uri.parse("qqmap://map/routeplan?type=drive&to=${Uri.encode(text)}&policy=2&referer=" + AppUtils.getAppName(act))
                        start(act, intent)
                    }
                    else -> return@setonItemClickListener
                }
            } catch (e: Exception) {
                // Any failure, such as no app found to handle the intent, is turned into a toast
                // asking the user to install the map app for the clicked position.
                e.printStackTrace()
                // Unknown positions never reach here because the else branch returns first, so the
                // fallback label only ever applies to position 2.
                val mapType = when (i) {
                    0 -> "高德"
                    1 -> "百度"
                    else -> "腾讯"
                }
                ToastUtils.show("请安装${mapType}地图")
            }
        }
        mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
    }

    /**
     * Shared launcher for the map intents; it replaces any flags already set on the intent.
     */
    private fun start(act: FragmentActivity, intent: Intent) {
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        act.startActivity(intent)
    }

    /**
     * 将产品集合name转成字符串
     * @param list List<PipConsumptionModel>?
     * @return String
     */
    fun getProductStr(name: String?, list: List<PipConsumptionModel>?): String {
        // Result is the name line followed by one line per product. Example: name "A" with one
        // product "P1" whose value is null gives "A\nP1       --米".
        val sb = StringBuffer()
        sb.append(name ?: "")
        if (list == null) {
            return sb.toString()
        }
        // A product whose name is null is appended as the text "null".
        for (model in list) {
            sb.append("\n" + model.name + "       " + (model.value ?: "--") + "米")
        }
        return sb.toString()
    }

    /**
     * 本地选择图片
     * @param act AbsActivity<*>
     * @param size Int 已经选择了的图片数量
     * @param isMuli Boolean 是否多选
     * @param isMark Boolean 对应PictureHelper的setMark
     * @param isCompress Boolean 是否压缩
     * @param callback Function1<[@kotlin.ParameterName] MutableList<FileModel>?, Unit> ([file模型])
     */
    fun choicePicture(
        act: AbsActivity<*>,
        size: Int = 0,
        isMuli: Boolean,
        isMark: Boolean = false,
        isCompress: Boolean = true,
        callback: (file: MutableList<FileModel>) -> Unit
    ) {
        // The camera keeps a limit of 9, while the album (position 1) allows only the remaining
        // slots; for example, size 3 allows 6.
        PictureHelper.instance().maxSelectNum = 9
        mDialogSelImg.setDatas("拍照", "相册选择")
        mDialogSelImg.setonItemClickListener { view, i, p ->
            if (i == 1) {
                PictureHelper.instance().maxSelectNum = 9 - size
            }
            PictureHelper.instance().setMark(isMark).setCompress(isCompress)
                .start(act, i, isMuli) { list ->
                    if (list.isNullOrEmpty()) {
                        return@start
                    }
                    act.show()
                    // Only real file paths are passed to the uploader, so any other media fields
                    // are dropped here.
                    val tempList = ArrayList<String>(list.size)
                    for (m in list) {
                        tempList.add(m.realPath)
                    }
                    // The uploader is a shared singleton, so it is cleared before each post to
                    // drop files left over from a previous upload.
                    UpImageSingleUtil.instance().clear()
                    UpImageSingleUtil.instance()
                        .post(act, tempList, null, callback = { cbean, isSuccess ->
                            if (isSuccess && !cbean.isNullOrEmpty()) {
                                callback(cbean)
                            }
                            act.dismissDialog()
                        })
                }
        }
        mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
    }

    /**
     * 本地选择图片通过订单ID上传
     * @param act AppCompatActivity
     * @param orderId String 订单ID
     * @param size Int 已经选择了的图片数量
     * @param isMuli Boolean 是否多选
     * @param isMark Boolean 对应PictureHelper的setMark
     * @param isCompress Boolean 是否压缩
     * @param callback Function1<[@kotlin.ParameterName] MutableList<FileModel>, Unit> 文件回调
     */
    fun choicePictureOrder(
        act: AppCompatActivity,
        orderId: String,
        name: String,
        size: Int = 0,
        isMuli: Boolean,
        isMark: Boolean = false,
        isCompress: Boolean = true,
        offlineFlag: Int,
        callback: (file: MutableList<FileModel>) -> Unit
    ) {
        //offlineFlag为2时直接拍照
        if (offlineFlag == 2) {
            // Starts the camera directly with type 0, with no dialog and no change to the
            // max-select count.
            choicePictureOrderStart(isMark, isCompress, act, isMuli, orderId, name, callback, 0)
        } else {//否则弹窗选择拍照或相册
            PictureHelper.instance().maxSelectNum = 9
            mDialogSelImg.setDatas("拍照", "相册选择")
            mDialogSelImg.setonItemClickListener { view, i, p ->
                if (i == 1) {
                    // Album picks are limited to 9 minus the images already chosen; camera picks
                    // keep the limit of 9.
                    PictureHelper.instance().maxSelectNum = 9 - size
                }
                choicePictureOrderStart(
                    isMark,
                    isCompress,
                    act,
                    isMuli,
                    orderId,
                    name,
                    callback,
                    i
                )
            }
            mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
        }
    }

    /**
     * Picks media, stamps each item with name, then uploads through the order upload helper;
     * callback runs only when the upload returns a non-empty list.
     */
    private fun choicePictureOrderStart(
        isMark: Boolean,
        isCompress: Boolean,
        activity: AppCompatActivity,
        isMuli: Boolean,
        orderId: String,
        name: String?,
        callback: (file: MutableList<FileModel>) -> Unit,
        type:Int = 0
    ) {
        PictureHelper.instance().setMark(isMark).setCompress(isCompress)
            .start(activity, type, isMuli) { list ->
                if (list.isNullOrEmpty()) {
                    return@start
                }
                // Shows the loading dialog on either base activity type before uploading.
                if (activity is AbsActivity<*>) {
                    activity.show()
                }
                if (activity is com.briverel.base.base.activity.AbsActivity) {
                    activity.show()
                }
                // 为了其他需求需要将name写到LocalMedia对象中
                for (media in list) {
                    // customData is written onto each LocalMedia so that the order upload helper
                    // receives the name along with every file.
                    media.customData = name
                }
                OssUploadUtils.uploadListOrder(
                    activity,
                    orderId,
                    PicType.order,
                    list
                ) {
                    if (!it.isNullOrEmpty()) {
                        callback(it)
                    }
                }
            }
    }

    /**
     * Forwards to the overload below with isMuli set to false.
     */
    fun takePic(
        act: AbsActivity<*>,
        isMark: Boolean = false,
        isCompress: Boolean = false,
        offlineFlag: Int = 2,
        callback: (file: MutableList<FileModel>) -> Unit
    ) {
        takePic(act, isMark, isCompress, false, offlineFlag, callback)
    }

    fun takePic(
        act: AbsActivity<*>,
        isMark: Boolean = false,
        isCompress: Boolean = false,
        isMuli: Boolean = false,
        offlineFlag: Int = 2,
        callback: (file: MutableList<FileModel>) -> Unit
    ) {
        // offlineFlag 1 offers the camera/album dialog through choicePicture with size 0; any
        // other value opens the camera directly after the storage permission is granted.
        if (offlineFlag == 1) {
            choicePicture(act, 0, isMuli, isMark, isCompress, callback)
        } else {
            // When permission is denied nothing happens and callback is not called.
            XXPermissionUtils.requestStorage(act) { isSuccess, denied ->
                if (isSuccess) {
                    PictureHelper.instance().setMark(isMark).setCompress(isCompress)
                        .start(act, 0, false) { list ->
                            act.show()
                            // As in choicePicture, only file paths go to the cleared shared
                            // uploader; callback fires only on a successful, non-empty upload.
                            val tempList = ArrayList<String>(list.size)
                            for (m in list) {
                                tempList.add(m.realPath)
                            }
                            UpImageSingleUtil.instance().clear()
                            UpImageSingleUtil.instance()
                                .post(act, tempList, null, callback = { cbean, isSuccess ->
                                    if (isSuccess) {
                                        if (!cbean.isNullOrEmpty()) {
                                            callback(cbean)
                                        }
                                    }
                                    act.dismissDialog()
                                })
                        }
                }
            }
        }
    }

    /**
     * Same entry logic as takePicOrder, but the album limit takes the already-chosen count into
     * account and results go raw to the listener without being uploaded.
     */
    fun takePicOrder1(
        act: AppCompatActivity,
        size: Int,
        isMark: Boolean = false,
        isCompress: Boolean = false,
        isMuli: Boolean = false,
        offlineFlag: Int = 2,
        listener: OnResultCallbackListener<LocalMedia>
    ) {
        if (offlineFlag == 1) {
            PictureHelper.instance().maxSelectNum = 9
            mDialogSelImg.setDatas("拍照", "相册选择")
            mDialogSelImg.setonItemClickListener { view, i, p ->
                if (i == 1) {
                    // Example: size 4 leaves 5 album slots.
                    PictureHelper.instance().maxSelectNum = 9 - size
                }
                PictureHelper.instance().setMark(isMark).setCompress(isCompress)
                    .start(act, i, isMuli, listener)
            }
            mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
        } else {
            // Outside offlineFlag 1, only single camera capture is offered, whatever isMuli is set
            // to.
            XXPermissionUtils.requestStorage(act) { isSuccess, _ ->
                if (isSuccess) {
                    PictureHelper.instance().setMark(isMark).setCompress(isCompress).start(act, 0, false, listener)
                }
            }
        }
    }

    fun takePicOrder(
        act: AbsActivity<*>,
        isMark: Boolean = false,
        isCompress: Boolean = false,
        isMuli: Boolean = false,
        offlineFlag: Int = 2,
        listener: OnResultCallbackListener<LocalMedia>
    ) {

        // offlineFlag 1 shows the choice dialog with a selection limit of 9; any other value opens
        // the camera directly after the storage permission.
        if (offlineFlag == 1) {
            PictureHelper.instance().maxSelectNum = 9
            mDialogSelImg.setDatas("拍照", "相册选择")
            mDialogSelImg.setonItemClickListener { view, i, p ->
                if (i == 1) {
                    PictureHelper.instance().setMaxSelectNum(9)
                }
                PictureHelper.instance().setMark(isMark).setCompress(isCompress)
                    .start(act, i, isMuli, listener)
            }
            mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
        } else {
            XXPermissionUtils.requestStorage(act) { isSuccess, denied ->
                if (isSuccess) {
                    PictureHelper.instance().setMark(isMark).setCompress(isCompress)
                        .start(act, 0, false, listener)
                }
            }
        }
    }

    /**
     * 上传List文件
     * @param act FragmentActivity
     * @param urlList List<String>
     * @param callback 上传结果回调，失败时为null
     */
    fun uploadList(
        act: FragmentActivity,
        urlList: List<String>,
        callback: (ftFile: List<FileModel>?) -> Unit
    ) {
        // The token is added only for a logged-in user; otherwise the upload is sent without it.
        val params = UploadParams()
        if (Config.isLogin) {
            params.put("token", Config.token)
        }
        // Each path gets its own key: file0, file1 and so on, in list order.
        for (i in urlList.indices) {
            params.putFile("file$i", urlList[i])
        }
        // Uses the request layer from the second base library, unlike uploadByProgress, which uses
        // the briverel one.
        com.prisavel.base.http.HttpProvider.upload(
            act,
            "app/attach/upload",
            params,
            null,
            object : com.prisavel.base.http.ReqSubscriber<List<FileModel>>() {
                override fun onSuccess(arrayList: List<FileModel>) {
                    callback(arrayList)
                }

                // On failure, the toast is shown and callback receives null, so callers must
                // handle a null list.
                override fun onError(e: Throwable, message: String?) {
                    super.onError(e, message)
                    ToastUtils.show("文件上传失败")
                    callback(null)
                }
            }.setPage().setKey_2("infos")
        )
    }

    /**
     * 上传文件稍微封装了一下
     * @param activity FragmentActivity
     * @param url String 本地文件路径
     * @param callback 上传结果回调
     */
    @SuppressLint("CheckResult")
    fun uploadByProgress(
        activity: FragmentActivity,
        url: String,
        callback: (isCompress: Boolean, file: FileModel) -> Unit
    ) {
        // Exactly one local file is put into the multipart map.
        val param = UpFileParam().apply {
            putFile(url)
        }

        // The request runs on an IO thread, and the callbacks run on the main thread.
        HttpProvider.createUpService().upFile("app/attach/upload", param.map)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(ReqSubscriber<List<FileModel>>(object : ReqCallBack<List<FileModel>>() {
                override fun OnSuccess(data: List<FileModel>) {
                    // A success response with no items calls nothing, so the caller gets no result
                    // for that file.
                    if (!data.isNullOrEmpty()) {
                        // The first server item is copied and given the local path, so the caller
                        // keeps both the remote data and the local file.
                        var newFile = data.get(0).copy()
                        newFile.loacalurl = url
                        callback(true ,newFile)
                    }
                }

                // Errors and failure codes both produce a model with only the local path and
                // isCompress = 0, sent with false.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    var newFile = FileModel()
                    newFile.loacalurl = url
                    newFile.isCompress = 0
                    callback(false ,newFile)
                }

                override fun OnFailed(code: Int) {
                    super.OnFailed(code)
                    var newFile = FileModel()
                    newFile.loacalurl = url
                    newFile.isCompress = 0
                    callback(false ,newFile)
                }

                // Closes the loading dialog opened by the calling flow, using the method that
                // matches the activity's base type.
                override fun onCompleted() {
                    if (activity is AbsActivity<*>) {
                        activity.dismissDialog()
                    }
                    if (activity is com.briverel.base.base.activity.AbsActivity) {
                        activity.dismiss()
                    }
                }
            }.setIspaging().setKey("infos")))
    }

    /**
     * A null input gives an AttachModel with every copied field null; mimeType is copied to type
     * and ext to imagetype.
     */
    fun fileModel2AttachModel(model: FileModel?): AttachModel{
        var model1 = AttachModel()
        model1.id = model?.id
        model1.url = model?.url
        model1.loacalurl = model?.loacalurl
        model1.name = model?.name
        model1.type = model?.mimeType
        model1.imagetype = model?.ext
        model1.remark = model?.remark
        model1.otherFileName = model?.otherFileName
        return model1
    }

    /**
     * Null or empty input returns 0, the same value returned when parsing fails, so 0 cannot tell
     * the two cases apart.
     */
    fun dateFormat2Stamp(dateString:String?,format:String= "yyyy-MM-dd HH:mm:ss"): Long{
        if (dateString.isNullOrEmpty()) {
            return 0
        }
        try {
            var time: Long = 0
            val format1 = SimpleDateFormat(format)
            // The text is read as UTC, so "1970-01-01 00:00:01" gives 1000 whatever the device
            // time zone is.
            val timeZone = TimeZone.getTimeZone("UTC")
            format1.timeZone = timeZone
            // parse reads from the start of the text and ignores anything after the matched
            // pattern; text that does not match throws and falls through to return 0.
            val date = format1.parse(dateString)
            time = date.time
            return time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}
