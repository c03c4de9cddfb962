/*
 * Loads a paged, filterable list of common questions and the detail of one question, and posts an
 * account-logout request. Each call goes through postP and hands its result to the attached
 * ICommonQuestionView. Only the list call forwards errors and completion, which lets the view stop
 * its loading state.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.QuestionModel
import com.briverel.my.view.ICommonQuestionView

class CommonQuestionPt : BasePresenter<ICommonQuestionView>(){
    fun getQuestionList(page:Int, type:Int, keyWords:String?=null) {
        val params = Params()
        params.put("page",page)
        // keyWords is sent only when it has text, so null and empty both request the unfiltered
        // list; status is always sent as 1.
        if (!keyWords.isNullOrEmpty()){
            params.put("keyWords",keyWords)
        }
        params.put("status",1)
        params.put("type",type)
        postP("app/question/getList",params, object : ReqCallBack<List<QuestionModel>>(){
            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }

            override fun OnSuccess(model: List<QuestionModel>?) {
                view?.getQList(model)
            }
        }.setIspaging())
    }

    /**
     * Sends no parameters, and the view is told only on success.
     */
    fun accountLoginOut() {
        postP("app/user/accountLoginOut", Params(), object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.accountSuc()
            }
        })
    }

    fun getQuestionDet(id: String?) {
        val params = Params()
        params.put("id", id)
        postP("app/question/detail", params, object : ReqCallBack<QuestionModel>() {
            override fun OnSuccess(model: QuestionModel?) {
                view?.getDet(model)
            }
        })
    }
}
