package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import briverel.common.utils.PhoneUtils
import briverel.common.widget.item.CommonSelectedLayout
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R

/**
 * 我的上级: the manager's "name" and "phone" the "me" tab hands on (a user with none is handed the
 * text "null"); 拨打电话 calls the phone.
 */
class MateSupActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_mate_sup

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("我的上级")
        val name = intent.getStringExtra("name").takeUnless { it.isNullOrEmpty() || it == "null" }
        val phone = intent.getStringExtra("phone").takeUnless { it.isNullOrEmpty() || it == "null" }
        findViewById<CommonSelectedLayout>(R.id.vName).setRightTextContent(name ?: "暂无上级")
        findViewById<CommonSelectedLayout>(R.id.vPhone).setRightTextContent(phone ?: "-")
        findViewById<View>(R.id.vCall).apply {
            visibility = if (phone == null) View.GONE else View.VISIBLE
            setOnClickListener { PhoneUtils.call(this@MateSupActivity, phone) }
        }
    }
}
