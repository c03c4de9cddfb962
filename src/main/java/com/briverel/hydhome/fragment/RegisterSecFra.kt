/*
 * Second registration step: receives the phone and code from RegisterFirstFra as a RegParamModel
 * on RxBus code 4, then collects a password, its confirmation and an optional invitation code. The
 * register button is selected only while both password fields are non-empty. Tapping it requires
 * the agreement widget to be ticked; if it is not, a dialog appears whose confirm button ticks it
 * and continues. checkRegister validates both passwords with CommonUtils.isMatchesPwd, requires
 * them to be equal, fills the model and hands it to RegisterSecPresenter, which reports back
 * through registerSuc.
 */
package com.briverel.hydhome.fragment

import android.os.Bundle
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.hydhome.R
import com.briverel.hydhome.activity.RegisterAct
import com.briverel.hydhome.model.RegParamModel
import com.briverel.hydhome.presenter.RegisterSecPresenter
import com.briverel.hydhome.view.IRegisterSec
import kotlinx.android.synthetic.main.fra_register_sec.*
import briverel.common.model.UserModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.dialog.PromptDialog

class RegisterSecFra : BaseFragment<RegisterSecPresenter>(), IRegisterSec {

    /**
     * Stays null until the code 4 event arrives, and while it is null checkRegister does nothing
     * without any message.
     */
    private var model: RegParamModel? = null
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("新用户注册")
        mHeaderLayout?.hideline()
        setRxBus()

        // Declared as a local function so that the direct tap and the dialog's confirm button run
        // the same checks.
        fun checkRegister() {
            if (CommonUtils.isMatchesPwd(mIEtPwd.text) && CommonUtils.isMatchesPwd(mIEtPwdAgain.text)) {
                // Equality is checked only after both passwords pass the format rule, so a format
                // failure shows the length toast even when the two entries differ.
                if (mIEtPwd.text != mIEtPwdAgain.text) {
                    ToastUtils.showToast("输入的密码不一致")
                    return
                }

                model?.let {
                    it.password = mIEtPwd.text
                    // An empty invitation field leaves the model's code unchanged.
                    if (!mIEtInvi.isEmpty()) {
                        it.code = mIEtInvi.text
                    }
                    show()
                    mPresenter.register(it)
                }
            } else {
                ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
            }
        }

        RxClick(mTvRegister) {
            if (mTvRegister.isSelected) {
                if (!vWidgetAgree.isAgree()) {
                    PromptDialog(mContext)
                        .setTitle("隐私提示")
                        .setZcSpan(vWidgetAgree.getSpan(null, "点击确定表示您已阅读并同意 用户协议 及 隐私政策"))
                        .setRight("确定")
                        .setLeft("取消")
                        .setPCancelable(false).apply {
                            setRightListener {
                                this@RegisterSecFra.vWidgetAgree.setIvSelected()
                                checkRegister()
                            }
                            show()
                        }

                } else {
                    checkRegister()
                }
            }
        }

        mIEtPwd.setTextChange {
            isCanLogin()
        }

        mIEtPwdAgain.setTextChange {
            isCanLogin()
        }


    }

    override fun getLayoutId(): Int = R.layout.fra_register_sec

    override fun getPresenter(): RegisterSecPresenter = RegisterSecPresenter().attachView(this)


    private fun isCanLogin() {
        mTvRegister.isSelected = !mIEtPwdAgain.isEmpty() && !mIEtPwd.isEmpty()
    }

    override fun onIvLeftClick() {
        (mContext as RegisterAct).setCurrentItem(0)
    }

    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 4) { it: RegParamModel ->
            model = it
            mRootView.postDelayed({
                mIEtPwd.showSoftinput()
            }, 200)
        }
    }

    override fun registerSuc(model: UserModel) {//注册验证邀请码的时候
        // Code 44 with value 1 is posted only when an invitation code was entered; after that, the
        // host is finished and the new UserModel is posted on code 6.
        if (!mIEtInvi.isEmpty()) {
            RxBus.instance().post(44, 1)
        }
        mContext.finish()
        RxBus.instance().post(6,model)
    }
}
