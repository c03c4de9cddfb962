/*
 * Turns the hotline lookup result into a call flow: a comma-separated string becomes a bottom
 * list, picking a number asks for confirmation, and confirming dials it; null or empty input shows
 * a no-hotline toast.
 */
package com.velmerex.other.fragment

import com.velmerex.other.R
import com.briverel.base.utils.ToastUtils
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

internal class PhoneHotlineListener(val fra: MyOrderServiceFra) : Function1<String?, Unit> {
    override fun invoke(phones: String?) {
        //拨打预约热线，多个号码以逗号分隔
        if (!phones.isNullOrEmpty()) {
            // Splits on commas without trimming, so spaces beside a comma stay in the number shown
            // and dialled.
            val datas = phones.split(",")
            BottomDialog().setDatas(datas)
                .setonItemClickListener { _, _, item ->

                    PromptDialog(fra.mContext)
                        .setTitle("拨打预约热线")
                        .setContent(item.toString())
                        .setContentSize(R.dimen.sp_20)
                        .setContentColor(R.color.cl_067C5F)
                        .setLeft("取消").setRight("拨打")
                        .setRightListener { PhoneUtils.call(fra.mContext, item.toString()) }
                        .show()
                }
                .show(fra.childFragmentManager, "mDialogPhones")
        } else ToastUtils.showToast("该地区暂无预约热线电话")

    }

}
