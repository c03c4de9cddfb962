/*
 * Shows a four-column grid of attachment tiles, either images or a single video, that ends in a
 * placeholder tile acting as the add button. Picking media opens a selector, and the picks are
 * uploaded through OssUploadUtils. The returned models are added to the list by notifyItemsNew,
 * which is called from the list-upload methods. A tile that has a local path but no remote url
 * shows the upload state, driven by its flag: 0 shows retry, any other value shows uploading.
 * getIds, getNames and getList read the results back, and the value callback reports 0 after a
 * delete and 1 after a list upload.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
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
 * isAddRemark turns on the tappable remark label under image tiles; isUpVideo switches the grid to
 * single-video mode.
 */
class UpVideoAdapter(
    val absActivity: AbsActivity,
    val rv: RecyclerView,
    val isAddRemark: Boolean = true,
    val isUpVideo: Boolean = false /*是否是视频*/
) : BaseAdapter<FileModel>() {
    /**
     * Receives 0 after a tile is deleted and 1 after a list upload completes, whether or not any
     * items came back.
     */
    internal var value: ((Int) -> Unit)? = null
    /**
     * Called right after the add tile starts a pick flow.
     */
    private var selectType: (() -> Unit)? = null
    /**
     * The placeholder has a null id and no urls, so bindData draws it as the add button, and
     * getIds and getNames skip it.
     */
    private val lastModel by lazy {
        val lastModel = FileModel()
        lastModel.id = null
        lastModel.type = "0"
        lastModel
    }
    private var orderId: String? = null
    private var fileName: String? = null

    /**
     * The list starts with the placeholder; the size - 1 counts elsewhere assume exactly one is
     * present.
     */
    init {
        add(lastModel)
    }

    /**
     * 获取所有附件的ID
     */
    fun getIds(): String {
        // Only items with an id are counted, so the placeholder and items with no id are left out.
        // Example: ids a, null, b give listToString of a and b.
        val ids = datas.filter { it.id != null }.map { it.id }
        if (ids.isEmpty()) return ""
        return CommonUtils.listToString(ids)
    }

    /**
     * 获取所有附件
     */
    fun getList(): List<FileModel> {
        // The url filter drops the placeholder. onEach resets flag to 0 on the adapter's own item
        // objects, so a tile that is uploading shows retry on its next bind.
        return datas.filter {
            !it.loacalurl.isNullOrEmpty() || !it.url.isNullOrEmpty()
        }.onEach { it.flag = 0 }
    }

    /**
     * 获取所有附件的备注
     */
    fun getNames(): String {
        // Uses the same id filter as getIds, so names line up index by index with ids; a null
        // remark becomes an empty string.
        val names = datas.filter { it.id != null }.map { it.remark.orEmpty() }
        if (names.isEmpty()) return ""
        return CommonUtils.listToString(names)
    }

    /**
     * 是否添加了附件
     */
    fun isNotEmpty(): Boolean {
        // Goes by ids, so tiles without an id do not count as added.
        return getIds().isNotEmpty()
    }

    /**
     * 是否没有添加附件
     */
    fun isEmpty(): Boolean {
        return getIds().isEmpty()
    }

    fun setChange(value: (Int) -> Unit) {
        this.value = value
    }

    fun setSelectType(selectType: () -> Unit) {
        this.selectType = selectType
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_up_video
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel) {
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val mIvDel = holder.getView<ImageView>(R.id.mIvDel)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        val mIvAgain = holder.getView<ImageView>(R.id.mIvAgain)
        val mIvLoading = holder.getView<AnimImageView>(R.id.mIvLoading)
        val mTvContent = holder.getView<TextView>(R.id.mTvContent)
        val mllyUpFailed = holder.getView<LinearLayout>(R.id.mllyUpFailed)
        val vlyVideo = holder.getView<RelativeLayout>(R.id.vLyVideo)

        // The same params object is assigned to the icon, the failure overlay and the video layer,
        // so all three get the same height.
        val layoutParams = mIvIcon.layoutParams
        // four columns, minus the grid's left margin
        layoutParams.height =
            rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12)
        mIvIcon.layoutParams = layoutParams
        mllyUpFailed.layoutParams = layoutParams
        vlyVideo.layoutParams = layoutParams
        // Views are recycled, so the video layer is hidden first and shown again further down only
        // for video tiles.
        BaseUtils.setVisible(vlyVideo, -1)
        val url = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
        // An empty url from both fields means this is the placeholder tile.
        if (url.isNullOrEmpty()) {
            BaseUtils.setVisible(mllyUpFailed, -1)
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                // The count excludes the placeholder. Example: two images plus the placeholder
                // give size 2, so 7 slots remain.
                val size = datas.size - 1
                // Video mode allows one item, so any existing tile blocks a new pick.
                if (isUpVideo) {
                    if (size > 0) {
                        ToastUtils.showToast("只能上传一个视频")
                        return@setOnClickListener
                    }
                    CustomerUtils.startVideo1(
                        absActivity, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(it: ArrayList<LocalMedia>?) {
                        if (!it.isNullOrEmpty()) {
                            upVideo(it)
                        }
                        }

                        override fun onCancel() {}
                    })
                    selectType?.invoke()
                    return@setOnClickListener
                }
                // Example: nine images plus the placeholder give size 9, so i is 0 and the pick is
                // refused.
                val i = 9 - size
                if (i == 0) {
                    ToastUtils.showToast("最多上传9张")
                    return@setOnClickListener
                }
                selectImage()
                selectType?.invoke()
            }
        } else {
            // A local path with no remote url means the upload is pending or has failed.
            if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyUpFailed, 1)
                if (model.flag == 0) {
                    BaseUtils.setVisible(mIvAgain, 1)
                    BaseUtils.setVisible(mIvLoading, -1)
                    mTvContent.text = "轻触重试"
                } else {
                    BaseUtils.setVisible(mIvAgain, -1)
                    BaseUtils.setVisible(mIvLoading, 1)
                    mTvContent.text = "上传中"
                }
                // A tap does nothing while flag is non-zero, so one retry cannot be started twice.
                // flag becomes 1 before the upload, and the upload's completion callback sets it
                // back to 0.
                mllyUpFailed.setOnClickListener {
                    if (model.flag == 0) {
                        BaseUtils.setVisible(mIvAgain, -1)
                        BaseUtils.setVisible(mIvLoading, 1)
                        mTvContent.text = "上传中"
                        model.flag = 1
                        //失败重试
                        if (isUpVideo) {
                            upVideo(model)
                        } else {
                            upSingle(model)
                        }
                    }
                }
                GlideHelper.instance().load(mIvIcon, R.drawable.upfail_icon)
            } else {
                BaseUtils.setVisible(mllyUpFailed, -1)
                // The local path is preferred when present, so a fresh upload shows without
                // another download.
                val url = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
                if (isUpVideo) {
                    BaseUtils.setVisible(vlyVideo, 1)
                    GlideHelper.instance().load(mIvIcon, url)
                } else {
                    GlideHelper.instance()
                        .loadOss(mIvIcon, url, layoutParams.height, layoutParams.height)
                }
            }
            BaseUtils.setVisible(mIvDel, 1)
            mIvIcon.setOnClickListener {
                // Preview covers only items with a remote url. The tapped model is found by
                // identity within that filtered list; a tile with no remote url gives -1, and no
                // preview opens.
                val withUrl = datas.filter { !it.url.isNullOrEmpty() }
                val listIcon = withUrl.map { it.url }
                val index = withUrl.indexOfFirst { it === model }
                if (index < 0) return@setOnClickListener
                val listRemark = datas.filter { it.id != null }.map { it.remark.orEmpty() }
                ImageActivity.startImageActivity(rv.context, mIvIcon, listIcon, listRemark, index)
            }
            // Removes this tile's model from the list and reports 0 through value.
            mIvDel.setOnClickListener {
                notifyRemove(model)
                value?.invoke(0)
            }
            if (isUpVideo) {
                BaseUtils.setVisible(vlyVideo, 1)
                vlyVideo.setOnClickListener {
                    //跳到视频播放界面
                    val url = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
                    PictureHelper.instance().PreviewingVideo2(absActivity, url)
                }
            }
            // Remark labels exist only in image mode with isAddRemark set.
            if (!isAddRemark || isUpVideo) {
                return
            }
            // Tiles that are not yet uploaded hide the remark label.
            if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) {
                BaseUtils.setVisible(mTvRemark, -1)
            } else {
                BaseUtils.setVisible(mTvRemark, 1)
            }
            mTvRemark.text = if (model.remark.isNullOrBlank()) "添加备注" else model.remark
            mTvRemark.setOnClickListener {
                // The remark is capped at 20 characters. On confirm it is stored on the model and
                // the whole grid rebinds, so the label text updates.
                InputReasonDialog(absActivity)
                    .setTitle("添加备注")
                    .setHint("请输入备注内容")
                    .setContent(model.remark ?: "")
                    .setMaxLength(20)
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener { content ->
                        model.remark = content
                        this@UpVideoAdapter.notifyDataSetChanged()
                    }
                    .show()
            }
        }
    }

    /**
     * The left margin of dp_12 matches the one subtracted in bindData; autoExpand is off, so a
     * partly filled last row keeps its column widths.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(4).apply {
            setVGap(
                BaseUtils.getDimen(R.dimen.dp_2))
            setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
            setAutoExpand(false)
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: FileModel) {
    }

    /**
     * Shows the loading indicator and calls backAllPic before uploading. The completion callback
     * resets flag to 0 and rebinds; the tile then shows the image or retry depending on whether
     * model.url was filled.
     */
    private fun upSingle(model: FileModel) {
        //上传单个文件
        absActivity.show()
        OssUploadUtils.backAllPic()
        OssUploadUtils.upload(
            absActivity,
            model
        ) {
            model.flag = 0
            absActivity.dismiss()
            notifyDataSetChanged()
        }
    }
    /**
     * 上传视频
     */
    private fun upVideo(model: FileModel) {
        // Same flow as upSingle, but uses the video upload call with false as its second argument.
        OssUploadUtils.backAllPic()
        absActivity.show()
        OssUploadUtils.uploadVideo(
            absActivity, false,
            model
        ) {
            model.flag = 0
            absActivity.dismiss()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns this for chaining. orderId is used by the list uploads, and fileName is used as each
     * picked image's customData (PictureSelector 3's field for it).
     */
    fun setOrderId(orderId: String?, fileName: String?): UpVideoAdapter {
        this.orderId = orderId
        this.fileName = fileName
        return this
    }

    /**
     * Tags each picked video with a fixed customData, then uploads the list with orderId and
     * PicType.subsidy. Returned models are added to the list, and value(1) fires even when nothing
     * came back.
     */
    fun upVideo(list: List<LocalMedia>?) {
        if (list.isNullOrEmpty()) return
        OssUploadUtils.backAllPic()
        list.forEach {
            it.customData = "视频说明"
        }
        OssUploadUtils.backAllPic()
        absActivity.show()
        OssUploadUtils.uploadVideoListOrder(
            absActivity,
            orderId,
            true,
            PicType.subsidy,
            list
        ) {
            if (it.isNotEmpty()) {
                notifyItemsNew(it)
            }
            value?.invoke(1)
            absActivity.dismiss()
        }
    }

    /**
     * Removes the placeholder before appending, so the new items follow the existing ones, then
     * passes the placeholder to notifyItem.
     */
    fun notifyItemsNew(list: List<FileModel>) {
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    /**
     * Lazy, so one dialog instance is reused across taps.
     */
    private val mDialogSelImg by lazy {
        BottomDialog.newInstance()
    }

    /**
     * The limit starts at 9. For the album choice (position 1) it is recomputed from the free
     * slots: datas of size 4 hold 3 items, so max is 6. The camera choice keeps 9.
     */
    private fun selectImage() {
        val surplus = 9
        PictureHelper.instance()
            .setMaxSelectNum(surplus)
        mDialogSelImg.setDatas(arrayOf("拍照", "相册选择"))
        mDialogSelImg.setonItemClickListener { view, position, any ->
            if (absActivity == null) return@setonItemClickListener

            if (position == 1) {
                val size = datas.size
                val i = size - 1
                val max = 9 - i
                PictureHelper.instance().setMaxSelectNum(max)
            }
            PictureHelper.instance().start(absActivity, position, true, null)
        }
        mDialogSelImg.show(absActivity.supportFragmentManager, "mDialogSelImg")
    }

    /**
     * 上传附件到订单上
     */
    private fun onActivityResult(list: List<LocalMedia>) {
        // Enforces the nine-item cap: 2 picks with datas of size 4 give 2 + 4 - 1 = 5, which
        // passes. Each pick is tagged with fileName and uploaded to orderId as PicType.order, and
        // completion appends the results and reports 1.
        val localList = list.map { it.realPath }
        if (localList.size + datas.size - 1 > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }
        absActivity.show()
        list.forEach {
            it.customData = fileName
        }
        OssUploadUtils.backAllPic()
        OssUploadUtils.uploadListOrder(
            absActivity,
            orderId,
            PicType.order,
            list
        ) {
            if (it.isNotEmpty()) {
                notifyItemsNew(it)
            }
            value?.invoke(1)
            absActivity.dismiss()
        }
    }
}
