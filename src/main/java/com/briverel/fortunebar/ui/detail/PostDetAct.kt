/*
 * Shows a post's id under a fixed title. startAct puts the id in the "tid" extra and initView
 * reads it back, showing an empty id when the extra is missing or null.
 */
package com.briverel.fortunebar.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.fortunebar.R

/** A post's detail: its title and the post id it was handed (extra "tid"). */
class PostDetAct : AbsActivity() {
    override fun getLayoutId(): Int = R.layout.plain_info

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("帖子详情")
        findViewById<TextView>(R.id.vTvInfo).text = "帖子：${intent.extras?.get("tid") ?: ""}"
    }

    companion object {
        fun startAct(ctx: Context, id: String?) {
            ctx.startActivity(Intent(ctx, PostDetAct::class.java).putExtra("tid", id))
        }
    }
}
