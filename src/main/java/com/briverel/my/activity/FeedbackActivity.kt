/*
 * Collects a feedback text in a shared edit layout and posts it. The hint and minimum height are
 * set in code. 提交 refuses empty or blank text, and on success shows a toast and closes.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.EditText
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R

/** 意见反馈: a text sent to the back end (app/feedback/add). */
class FeedbackActivity : AbsActivity() {

    private val vEdit by lazy { findViewById<EditText>(R.id.vEdit) }

    override fun getLayoutId(): Int = R.layout.activity_text_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("意见反馈", "提交")
        mHeaderLayout.setTvRightSelected(true)
        vEdit.hint = "请输入您的意见或建议"
        // The shared layout is reused here, so the five-line minimum is set in code.
        vEdit.minLines = 5
    }

    override fun onTvRightClick() {
        val content = vEdit.text.toString().trim()
        // Checking after trim rejects text made only of spaces.
        if (content.isEmpty()) {
            ToastUtils.showToast("请输入您的意见或建议")
            return
        }
        postP("app/feedback/add", Params().put("content", content), object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                ToastUtils.showToast("提交成功")
                finish()
            }
        })
    }
}
