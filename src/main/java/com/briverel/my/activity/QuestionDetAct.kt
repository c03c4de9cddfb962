/*
 * Shows one common question and its answer. start() puts the question id in the "id" extra, and
 * the lazy id reads it back. initView prepares the loading layout, then request() asks
 * CommonQuestionPt for the details, which arrive in getDet.
 */
package com.briverel.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.QuestionModel
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView

import kotlinx.android.synthetic.main.act_question_det.*

/**
 * 通用问题详情页面
 */
class QuestionDetAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {
    private val id: String? by lazy { intent.getStringExtra("id") }

    companion object {
        fun start(ctx: Context, id: String?) {
            val intent = Intent(ctx, QuestionDetAct::class.java)
            intent.putExtra("id", id)
            ctx.startActivity(intent)
        }
    }

    override fun getPresenter(): CommonQuestionPt = CommonQuestionPt().attachView(this)
    override fun getLayoutId(): Int {
        return R.layout.act_question_det
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("问题详情")
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter?.getQuestionDet((id))
    }

    override fun getDet(data: QuestionModel?) {
        // A null model or question sets null text, which leaves the question view empty.
        vTvQuestion.text = data?.question
        // The answer is rendered as HTML; a null answer leaves the view's previous text in place.
        data?.answer?.let { vTvAnswer.text = android.text.Html.fromHtml(it, android.text.Html.FROM_HTML_MODE_LEGACY) }
    }
}
