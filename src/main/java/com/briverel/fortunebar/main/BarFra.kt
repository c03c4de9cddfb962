package com.briverel.fortunebar.main

import android.os.Bundle
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.fortunebar.R

/** The 财吧 tab: its title only (nothing in the tree describes its content). */
class BarFra : AbsFragment() {
    override fun getLayoutId(): Int = R.layout.plain_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("财吧")
    }
}
