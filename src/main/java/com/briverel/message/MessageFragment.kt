/*
 * Signed in, the fragment sets up load-more and a push listener, then loads page one. reload
 * resets the list to page 1 before each full load, while load-more requests the page the list
 * already holds. Signed out, initView swaps in the login layout and returns before any list setup,
 * so no listener and no request exist.
 */
package com.briverel.message

import android.os.Bundle
import android.view.View
import briverel.common.helper.router.RouterHelper
import briverel.common.helper.rxbus.Codes
import briverel.common.widget.recyclerview.SuperRecyclerView
import com.briverel.base.Config
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.hydhome.R
import com.briverel.push.getui.entity.NoticeEntity

/**
 * The 消息 tab: the signed-in user's messages, newest first, loaded again each time the tab shows
 * and when a push arrives while it shows. Signed out, a prompt whose tap asks for the sign-in.
 */
class MessageFragment : BaseFragment<MessagePresenter>(), IMessageView {

    private val mAdapter = MessageAdapter()
    /**
     * This is a getter, so every use looks the view up again. requireView throws if it is read
     * before the fragment's view exists.
     */
    private val vRecyclerView get() = requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView)

    override fun getPresenter(): MessagePresenter = MessagePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_list

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("消息")
        if (!Config.isLogin) {
            setUiLoadSelfLayout(R.layout.layout_message_login)
            mRootView.findViewById<View>(R.id.vTvLogin).setOnClickListener { RouterHelper.buildLogin() }
            return
        }
        vRecyclerView.setOnLoadMoreListener { request() }
        // Tied to viewLifecycleOwner, so the subscription ends with the view. A push that arrives
        // while the tab is hidden is skipped, because showing the tab reloads the list anyway.
        RxBus.instance().registerRxBus(viewLifecycleOwner, Codes.CODE_MESSAGE_RECEIVE) { _: String? -> if (!isHidden) reload() }
        reload()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && Config.isLogin) reload()
    }

    private fun reload() {
        vRecyclerView.page = 1
        request()
    }

    override fun request() = mPresenter.getMessageList(null, vRecyclerView.page)

    override fun onMessageData(result: List<NoticeEntity>?) {
        vRecyclerView.showPage(mAdapter, result)
    }
}
