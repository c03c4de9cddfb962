/*
 * Shows an order's uploaded files as a four-column grid of image tiles, or a single video, always
 * ending in a placeholder item that opens the picker when tapped. Picked files are tagged with
 * fileName, uploaded under orderId, and the results are appended ahead of the placeholder through
 * notifyItemsNew. Files whose batch upload returns nothing come back as items with only a local
 * address and flag 0, which bindData draws as retry tiles that call upSingle or upVideo. Callers
 * set orderId and fileName through setOrderId before any pick, and read the outcome through ids,
 * names and list. The value callback gets 0 after each batch upload, each removal and each remark
 * edit.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.view.AnimImageView

/**
 * rv supplies the width used to size each tile. isAddRemark enables the remark label on image
 * tiles. isUpVideo switches picking, uploading and previewing to the single-video path.
 */
class UploadPipeImageAdapter(
    val absActivity: AbsActivity,
    val rv: RecyclerView,
    val isAddRemark: Boolean = true,
    val isUpVideo: Boolean = false
) : BaseAdapter<FileModel>() {
    /**
     * 发请求的回调
     */
    private var value: ((Int) -> Unit)? = null

    /**
     * 选择哪种模式的 回调
     */
    private var selectType: (() -> Unit)? = null

    /**
     *订单id
     */
    private var orderId: String? = null

    /**
     *文件夹名称
     */
    private var fileName: String? = null

    /**
     * An empty FileModel has neither a local nor a remote address, so bindData draws it as the add
     * tile.
     */
    private val lastModel: FileModel by lazy { FileModel() }

    init {
        // Because this item is added at construction, datas.size - 1 elsewhere counts only the
        // real files.
        add(lastModel)
    }

    private val mDialogSelImg: BottomDialog by lazy {


        BottomDialog(absActivity)
            .setPhoto()
            .setCamera()
            .setTips("要先退出才能继续操作哦～( •̀ ω •́ )y")
    }

    /**
     * Returns the adapter so calls can be chained. Both values are read only when an upload
     * starts, so they must be set before the user picks.
     */
    fun setOrderId(orderId: String?, fileName: String?): UploadPipeImageAdapter {
        this.orderId = orderId
        this.fileName = fileName
        return this
    }

    /**
     * The placeholder and failed uploads have no id, so they are left out. The result is an empty
     * string when no item has an id.
     */
    val ids: String get() {
        val list = datas.filter { it.id != null }.map { it.id }
        return if (list.isEmpty()) {
            ""
        } else {
            CommonUtils.listToString(list)
        }

    }

    /**
     * Keeps the items that have either address, which excludes the placeholder. Reading it also
     * sets flag to 0 on each returned model, so any tile shown as uploading is redrawn as
     * retryable.
     */
    val list: List<FileModel> get() {
        val list = datas.filter { !it.loacalurl.isNullOrEmpty() || !it.url.isNullOrEmpty() }
        list.forEach { it.flag = 0 }
        return list
    }

    /**
     * Uses the same id filter as ids, so the remarks line up one-to-one with the ids, and a
     * missing remark becomes an empty entry.
     */
    val names: String get() {
        val list = datas.filter { it.id != null }.map { it.remark ?: "" }
        return if (list.isEmpty()) {
            ""
        } else {
            CommonUtils.listToString(list)
        }

    }

    /**
     * True only when at least one item has an id; a file that failed to upload does not count.
     */
    fun isNotEmpty() = ids.length > 0

    fun isEmpty() = ids.isEmpty()

    fun setChange(value: ((Int) -> Unit)) {
        this.value = value
    }


    fun setSelectType(selectType: (() -> Unit)) {
        this.selectType = selectType
    }

    /**
     * item布局
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_upload_pipe
    }

    /**
     * 绑定数据
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel) {

        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val mIvDel = holder.getView<ImageView>(R.id.mIvDel)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        val mIvAgain = holder.getView<ImageView>(R.id.mIvAgain)
        val mIvLoading = holder.getView<AnimImageView>(R.id.mIvLoading)
        val mTvContent = holder.getView<TextView>(R.id.mTvContent)
        val mllyUpFailed = holder.getView<LinearLayout>(R.id.mllyUpFailed)
        val vLyVideo = holder.getView<RelativeLayout>(R.id.vLyVideo)


        //设置高度
        val layoutParams = mIvIcon.layoutParams
        // Gives a tile a quarter of the list width less dp_12. For example, a width of 1080 px
        // with dp_12 at 36 px gives 270 - 36 = 234 px. The icon, the failure overlay and the video
        // layer share these params so they overlap exactly.
        layoutParams.height = (rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12))
        mIvIcon.layoutParams = layoutParams
        mllyUpFailed.layoutParams = layoutParams
        vLyVideo.layoutParams = layoutParams

        // Reset on every bind because holders are reused and the add tile switches to FIT_XY.
        mIvIcon.scaleType = ImageView.ScaleType.CENTER_CROP

        // The video layer is reset first, since a reused holder may have shown it. Only the video
        // branches below set it again.
        BaseUtils.setVisible(vLyVideo, -1)

        // 优先使用本地地址，没有时使用网络地址
        var url = model.loacalurl
        if (url.isNullOrEmpty()) {
            url = model.url
        }


        // Chooses one of three states: no address means the add tile, a local address alone means
        // a failed or running upload, and a remote address means the file is uploaded.
        if (url.isNullOrEmpty()) { //隐藏
            BaseUtils.setVisible(mllyUpFailed, -1)
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                // size excludes the placeholder. In video mode any existing file blocks another
                // pick. In image mode nine files is the cap: datas.size 10 gives size 9, and 9 - 9
                // == 0.
                val size = datas.size - 1
                if (isUpVideo) {
                    if (size > 0) {
                        ToastUtils.showToast("只能上传一个视频")
                        return@setOnClickListener
                    }
                    // The picked media go to the list overload of upVideo, and selectType runs
                    // right after the picker is launched.
                    CustomerUtils.startVideo1(absActivity as AppCompatActivity, picked { localMedia ->
                        if (!localMedia.isNullOrEmpty()) upVideo(localMedia)
                    })
                    selectType?.invoke()
                    return@setOnClickListener
                }

                if (9 - size == 0) {
                    ToastUtils.showToast("最多上传9张")
                    return@setOnClickListener
                }

                selectImage()
                selectType?.invoke()

            }

        } else if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) { //失败
            BaseUtils.setVisible(mllyUpFailed, 1)
            // Here flag 0 marks a tile that can be retried, and any other value marks an upload in
            // progress.
            if (model.flag == 0) {
                BaseUtils.setVisible(mIvAgain, 1)
                BaseUtils.setVisible(mIvLoading, -1)
                mTvContent.text = "轻触重试"
            } else {
                BaseUtils.setVisible(mIvAgain, -1)
                BaseUtils.setVisible(mIvLoading, 1)
                mTvContent.text = "上传中"
            }

            mllyUpFailed.setOnClickListener {
                // The tap acts only at flag 0 and sets flag to 1 before starting the upload, so
                // repeated taps do not start a second upload of the same model.
                if (model.flag == 0) {

                    BaseUtils.setVisible(mIvAgain, -1)
                    BaseUtils.setVisible(mIvLoading, 1)
                    mTvContent.text = "上传中"
                    model.flag = 1
                    if (isUpVideo) {
                        upVideo(model)
                    } else {
                        upSingle(model)
                    }

                }

            }
            // A failed tile shows the fixed failure drawable rather than the local file.
            GlideHelper.instance().load(mIvIcon, R.drawable.upfail_icon)

        } else { //成功

            BaseUtils.setVisible(mllyUpFailed, -1)
            var url2 = ""
            if (model.loacalurl.isNullOrEmpty()) {
                url2 = model.url ?: ""
            } else {
                url2 = model.loacalurl ?: ""
            }
            // A video is loaded through plain load, while an image goes through loadOss with the
            // tile height passed as both dimensions.
            if (isUpVideo) {
                BaseUtils.setVisible(vLyVideo, 1)
                GlideHelper.instance().load(mIvIcon, url2)
            } else {
                GlideHelper.instance().loadOss(
                    mIvIcon,
                    url2,
                    layoutParams.height,
                    layoutParams.height
                )
            }


        }
        // This block runs for both failed and uploaded tiles, and it replaces the add-tile click
        // handler that a reused holder may still carry.
        if (!url.isNullOrEmpty()) {
            BaseUtils.setVisible(mIvDel, 1)

            mIvIcon.setOnClickListener {
                // The viewer gets only the uploaded files, and the start index is taken from that
                // same filtered list.
                val urlModels = datas.filter { !it.url.isNullOrEmpty() }
                var listUrl =
                    urlModels.map { it.url }
                val listName =
                    datas.filter { it.id != null }.map { it.remark ?: "" }
                ImageActivity.startImageActivity(
                    rv.context,
                    mIvIcon,
                    listUrl,
                    listName,
                    urlModels.indexOf(model)
                )
            }


            mIvDel.setOnClickListener {
                // The caller is told through value with 0 after a removal, as after an upload.
                notifyRemove(model)
                value?.invoke(0)
            }


            if (isUpVideo) {
                BaseUtils.setVisible(vLyVideo, 1)
                vLyVideo.setOnClickListener {

                    PictureHelper.instance().PreviewingVideo2(absActivity, model.url)
                }

            }

            // The remark label appears only on image tiles. It is hidden while a file has only a
            // local address, that is, while it is failed or uploading.
            if (isAddRemark && !isUpVideo) {
                if (model.url.isNullOrEmpty()) {
                    if (!model.loacalurl.isNullOrEmpty()) {
                        BaseUtils.setVisible(mTvRemark, -1)
                    } else {
                        BaseUtils.setVisible(mTvRemark, 1)
                    }
                } else {
                    BaseUtils.setVisible(mTvRemark, 1)
                }

                var str = model.remark
                // A blank or missing remark shows the prompt text instead.
                if (str.isNullOrBlank()) {
                    str = "添加备注"
                } else {
                    str = model.remark
                }
                mTvRemark.text = str


                mTvRemark.setOnClickListener {
                    // The dialog opens with the current remark and limits input to 20 characters.
                    InputReasonDialog(absActivity)
                        .setTitle("添加备注")
                        .setHint("请输入备注内容")
                        .setContent(model.remark ?: "")
                        .setMaxLength(20)
                        .setLeft("取消")
                        .setRight("确定")
                        .setRightListener { reason ->
                            model.remark = reason
                            // The remark text is set in bindData, so the list is rebound to show
                            // the new value; the caller is told as after a removal.
                            notifyDataSetChanged()
                            value?.invoke(0)
                        }.show()

                }
            }

        }
    }

    /**
     * 设置布局，如果要数据网格布局，使用new GridLayoutHelper(3)参数表示列数
     * 如果只是单纯的列表样式不需要重写该方法
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns match the rv.width / 4 tile height used in bindData. Only a left margin of
        // dp_12 is applied, and autoExpand is off.
        val gridLayoutHelper = GridLayoutHelper(4)
        gridLayoutHelper.setVGap(BaseUtils.getDimen(R.dimen.dp_2))
        gridLayoutHelper.setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
        gridLayoutHelper.setAutoExpand(false)
        return gridLayoutHelper
    }


    /**
     * 重新上传视频
     */
    private fun upVideo(fileModel: FileModel) {
        // This retries a single video that is already in the list. On success the list is rebound.
        // On failure url is cleared and flag goes back to 0, so the tile again offers a retry.
        // Unlike the batch path, the value callback is not invoked here.
        OssUploadUtils.backAllPic()
        absActivity.show()
        OssUploadUtils.uploadVideo(
            absActivity as AppCompatActivity,
            false,
            fileModel
        ) { result ->
            absActivity.dismiss()
            // The upload writes the stored file into the retried model itself.
            if (!result.isNullOrEmpty()) {
                notifyChanged()
            } else {
                fileModel.url = ""
                fileModel.flag = 0
                notifyChanged()
                ToastUtils.showToast("上传失败，点击重试 ")
            }
        }
    }

    /**
     * 上传选择的视频
     */
    private fun upVideo(localMedia: List<LocalMedia>) {

        absActivity.show()

        OssUploadUtils.backAllPic()

        // 设置上传的文件夹名称
        for (index in localMedia.indices) {
            // Every picked media item carries the folder name into the upload, and the upload runs
            // under orderId.
            localMedia[index].customData = fileName
        }

        OssUploadUtils.backAllPic()

        OssUploadUtils.uploadVideoListOrder(
            absActivity as AppCompatActivity,
            orderId,
            true,
            PicType.order,
            localMedia
        ) { result ->
            absActivity.dismiss()
            if (!result.isNullOrEmpty()) {
                // On success the returned models are copied into a new list and appended. On
                // failure the picked files are appended as retry tiles instead. The value callback
                // gets 0 in both cases.
                var list = ArrayList<FileModel>()
                result.forEachIndexed { index, fileModel ->
                    list.add(fileModel)
                }
                notifyItemsNew(list)
            } else {
                notifyItemsNew(failedUploads(localMedia))

                ToastUtils.showToast("上传失败，点击重试 ")
            }
            value?.invoke(0)
        }
    }


    /** The picked files as failed uploads: their local address and flag 0, to be retried. */
    private fun failedUploads(media: List<LocalMedia>) = media.map { FileModel().apply { loacalurl = it.realPath; flag = 0 } }

    /**
     * The placeholder is removed before addAll so the new items land ahead of it, and it is then
     * passed to notifyItem.
     */
    fun notifyItemsNew(list: List<FileModel>) {
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }


    private fun selectImage() {
        // The number of files already present, excluding the placeholder, is passed to the picker
        // along with the offline flag.
        val size = datas.size - 1
        CustomerUtils.takePicOrder1(
            absActivity as AppCompatActivity,
            size,
            true,
            true,
            true,
            Config.offlineFlag,
            picked { result ->
            if (result.isNotEmpty()) {
                // The picked count is posted only when something was picked.
                RxBus.instance().post(51, result.size)
            }
            absActivity.show()

            // 设置上传的文件夹名称
            for (index in result.indices) {
                result[index].customData = fileName
            }

            OssUploadUtils.backAllPic()

            // The results are handled the same way as in the video batch: returned models are
            // appended, and on an empty result each picked file becomes a retry tile.
            OssUploadUtils.uploadListOrder(
                absActivity as LifecycleOwner,
                orderId,
                PicType.order,
                result
            ) { models ->
                absActivity.dismiss()
                if (!models.isNullOrEmpty()) {
                    var list = ArrayList<FileModel>()
                    models.forEachIndexed { index, fileModel ->
                        list.add(fileModel)
                    }
                    notifyItemsNew(list)
                } else {
                    // When nothing came back, each picked file is appended as a model with its
                    // local address and flag 0 in place of the results.
                    notifyItemsNew(failedUploads(result))
                }
                value?.invoke(0)
            }

        })
    }


    /**
     * 重新上传单张图片
     */
    private fun upSingle(fileModel: FileModel) {
        // This retries one image from its failed tile, with no progress dialog.
        OssUploadUtils.backAllPic()
        OssUploadUtils.upload(
            absActivity as LifecycleOwner,
            fileModel
        ) { result ->
            if (!result.isNullOrEmpty()) {
                // The upload writes the stored file into the model already in the list.
                var model = result[0]
                model.url = result[0].url
                // Clearing the local address moves the tile into the uploaded branch of bindData.
                model.loacalurl = ""
                model.flag = 0

                notifyChanged()
            } else {
                var model = fileModel
                // On failure url is emptied and flag reset to 0, so bindData shows the retry
                // prompt again.
                model.url = ""
                model.flag = 0
                notifyChanged()
                ToastUtils.showToast("上传失败，点击重试~")
            }
        }
    }


    private fun onActivityResult(result: List<LocalMedia>) {
        val list = result.map { it.realPath }
        // This caps the total at nine. For example, 3 existing files (datas.size 4) plus 7 picked
        // gives 7 + 4 - 1 = 10 > 9, so nothing is uploaded.
        if ((list.size + datas.size) - 1 > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }

        if (!result.isNullOrEmpty()) {
            RxBus.instance().post(51, result.size)
        }
        absActivity.show()

        // 设置上传的文件夹名称
        for (index in result.indices) {
            result[index].customData = fileName
        }

        OssUploadUtils.backAllPic()

        OssUploadUtils.uploadListOrder(
            absActivity as LifecycleOwner,
            orderId,
            PicType.order,
            result
        ) { models ->
            absActivity.dismiss()
            if (!models.isNullOrEmpty()) {
                var list = ArrayList<FileModel>()
                models.forEachIndexed { index, fileModel ->
                    list.add(fileModel)
                }
                notifyItemsNew(list)
            } else {
                var list = ArrayList<FileModel>()
                var fileModel = FileModel()
                fileModel.flag = 0
                list.add(fileModel)
                notifyItemsNew(list)
            }
            value?.invoke(0)
        }

    }

    /**
     * Rv条目点击  如果需要点击请重写该方法
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: FileModel?) {

    }

}
