/*
 * Runs the withdrawal screen. At start it asks the presenter for the wealth info and shows the
 * balance that can be drawn. Tapping withdraw reads the trimmed amount and opens CashDialog, and
 * the dialog's password callback calls withdraw. withdraw shows a loading state, has the presenter
 * run checkApply, and asks for the withdrawal itself only inside that check's callback. A failed
 * request or an encryption exception clears the loading state again.
 */
package com.briverel.fortune.ui.cashwithdrawal

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithdrawal.presenter.CashWithdrawalPresenter
import com.briverel.fortune.ui.cashwithdrawal.presenter.ICashWithdrawal
import com.briverel.fortune.widget.CashDialog

/** 提现: the balance, the amount to draw, then the withdrawal password (CashDialog), checked and sent. */
class CashWithdrawalAct : BaseActivity<CashWithdrawalPresenter>(), ICashWithdrawal {

    /**
     * One dialog is made on the first tap and reused. setOnPassword replaces its listener on every
     * tap, so the amount withdrawn is always the one read at the latest tap.
     */
    private val mDialogCash by lazy(LazyThreadSafetyMode.NONE) { CashDialog() }

    override fun getPresenter(): CashWithdrawalPresenter = CashWithdrawalPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_cash_withdrawal

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("提现")
        findViewById<TextView>(R.id.vTvWithdraw).RxClick {
            // Only a string that is empty after trimming is refused. Any other text, non-numeric
            // text included, goes on to the dialog and the presenter.
            val amount = findViewById<EditText>(R.id.vEtAmount).text.toString().trim()
            if (amount.isEmpty()) {
                ToastUtils.showToast("请输入提现金额")
                return@RxClick
            }
            mDialogCash.setOnPassword { withdraw(amount, it) }.show(supportFragmentManager, "mDialogCash")
        }
        mPresenter.getWealthInfo()
    }

    override fun getInfo(model: WealthInfoModel) {
        // A null money reads 可提现：0.0, and a money of 12.5 reads 可提现：12.5.
        findViewById<TextView>(R.id.vTvInfo).text = "可提现：${model.money ?: "0.0"}"
    }

    /** checkApply throws when the password can't be encrypted with the presenter's key; that failure is told here. */
    private fun withdraw(amount: String, password: String) {
        show()
        try {
            mPresenter.checkApply(amount, password) { mPresenter.withdraw(amount, password) }
        } catch (e: Exception) {
            dismiss()
            ToastUtils.showToast("提现密码无法加密，暂不能提现")
        }
    }

    /**
     * A failed request clears the loading state that withdraw opened.
     */
    override fun OnFailed(code: Int) {
        dismiss()
    }

    companion object {
        fun startAct(ctx: AbsActivity) {
            ctx.startActivity(Intent(ctx, CashWithdrawalAct::class.java))
        }
    }
}
