package com.briverel.hydhome.activity

import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.hydhome.R

/**
 * The plainest form of the screens the start reaches that the tree names only by their extras:
 * a title and the text they were handed.
 */
abstract class PromptTextAct : AbsActivity() {
    abstract fun title(): String

    abstract fun content(): String?

    override fun getLayoutId(): Int = R.layout.act_prompt_text

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle(title())
        findViewById<TextView>(R.id.vTvContent).text = content()
    }
}
