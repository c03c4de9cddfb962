package com.briverel.fortune.ui.cashwithdrawal

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithdrawal.presenter.CashWithdrawalPresenter
import com.briverel.fortune.ui.cashwithdrawal.presenter.ICashWithdrawal

/** 提现: its title and the balance it may draw on. */
class CashWithdrawalAct : BaseActivity<CashWithdrawalPresenter>(), ICashWithdrawal {

    override fun getPresenter(): CashWithdrawalPresenter = CashWithdrawalPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.plain_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("提现")
        mPresenter.getWealthInfo()
    }

    override fun getInfo(model: WealthInfoModel) {
        findViewById<TextView>(R.id.vTvInfo).text = "可提现：${model.money ?: "0.0"}"
    }

    companion object {
        fun startAct(ctx: AbsActivity) {
            ctx.startActivity(Intent(ctx, CashWithdrawalAct::class.java))
        }
    }
}
