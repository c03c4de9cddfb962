package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterPicUploadBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.CustomerUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType

/**
 * Photos of a pressure test, uploaded to the order as they are taken.
 * type 1 (普通试压): any number of photos, then an add tile; a photo can be deleted.
 * type 2 (智能试压): the fixed named slots it is given; an empty slot has id "-1" and a tap fills
 * or replaces its photo.
 */
class PicUploadAdapter(val act: AbsActivity<*>, val orderId: String?, val type: Int) :
    BindingAdapter<AdapterPicUploadBinding, FileModel>() {

    private var fileName: String? = null

    /** The uploaded photos' ids, comma-separated ("" when none). */
    val ids: String
        get() = data.filter { !it.id.isNullOrEmpty() && it.id != "-1" }.joinToString(",") { it.id!! }

    fun setFileName(name: String?) {
        fileName = name
        notifyChanged()
    }

    fun notifyData() {
        notifyChanged()
    }

    override fun getItemCount(): Int = data.size + if (type == 1) 1 else 0

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPicUploadBinding =
        inflateBinding(AdapterPicUploadBinding::inflate, parent)

    override fun onBindViewHolder(holder: BindingVH<AdapterPicUploadBinding>, position: Int) {
        if (position < data.size) {
            bindData(holder, position, data[position])
            return
        }
        holder.binding.apply {
            vIvPic.setImageResource(R.drawable.ic_vr_add)
            vIvDel.gone()
            vTvName.text = fileName ?: "添加图片"
            vIvPic.click { pick(null) }
        }
    }

    override fun bindData(holder: BindingVH<AdapterPicUploadBinding>, position: Int, model: FileModel) {
        holder.binding.apply {
            val empty = model.url.isNullOrEmpty() || model.id == "-1"
            if (empty) vIvPic.setImageResource(R.drawable.ic_zwt) else GlideUtils.load(vIvPic, model.url)
            vTvName.text = if (type == 2) model.name else fileName
            if (type == 1) vIvDel.visible() else vIvDel.gone()
            vIvDel.click { notifyRemove(model) }
            vIvPic.click { if (type == 2) pick(model) }
        }
    }

    /** Takes a photo and uploads it: into the slot given, or (null) as a new photo. */
    private fun pick(slot: FileModel?) {
        CustomerUtils.takePicOrder(act, listener = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result.isNullOrEmpty()) return
                act.show()
                OssUploadUtils.uploadListOrder(act, orderId, PicType.order, result) { files ->
                    act.dismissDialog()
                    if (files.isEmpty()) return@uploadListOrder
                    if (slot != null && type == 2) {
                        slot.id = files[0].id
                        slot.url = files[0].url
                        notifyChanged()
                    } else if (slot == null) {
                        notifyData(files)
                    }
                }
            }

            override fun onCancel() {}
        })
    }

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {
    }
}
