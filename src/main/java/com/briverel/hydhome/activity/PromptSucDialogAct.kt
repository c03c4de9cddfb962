/*
 * Uses PromptTextAct as a bare notice: no header, an empty title, the msg extra as the text, and
 * the shared vTvOk button made visible to close the screen.
 */
package com.briverel.hydhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.briverel.base.rxbinding.RxClick
import com.briverel.hydhome.R

/** A success notice over the app: the message it was handed and "知道了", which closes it. */
class PromptSucDialogAct : PromptTextAct() {
    companion object {
        fun startAct(ctx: Context, msg: String, type: Int) {
            ctx.startActivity(Intent(ctx, PromptSucDialogAct::class.java).putExtra("msg", msg).putExtra("type", type))
        }
    }

    override fun isUseHeader(): Boolean = false

    override fun title() = ""

    /**
     * A missing msg extra gives null, which content() allows and which the text view shows as
     * empty.
     */
    override fun content() = intent.getStringExtra("msg")

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val ok = findViewById<View>(R.id.vTvOk)
        ok.visibility = View.VISIBLE
        RxClick(ok) { finish() }
    }
}
