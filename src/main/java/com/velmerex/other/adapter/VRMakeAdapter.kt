/*
 * Shows scene tiles for an order in a three-column grid, with a type-10 add tile kept at the end
 * of the list. notifyData fills the list, using three preset scenes when it gets nothing. bindData
 * chooses each tile's icon, delete button, edit hint and tap behaviour from typeInt. Picked images
 * are uploaded against orderId, and the first result's url and id are written back into the item.
 * The single addModel instance is removed and re-added around every insertion so it stays last,
 * and callback runs after deletes, renames and uploads so the owner can react to the changed list.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterVrMakeBinding
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.model.FileModel
import briverel.common.utils.GlideHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.UpImageSingleUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper

class VRMakeAdapter(val act: AbsActivity<*>, val orderId: String?, val callback: () -> Unit) :
    BindingAdapter<AdapterVrMakeBinding, FileModel>() {

    /**
     * The one add tile (type 10, empty name) shared by the whole adapter. remove(addModel) in the
     * insert paths looks up this same instance, so it must not be replaced by a new FileModel.
     */
    internal val addModel by lazy {
        FileModel().createItem("", 10)
    }

    private val iconList by lazy {
        iconListInit()
    }

    private fun iconListInit(): List<Int> {
        return mutableListOf(
            R.drawable.ic_vr_menu_1,
            R.drawable.ic_vr_menu_2,
            R.drawable.ic_vr_menu_3,
            R.drawable.ic_vr_menu_4
        )
    }

    /**
     * Maps types 1 to 4 onto the four preset icons. Any other value falls back to the first icon.
     * For example, type 3 reads index 2, while type 0 or 7 gives ic_vr_menu_1.
     */
    private fun getIconByType(type: Int): Int = if (type - 1 < iconList.size && type > 0) {
        iconList[type - 1]
    } else {
        iconList[0]
    }


    private val mDialogSelImg by lazy {
        mDialogSelImgInit()
    }

    private fun mDialogSelImgInit(): BottomDialog {
        return BottomDialog()
    }

    /**
     * Rebuilds the list from scratch. A null or empty list yields preset scenes of types 2, 3 and
     * 4, and in both branches the add tile is appended last.
     */
    override fun notifyData(list: List<FileModel>?) {
        clear()
        if (list.isNullOrEmpty()) {
            add(FileModel().createItem("卫生间", 2))
            add(FileModel().createItem("厨房", 3))
            add(FileModel().createItem("阳台", 4))
            add(addModel)
        } else {
            addAll(list)
            add(addModel)
        }
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterVrMakeBinding {
        return inflateBinding(AdapterVrMakeBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterVrMakeBinding>, position: Int, model: FileModel?) {
        if (model == null) {return}
        holder.binding?.run {
            // The add tile hides its delete button and shows the add icon. Every other item gets a
            // delete button. Its icon is the placeholder when it has neither id nor type, and the
            // preset icon for its type when it has a type but no id. Once an id is set, it shows
            // the uploaded url resized to a quarter of the screen width.
            when (model.typeInt()) {
                10 -> {
                    BaseUtils.setVisible(vIvDel, 0)
                    GlideUtils.loadRes(vIvIcon, R.drawable.ic_vr_add)
                }
                else -> {
                    BaseUtils.setVisible(vIvDel, 1)
                    // callback runs before the model is passed to notifyRemoveRange, so the owner
                    // is notified first.
                    RxClick.click(vIvDel) { callback();notifyRemoveRange(model) }
                    if (model.id.isNullOrEmpty()) {
                        if (model.type.isNullOrEmpty())
                            GlideUtils.loadRes(vIvIcon, R.drawable.ic_zwt)//默认图片
                        else GlideUtils.loadRes(vIvIcon, getIconByType(model.typeInt() ?: 1))
                    } else {
                        GlideUtils.load(
                            vIvIcon, GlideHelper.instance().changeUrl(model.url, ScreenUtils.getScreenWidth() / 4)
                        )
                    }
                }
            }

            vTvName.text = model.name
            // Only items whose type is outside 1 to 4 and 10, including items with no type, get
            // the edit drawable on the right to show their name can be changed. setBounds is
            // needed because setCompoundDrawables draws nothing for a drawable without bounds.
            when (model.typeInt()) {
                1, 2, 3, 4
                -> vTvName.setCompoundDrawables(null, null, null, null)
                10 -> vTvName.setCompoundDrawables(null, null, null, null)
                else -> {
                    BaseUtils.getDrawable(R.drawable.ic_vr_modify)
                        .apply { setBounds(0, 0, minimumWidth, minimumHeight) }
                        .let { vTvName.setCompoundDrawables(null, null, it, null) }//L,T,R,B
                }
            }

            RxClick.click(vTvName) {
                when (model.typeInt()) {
                    // Types 1..4 and the add tile cannot be renamed. Every other item opens the
                    // rename dialog.
                    1, 2, 3, 4, 10 -> {
                    }
                    else -> {
                        // The new name goes into both the view and the model, so it survives
                        // rebinding, before the owner is told via callback.
                        InputReasonDialog(act)
                            .setTitle("场景名称")
                            .setHint("请输入场景名称")
                            .setMaxLength(10)
                            .setContent(vTvName.text?.toString() ?: "")
                            .setLeft("取消")
                            .setRight("确定")
                            .setRightListener { data ->
                                vTvName.text = data
                                model.name = data

                                callback()
                            }.show()
                    }
                }
            }
            // Preset types and items with no type start an image pick and upload. The add tile
            // instead asks for a name, up to 10 characters, and inserts a new item.
            RxClick.click(vIvIcon) {
                if (model.typeInt() in 1..4 || model.type.isNullOrEmpty()) {
                    selectImage(model)
                } else if (model.typeInt() == 10) {
                    //添加项：输入名称后新增一个场景
                    InputReasonDialog(act)
                        .setTitle("场景名称")
                        .setHint("请输入场景名称")
                        .setMaxLength(10)
                        .setContent(model.name ?: "")
                        .setLeft("取消")
                        .setRight("确定")
                        .setRightListener { s ->
                            val item = FileModel()
                            item.name = s
                            // Removing and re-adding addModel keeps the add tile last. The new
                            // item has no type, so tapping its icon later starts an image upload
                            // for it.
                            remove(addModel)
                            add(item)
                            add(addModel)
                            notifyChanged()
                        }.show()
                }
            }
        }
    }

    //选择一张图片上传，并回填到该项
    internal fun selectImage(fileModel: FileModel) {


        // Picks a single image and uploads it for this item. Only the first uploaded result is
        // written back, which fills in the item's id so bindData switches it from the preset icon
        // to the uploaded picture.
        PictureHelper.instance()
            .setCompress(true, 70, 1)
            .setShowCreateTime(true)
            .setMark(false)
            .start(act as AppCompatActivity, 1, false) {
                if (!it.isNullOrEmpty()) {
                    val url = it.map { it.realPath }

                    //上传图片
                    act.show()

                    // Each picked file carries the item's name in customData into uploadListOrder.
                    it.forEach {
                        it.customData = fileModel.name
                    }
                    // Uploads under orderId with the orderV1 picture type. An empty result leaves
                    // the item unchanged, but the progress dialog shown above is dismissed in
                    // either case.
                    OssUploadUtils.uploadListOrder(act, orderId, PicType.orderV1, it) {
                        if (it.isNotEmpty()) {
                            fileModel.url = it[0].url
                            fileModel.id = it[0].id
                            notifyChanged()
                            callback()
                        }
                        act.dismissDialog()
                    }



                }


            }
    }

    //弹出拍照/相册选择，上传后回填到该项或新增一个场景
    private fun selectImage1(fileModel: FileModel) {

        PictureHelper.instance().setMaxSelectNum(9)

        mDialogSelImg.datas = arrayOf("拍照", "相册选择")
        mDialogSelImg.setonItemClickListener { view, position, data ->
            PictureHelper.instance()
                .setCompress(false)
                .setMark(false)
                .start(act as AppCompatActivity, position, false) {
                    if (!it.isNullOrEmpty()) {
                        val url = it.map { it.realPath }

                        //上传图片
                        act.show()

                        UpImageSingleUtil.instance().clear()
                        UpImageSingleUtil.instance()
                            .postNoCompress1(act as AppCompatActivity, url, null) { list, success ->
                                if (success) {
                                    if (!list.isNullOrEmpty()) {
                                        if (fileModel.typeInt() in 1..4) {
                                            fileModel.url = list[0].url
                                            fileModel.id = list[0].id
                                            notifyChanged()
                                        } else {
                                            list[0].name = "场景名称"
                                            list[0].type = null
                                            remove(addModel)
                                            add(list[0])
                                            add(addModel)
                                            notifyChanged()
                                        }
                                        callback()
                                    }
                                }
                                act.dismissDialog()
                            }
                    }

                }
        }
        mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")

    }

    /**
     * Three columns with 12dp gaps both ways. Auto-expand is off, so a last row with fewer than
     * three tiles is not stretched to fill the width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper =
        GridLayoutHelper(3)
            .apply {
                setAutoExpand(false)
                setVGap(BaseUtils.getDimen(R.dimen.dp_12))
                setHGap(BaseUtils.getDimen(R.dimen.dp_12))
            }

    override fun onItemClickListener(itemView: View, pos: Int, model: FileModel?) {

    }
}
