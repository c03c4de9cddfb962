/*
 * Shows the user's messages of one bigType as a paged list, acting as the IMessageView of a
 * MessagePresenter. initView hooks load-more to request() and then asks for the first page. Each
 * request sends the intent's "type" with the list's current page, and the presenter hands each
 * answered page back through onMessageData into the list and its adapter.
 */
package com.briverel.message.activity

import android.os.Bundle
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.hydhome.R
import com.briverel.message.IMessageView
import com.briverel.message.MessageAdapter
import com.briverel.message.MessagePresenter
import com.briverel.push.getui.entity.NoticeEntity

/** A message list (a push notification opens it): the user's messages of the bigType "type", newest first. */
class MessageListActivity : BaseActivity<MessagePresenter>(), IMessageView {

    private val mAdapter = MessageAdapter()
    private val vRecyclerView by lazy { findViewById<SuperRecyclerView>(R.id.vRecyclerView) }

    override fun getPresenter(): MessagePresenter = MessagePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("消息")
        vRecyclerView.setOnLoadMoreListener { request() }
        request()
    }

    /**
     * The extra and the page are read again on every call, so load-more asks for whatever page the
     * list holds at that moment; a missing "type" extra is sent as null.
     */
    override fun request() = mPresenter.getMessageList(intent.getStringExtra("type"), vRecyclerView.page)

    override fun onMessageData(result: List<NoticeEntity>?) {
        vRecyclerView.showPage(mAdapter, result)
    }
}
