package com.briverel.message

import android.os.Bundle
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.hydhome.R

/** The 消息 tab: its title only (nothing in the tree describes its content). */
class MessageFragment : AbsFragment() {
    override fun getLayoutId(): Int = R.layout.plain_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("消息")
    }
}
