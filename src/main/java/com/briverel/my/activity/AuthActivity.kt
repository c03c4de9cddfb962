/*
 * Sends the user's real name and ID number through BankPresenter and follows up on the answer. The
 * header's 提交 checks the two fields in order and shows a toast for the first empty one. When both
 * are filled it calls getUserAuthData. The presenter answers through onUserAuthData, which
 * broadcasts a user-info update, opens the signerUrl in BrowserAct and closes this screen. The
 * other IBankView callbacks have nothing to do here.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.activity.BrowserAct
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.webview.WebParam

/**
 * 服务信息确认: the real name and ID number sent (app/user/bindIDcard); the answered signerUrl opens
 * in the browser screen and the profile screens re-read the user.
 */
class AuthActivity : BaseActivity<BankPresenter>(), IBankView {

    override fun getPresenter(): BankPresenter = BankPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_auth

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("服务信息确认", "提交")
        mHeaderLayout.setTvRightSelected(true)
    }

    /**
     * Reads the field afresh on every call, so the validation and the request each see the current
     * trimmed text.
     */
    private fun text(id: Int) = findViewById<CommonEditHLayout>(id).getEditTextContent().trim()

    override fun onTvRightClick() {
        // The real name is checked before the ID number, so only the first missing field gets a
        // toast; the request is sent only when both are non-empty.
        when {
            text(R.id.vRealName).isEmpty() -> ToastUtils.showToast("请输入真实姓名")
            text(R.id.vIdNum).isEmpty() -> ToastUtils.showToast("请输入身份证号")
            else -> mPresenter.getUserAuthData(text(R.id.vRealName), text(R.id.vIdNum))
        }
    }

    /**
     * The update broadcast goes out before the browser opens and this screen finishes, so the
     * profile screens re-read the user even if the browser is left early.
     */
    override fun onUserAuthData(signerUrl: String) {
        RxBusHelper.sendUserInfoUpdate(signerUrl)
        BrowserAct.start(this, WebParam().apply {
            title = "服务信息确认"
            url = signerUrl
        })
        finish()
    }

    /**
     * The remaining overrides are required by IBankView but are not used by this screen, so they
     * do nothing.
     */
    override fun onUserInfoData(result: UserEntity?) {}

    override fun onBranchData(result: List<BranchEntity>?) {}

    override fun onBankInfoData(result: BankEntity?) {}

    override fun onBankBindData(result: String?) {}

    override fun onError() {}

    override fun onComplete() {}
}
