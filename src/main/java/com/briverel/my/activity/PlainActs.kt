package com.briverel.my.activity

import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R

/**
 * The "me" screens the tree names only by their name and extras: each opens with its title and
 * shows what it was handed.
 */
open class PlainAct(private val title: String) : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(title)
        val extras = intent.extras
        findViewById<TextView>(R.id.vTvPlain).text =
            extras?.keySet()?.sorted()?.joinToString("\n") { "$it: ${extras.get(it)}" } ?: ""
    }
}

/** The me tab's 搜索 of a search type: SearchAct, which hands the keyword to the type's route. */
class CommonSearchActivity : briverel.common.ui.activity.SearchAct()
class BankActivity : PlainAct("银行卡")
