package com.briverel.orderform.main

import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity

/** A bare screen of the app's kind, hosting a tab as MainAct does. */
class Host : AbsActivity() {
    override fun getLayoutId(): Int = 0
    override fun initView(savedInstanceState: Bundle?) {}
}
