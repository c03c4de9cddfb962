package com.briverel.message

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.base.view.IBaseView
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.push.getui.entity.NoticeEntity

/** A message screen: told each page of messages. */
interface IMessageView : IBaseView {
    fun onMessageData(result: List<NoticeEntity>?)
}

/**
 * The message screens' request: the user's messages (of bigType [type], or all), newest first, a
 * page at a time. The back end marks the messages it answers read, so the tab's unread dot is
 * checked again (bus 31, MainAct).
 */
class MessagePresenter : BasePresenter<IMessageView>() {

    fun getMessageList(type: String?, page: Int) {
        val params = Params()
        params.put("type", type)
        params.put("current", page)
        postP("app/message/getList", params, object : ReqCallBack<List<NoticeEntity>>() {
            override fun OnSuccess(result: List<NoticeEntity>?) {
                view?.onMessageData(result)
                RxBus.instance().post(31, "")
            }
        }.setIspaging())
    }
}
