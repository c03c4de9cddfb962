package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.R
import com.briverel.base.utils.ToastUtils
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog

/**
 * Lists a region's reserve hotlines; a number is dialed only after the user confirms it in a
 * prompt.
 */
internal class ReserveHotlineCallback(
    private val fragment: MyOrderServiceMapFra
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // Null and empty results both show a toast, and no dialog opens.
        if (!result.isNullOrEmpty()) {
            // the hotline numbers come as one comma-separated string
            val phones = result.split(",")
            BottomDialog()
                .setDatas(phones)
                .setonItemClickListener { view, position, item -> onHotlineClicked(fragment, view, position, item) }
                .show(fragment.getChildFragmentManager(), "mDialogPhones")
        } else {
            ToastUtils.showToast("该地区暂无预约热线电话")
        }
    }

    private fun onHotlineClicked(
        fragment: MyOrderServiceMapFra,
        view: View?,
        position: Int,
        item: String
    ) {
        PromptDialog(fragment.getMContext())
            .setTitle("拨打预约热线")
            .setContent(item)
            .setContentSize(R.dimen.sp_20)
            .setContentColor(R.color.cl_067C5F)
            .setLeft("取消")
            .setRight("拨打")
            .setRightListener { onCallConfirmed(fragment, item) }
            .show()
    }

    /**
     * Dials the same text that the prompt showed.
     */
    private fun onCallConfirmed(fragment: MyOrderServiceMapFra, item: String) {
        PhoneUtils.call(fragment.getMContext(), item)
    }
}
