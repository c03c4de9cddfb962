/*
 * Grid adapter for order attachments. The list always ends with a placeholder entry that binds as
 * an add tile, and every other entry is an uploaded image with delete, preview and an optional
 * remark. Tapping the add tile opens the picker through selectImage, while upFile takes media that
 * was already chosen. Both upload through OssUploadUtils and feed the results into notifyItemsNew.
 * getIds and getNames read back the entries that carry an id, and the value callback fires after
 * each add or delete.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog

class UploadAdapter(
        val absActivity: AbsActivity,
        val rv: RecyclerView,
        val isAddRemark: Boolean = true,
        var offlineFlag: Int
) : BaseAdapter<AttachModel>() {

    /**
     * The placeholder is added once at construction. bindData treats position size-1 as the add
     * tile, so code that changes the list has to keep it last.
     */
    private var lastModel: AttachModel = AttachModel()

    init {
        add(lastModel)
    }

    private var orderId: String? = null
    private var fileName: String? = null
    private var value: (() -> Unit)? = null
    private var selectType: (() -> Unit)? = null

    fun setPicType(orderId: String?, fileName: String?): UploadAdapter {
        this.orderId = orderId
        this.fileName = fileName
        return this
    }

    fun getIds(): String {
        // Only entries with a non-null id count here, and isEmpty and isNotEmpty rely on this
        // string.
        val list = getDatas().filter { it.id != null }.map { it.id }
        return if (list.isNullOrEmpty()) {
            ""
        } else {
            CommonUtils.listToString(list)
        }
    }

    fun getNames(): String {
        // Uses the same id filter as getIds, so names line up with ids one for one. A null remark
        // becomes an empty string.
        val list = getDatas().filter { it.id != null }.map { it.remark ?: "" }
        return if (list.isNullOrEmpty()) {
            ""
        } else {
            CommonUtils.listToString(list)
        }
    }

    fun isNotEmpty(): Boolean {
        return getIds().isNotEmpty()
    }

    fun isEmpty(): Boolean {
        return getIds().isEmpty()
    }

    fun setChange(value: () -> Unit) {
        this.value = value
    }

    fun setSelectType(selectType: (() -> Unit)) {
        this.selectType = selectType
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_upload
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mIvDel = holder.getView(R.id.mIvDel) as ImageView
        val mTvRemark = holder.getView(R.id.mTvRemark) as TextView
        val params = mIvIcon.layoutParams
        // Sets the icon height to a quarter of the RecyclerView width less 12dp, matching the four
        // columns in onCreateLayoutHelper. For example, a width of 1080px with dp_12 at 36px gives
        // 270 - 36 = 234px.
        params.height = rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12)
        mIvIcon.layoutParams = params
        // The last item is the "add image" placeholder
        if (position == getDatas().size - 1) {
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                // The size counts the placeholder, so the limit is reached when nine real images
                // exist: size 10 gives 9 - 9 = 0, which shows the limit toast instead of opening
                // the picker.
                if (9 - (getDatas().size - 1) == 0) {
                    ToastUtils.showToast("最多上传9张")
                    return@setOnClickListener
                }
                selectImage()
                selectType?.invoke()
            }

        } else {
            GlideHelper.instance().loadOss(mIvIcon, model.url, params.height, params.height)
            BaseUtils.setVisible(mIvDel, 1)
            mIvIcon.setOnClickListener {
                // The preview gets every entry with a non-empty url, plus the remarks of entries
                // that have an id, and opens at this position.
                val list = getDatas().filter { it.url?.isNotEmpty() == true }.map { it.url }
                val lists = getDatas().filter { it.id != null }.map { it.remark ?: "" }
                ImageActivity.startImageActivity(rv.context, mIvIcon, list, lists, position)

            }
            mIvDel.setOnClickListener {
                notifyRemove(model)
                value?.invoke()
            }
            if (isAddRemark) {
                BaseUtils.setVisible(mTvRemark, 1)
                mTvRemark.text =
                        if (model.remark != null && model.remark!!.isNotBlank()) model.remark else "添加备注"
                mTvRemark.setOnClickListener {
                    InputReasonDialog(absActivity)
                            .setTitle("添加备注")
                            .setHint("请输入备注内容")
                            .setContent(model.remark ?: "")
                            .setMaxLength(20)
                            .setLeft("取消")
                            .setRight("确定")
                            .setRightListener {
                                // Writes the remark straight into the model and rebinds
                                // everything, so the label shows the new text.
                                model.remark = it
                                notifyDataSetChanged()
                            }
                            .show()
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Uses four columns without auto expand, the same count used to size the tiles in
        // bindData.
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setVGap(BaseUtils.getDimen(R.dimen.dp_2))
        layoutHelper.setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
        layoutHelper.setAutoExpand(false)
        return layoutHelper
    }

    fun notifyItemsNew(list: MutableList<AttachModel>) {
        // Takes out the placeholder so the new attachments land after the existing ones, then
        // passes it to notifyItem.
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    private fun selectImage() {
        // Passes the number of real images already attached, which is the size minus the
        // placeholder.
        val num = getDatas().size - 1
        CustomerUtils.takePicOrder1(absActivity as AppCompatActivity, num, true, true, true,offlineFlag, picked { list ->
            absActivity.show()
            list.forEach {
                it.customData = fileName
            }
            OssUploadUtils.uploadListOrder(absActivity, orderId, PicType.order, list) {
                // An empty pick leaves both the list and the value callback untouched.
                if (list.isNotEmpty()) {
                    notifyItemsNew(it.map {
                        CustomerUtils.fileModel2AttachModel(it)
                    }.toMutableList())
                    value?.invoke()
                }
            }
        })
    }

    fun upFile(urls: List<String>, list: List<LocalMedia>, onSuccess: (() -> Unit)? = null) {
        // Rejects the batch if the urls plus the real images already attached exceed nine. For
        // example, 7 attached (size 8) and 3 urls give 3 + 8 - 1 = 10, so nothing is uploaded.
        if (urls.size + getDatas().size - 1 > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }
        absActivity.show()
        list.forEach {
            it.customData = fileName
        }
        OssUploadUtils.uploadListOrder(absActivity, orderId, PicType.order, list) {
            if (list.isNotEmpty()) {
                notifyItemsNew(it.map {
                    CustomerUtils.fileModel2AttachModel(it)
                }.toMutableList())
                value?.invoke()
            }
        }
    }

    private val mDialogSelImg by lazy { BottomDialog() }
}
