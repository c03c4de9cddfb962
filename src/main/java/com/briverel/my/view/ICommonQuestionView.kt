/*
 * Callbacks of the common-question screens. Every one has an empty body, so a screen overrides
 * only those it uses.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.QuestionModel

/**
 * 常见问题
 */
interface ICommonQuestionView : IBaseView {

    fun getQList(list: List<QuestionModel>?) {}

    fun getDet(data: QuestionModel?) {}

    fun accountSuc() {}

    fun onError() {}

    fun onCompleted() {}
}
