/*
 * Shows a grid of an order's photos in which a null entry stands for the add tile and every other
 * entry is a picked file with a delete button. Tapping the add tile opens the picture chooser with
 * the order id and file name from setOrderId. The files that come back are merged by removing
 * null, appending them and calling notifyItem(null). notifyData uses that same sequence, and
 * deleting a photo calls notifyRemove. The optional modify callback runs after each pick and each
 * delete.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterServicePictureAddItemBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CustomerUtils
import briverel.common.utils.GlideHelper

class ServicePictureAddItemAdapter(
    val ctx: AbsActivity<*>,
    val offlineFlag: Int = 2,
    val modify: (() -> Unit)? = null
) :
    BindingAdapter<AdapterServicePictureAddItemBinding, FileModel>() {

    /**
     * A value of 0 or below, including the default -1, means no limit; a positive value caps how
     * many photos the add tile lets through.
     */
    private var uploadNumber = -1

    private var orderId: String? = null
    private var fileName: String? = null

    fun setUploadNumber(number: Int) {
        uploadNumber = number
        notifyChanged()
    }

    /**
     * Store these before the add tile can be tapped, because the chooser reads them at tap time
     * and null values are passed as empty strings.
     */
    fun setOrderId(orderId: String?, fileName: String?) {
        this.orderId = orderId
        this.fileName = fileName
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureAddItemBinding {
        return inflateBinding(AdapterServicePictureAddItemBinding::inflate, parent)
    }

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {

    }

    /**
     * Strips any null entries, appends the new files and then passes null to notifyItem, the same
     * sequence the picker callback uses.
     */
    override fun notifyData(data: List<FileModel>?) {
        remove(null)
        addAll(data)
        notifyItem(null)
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureAddItemBinding>, position: Int, model: FileModel?) {
        holder.binding?.run {
            if (null == model) {
                vIvDel.gone()
                vIvIcon.setImageResource(R.drawable.ic_add_3)

                vIvIcon.click {
                    // data also holds the null add tile, so the limit is compared against size
                    // minus one; with uploadNumber 1 and data [photo, null], size 2 >= 2, so a
                    // toast is shown and the chooser never opens.
                    if (uploadNumber > 0 && data.size >= uploadNumber + 1) {
                        ToastUtils.showToast("地暖离场照片只能上传一张")
                        return@click
                    }
                    // 拍照上传
                    // Picked files carry fileName and are uploaded for the order before they come back.
                    CustomerUtils.choicePictureOrder(ctx, orderId ?: "", fileName ?: "", data.size - 1,
                        isMuli = true, isMark = true, offlineFlag = offlineFlag) {
                            // Any existing null entry is removed before the picked files are
                            // appended, and null is then passed to notifyItem.
                            remove(null)
                            addAll(it)
                            notifyItem(null)

                            modify?.invoke()
                    }
                }
            } else {
                vIvDel.visible()
                vIvDel.click {
                    // The file is only removed from the adapter's list here; modify is then called
                    // so the owner can react to the change.
                    notifyRemove(model)

                    modify?.invoke()
                }

                // The URL is sized for a quarter of the screen width, which suits a grid of about
                // four tiles across, and the corner radius is 6dp.
                GlideUtils.loadCorners(
                    vIvIcon,
                    GlideHelper.instance().changeUrl(model.url, ScreenUtils.getWidth() / 4),
                    BaseUtils.getDimen(R.dimen.dp_6)
                )

                vIvIcon.click {
                    // Only entries with a non-empty URL go to the viewer, which opens at this
                    // row's adapter position.
                    data.filter { !it?.url.isNullOrEmpty() }.map { it?.url }.run {
                        ImageActivity.startImageActivity(ctx, vIvIcon, this, null, position)
                    }
                }
            }
        }
    }
}
