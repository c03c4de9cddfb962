package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import briverel.common.helper.rxbus.RxBusHelper

/**
 * A profile text edited (the title, its hint, the text handed): 确定 saves it through [save]
 * (app/user/edit), empty refused, and the profile screens re-read the user.
 */
abstract class ProfileTextAct(private val title: String, private val hint: String) : BaseActivity<UserPresenter>(), IUserView {

    private val vEdit by lazy { findViewById<EditText>(R.id.vEdit) }

    /** The text handed to the screen, or null for none. */
    abstract fun handed(): String?

    abstract fun save(text: String)

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_text_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv(title, "确定")
        mHeaderLayout.setTvRightSelected(true)
        vEdit.hint = hint
        handed()?.let { vEdit.setText(it) }
    }

    override fun onTvRightClick() {
        val text = vEdit.text.toString().trim()
        if (text.isEmpty()) ToastUtils.showToast(hint) else save(text)
    }

    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }
}

/** 修改昵称: the nickname (extra "name") edited. */
class UsernameActivity : ProfileTextAct("修改昵称", "请输入昵称") {
    override fun handed(): String? = intent.getStringExtra("name")

    override fun save(text: String) = mPresenter.getUserInfoUpdateData(nickname = text)
}
