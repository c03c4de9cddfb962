/*
 * Serves both the application and the adding of a 服务专员, chosen by the intent's "type". For type 0,
 * initView asks UserPresenter for the logged-in user, and onUserInfoData pre-fills the name and
 * mobile. 提交 validates the name, the phone and the area, then posts them together with the type.
 * On success it shows the answer, broadcasts a user-info update with that answer and closes the
 * screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.widget.item.CommonEditHLayout
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

/**
 * 服务专员: "type" 0 applies to become one (name and mobile filled from the profile), 1 adds a
 * registered user as one; both send app/commissioner/apply. An application is then under review
 * (the user's isApply), which the "me" tab reads again.
 */
class CommissionerActivity : BaseActivity<UserPresenter>(), IUserView {

    /**
     * A missing extra reads as 0, so the screen defaults to the application form.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    private fun field(id: Int) = findViewById<CommonEditHLayout>(id)

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_commissioner

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv(if (type == 0) "申请服务专员" else "添加服务专员", "提交")
        // Only the application form is pre-filled, and only when a user is logged in; type 1
        // starts with empty fields.
        if (type == 0) CommonApp.getUser()?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onUserInfoData(result: UserEntity?) {
        // A null result clears both fields, since null is passed on as the content.
        field(R.id.vName).setEditTextContent(result?.realname)
        field(R.id.vPhone).setEditTextContent(result?.mobile)
    }

    override fun onTvRightClick() {
        val (name, phone, area) = listOf(R.id.vName, R.id.vPhone, R.id.vArea).map { field(it).getEditTextContent().trim() }
        // All three checks must pass: a non-empty name and area, and a phone that
        // PhoneUtils.isPhoneNumber accepts. One toast names every requirement.
        if (name.isEmpty() || !PhoneUtils.isPhoneNumber(phone) || area.isEmpty()) {
            ToastUtils.showToast("请填写姓名、正确的手机号和服务区域")
            return
        }
        // The type goes with the form, so the same endpoint can tell an application (0) from an
        // addition (1).
        val params = Params().put("type", type).put("realname", name).put("mobile", phone).put("serviceArea", area)
        postP("app/commissioner/apply", params, object : ReqCallBack<String>() {
            override fun OnSuccess(result: String?) {
                ToastUtils.showToast(result)
                RxBusHelper.sendUserInfoUpdate(result)
                finish()
            }
        })
    }
}
