package com.briverel.message.activity

import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.hydhome.R

/** A message list: its title and the message type it was handed (extra "type"). */
class MessageListActivity : AbsActivity() {
    override fun getLayoutId(): Int = R.layout.plain_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("消息")
        findViewById<TextView>(R.id.vTvInfo).text = "类型：${intent.extras?.get("type") ?: ""}"
    }
}
