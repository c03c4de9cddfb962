package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.helper.rxbus.RxBusHelper

/** 修改昵称: the nickname (extra "name") edited; 确定 saves it (app/user/edit) and the profile screens re-read it. */
class UsernameActivity : BaseActivity<UserPresenter>(), IUserView {

    private val vEdit by lazy { findViewById<EditText>(R.id.vEdit) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_text_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("修改昵称", "确定")
        mHeaderLayout.setTvRightSelected(true)
        vEdit.hint = "请输入昵称"
        vEdit.setText(intent.getStringExtra("name"))
    }

    override fun onTvRightClick() {
        val name = vEdit.text.toString().trim()
        if (name.isEmpty()) ToastUtils.showToast("请输入昵称") else mPresenter.getUserInfoUpdateData(nickname = name)
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }
}
