/*
 * Asks for the withdrawal password. Cancel just closes the dialog. Confirm refuses an empty entry
 * with a toast; otherwise it closes the dialog and passes the text to the listener set by
 * setOnPassword, which returns the dialog so that show can be chained onto it.
 */
package com.briverel.fortune.widget

import android.widget.EditText
import android.widget.TextView
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R

/** The withdrawal password dialog: 确定 hands the password entered to the caller. */
class CashDialog : BaseDialogFra() {

    private var onPassword: ((String) -> Unit)? = null

    fun setOnPassword(listener: (String) -> Unit): CashDialog {
        onPassword = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.dialog_cash

    override fun initView() {
        findVId<TextView>(R.id.vTvCashCancel).setOnClickListener { dismiss() }
        findVId<TextView>(R.id.vTvCashConfirm).setOnClickListener {
            // The text is not trimmed, so spaces count as input and are passed on.
            val password = findVId<EditText>(R.id.vEtCashPwd).text.toString()
            if (password.isEmpty()) {
                ToastUtils.showToast("请输入提现密码")
                return@setOnClickListener
            }
            dismiss()
            onPassword?.invoke(password)
        }
    }
}
