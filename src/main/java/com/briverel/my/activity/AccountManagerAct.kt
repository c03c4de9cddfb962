/*
 * Offers 注销账号 behind a confirmation dialog. Only the dialog's right button calls the presenter's
 * accountLoginOut. When that succeeds, the presenter calls back into accountSuc, which shows a
 * toast, closes this screen and posts the bus event that the code acts on.
 */
package com.briverel.my.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView
import briverel.common.widget.dialog.PromptDialog
import org.jetbrains.anko.startActivity

/** 账号管理: 注销账号, once confirmed, closes the account (app/user/accountLoginOut) and signs the user out. */
class AccountManagerAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {
    companion object {
        fun start(ctx: Context) = ctx.startActivity<AccountManagerAct>()
    }

    /**
     * The presenter is the same CommonQuestionPt type the questions screen uses; it reaches this
     * screen only through the ICommonQuestionView callbacks.
     */
    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_account_manager

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("账号管理")
        findViewById<View>(R.id.vAccountLoginOut).setOnClickListener {
            PromptDialog(this)
                .setTitle("提示")
                .setContent("注销后账号将无法登录，是否注销?")
                .setLeft("取消")
                .setRight("注销")
                .setRightListener { mPresenter.accountLoginOut() }
                .show()
        }
    }

    /** Event 21 with 1 signs the user out and restarts MainAct, closing the settings screens. */
    override fun accountSuc() {
        // The screen finishes before event 21 goes out, so it is already closing when the other
        // screens react to the event.
        ToastUtils.showToast("注销成功")
        finish()
        RxBus.instance().post(21, 1)
    }
}
