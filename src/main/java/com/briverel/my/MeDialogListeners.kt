package com.briverel.my

import android.widget.TextView
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import com.briverel.my.entity.SignEntity

/**
 * 申请服务专员 (dialog_commissioner_apply): the prompt, closed by its button
 */
class ApplyDialogConvertListener : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        holder.setOnClickListener(R.id.vConfirm) { dialog.dismiss() }
    }
}

/**
 * 签到成功 (dialog_sign): the days signed in a row and the medals this sign-in gave
 */
class SignDialogConvertListener(private val sign: SignEntity?) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        showSign(holder, sign)
        holder.setOnClickListener(R.id.vConfirm) { dialog.dismiss() }
    }
}

/**
 * 签到成功 (dialog_sign_new): as dialog_sign; closing it refreshes the "me" tab
 */
class SignNewDialogConvertListener(private val sign: SignEntity?, private val frag: MeFragment) : ViewConvertListener() {
    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        showSign(holder, sign)
        holder.setOnClickListener(R.id.vConfirm) {
            dialog.dismiss()
            frag.request()
        }
    }
}

private fun showSign(holder: ViewHolder, sign: SignEntity?) {
    holder.getView<TextView>(R.id.vSignDays).text = "已连续签到${sign?.signDays ?: "1"}天"
    holder.getView<TextView>(R.id.vSignDiamond).text = "勋章 +${sign?.diamond ?: "0"}"
}
