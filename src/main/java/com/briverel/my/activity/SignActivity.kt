package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.utils.StringUtils

/** 个性签名: the signature (extra "sign") edited; 确定 saves it (app/user/edit) and the profile screens re-read it. */
class SignActivity : BaseActivity<UserPresenter>(), IUserView {

    private val vEdit by lazy { findViewById<EditText>(R.id.vEdit) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_text_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("个性签名", "确定")
        mHeaderLayout.setTvRightSelected(true)
        vEdit.hint = "请输入个性签名"
        // SetupActivity hands "null" when the user has no signature
        val sign = intent.getStringExtra("sign")
        if (StringUtils.isValue(sign)) vEdit.setText(sign)
    }

    override fun onTvRightClick() {
        val sign = vEdit.text.toString().trim()
        if (sign.isEmpty()) ToastUtils.showToast("请输入个性签名") else mPresenter.getUserInfoUpdateData(signature = sign)
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }
}
