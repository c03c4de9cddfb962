/*
 * Loads one reservation's review by the intent's "id" as a raw JSONObject. It shows the level as
 * stars out of 5, along with the content and createTime behind fixed labels. Nothing is drawn when
 * the answer is null.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import briverel.common.widget.comment.CommentView
import org.json.JSONObject

/** 查看评价: a reservation's review (extra "id", app/reserve/getReserveComment): its stars, text and time. */
class CommentActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_comment

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("查看评价")
        postP("app/reserve/getReserveComment", Params().put("id", intent.getStringExtra("id")), object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                if (json == null) return
                // optInt gives 0 when "level" is missing, and optString below gives an empty
                // string for a missing key, so absent fields show as no stars or as a bare label.
                findViewById<CommentView>(R.id.vCommentView).setLevel(5, json.optInt("level"), false)
                findViewById<TextView>(R.id.vContent).text = "评价内容：" + json.optString("content")
                findViewById<TextView>(R.id.vTime).text = "评价时间：" + json.optString("createTime")
            }
        })
    }
}
