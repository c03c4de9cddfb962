/*
 * Sends a review for the reservation named by the intent's "id": the CommentView's selected level
 * and the trimmed text. On success it shows a toast, posts CODE_ORDER_COMMENT on the bus so the
 * order lists reload, and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import briverel.common.helper.rxbus.Codes
import briverel.common.widget.comment.CommentView

/** 发表评价: the stars and text of a reservation's review (extra "id"), sent to app/reserve/addReserveComment; the order lists reload. */
class CommentAddActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_comment_add

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("发表评价", "提交")
        mHeaderLayout.setTvRightSelected(true)
    }

    override fun onTvRightClick() {
        // There is no check on the text, so an empty review text is sent as it is.
        val params = Params().put("id", intent.getStringExtra("id"))
            .put("level", findViewById<CommentView>(R.id.vCommentView).selectedLevel)
            .put("content", findViewById<EditText>(R.id.vContent).text.toString().trim())
        postP("app/reserve/addReserveComment", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                ToastUtils.showToast("评价成功")
                // The bus payload cannot be null, so a null answer is replaced with an empty
                // string.
                RxBus.instance().post(Codes.CODE_ORDER_COMMENT, model ?: "")
                finish()
            }
        })
    }
}
