/*
 * Searches the points issued to people matching the intent's "keyword", using the prisavel
 * BaseActivity with a data binding and the generic BaseViewModel. initView titles the page, hooks
 * the adapter and load-more to the binding's list, sets up the load layout and asks for the first
 * page. request() posts the keyword and the list's current page and puts each answered page into
 * the adapter. onError marks the list's load as failed.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.adapter.SellerVipJfDetailAdapter
import com.velmerex.other.databinding.FraJfDetailItemBinding
import com.velmerex.other.model.VipJfDetailModel

/**
 * 积分查询 (/me/integral): the points issued to the people whose name or mobile holds the
 * "keyword" (v1/app/points/searchList), a page at a time, in the VIP points detail's page and rows.
 */
class IntegralActivity : BaseActivity<FraJfDetailItemBinding, BaseViewModel>() {

    /**
     * The adapter is created lazily, on first use in initView. It is built with this screen and
     * mode 1.
     */
    private val mAdapter by lazy { SellerVipJfDetailAdapter(this, 1) }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("积分查询：${intent.getStringExtra("keyword") ?: ""}")
        getBinding()?.vRvContent?.apply {
            addAdapter(mAdapter)
            setOnLoadMoreListener { request() }
        }
        // The load layout is set up before the first request, so that request has its loading UI
        // in place.
        setUiLoadLayout()
        request()
    }

    override fun request() {
        // Without a binding, no request is sent.
        val list = getBinding()?.vRvContent ?: return
        val params = Params().apply {
            put("keyword", intent.getStringExtra("keyword"))
            put("current", list.getPage())
        }
        mViewModel?.postJ("v1/app/points/searchList", params, object : ReqSubscriber<List<VipJfDetailModel>>() {
            override fun onSuccess(data: List<VipJfDetailModel>) {
                list.showPage(mAdapter, data)
            }
        }.setPage().setKey_2("records"))?.submit()
    }

    override fun onError() {
        super.onError()
        // The list is told its load failed after the base error handling runs.
        getBinding()?.vRvContent?.loadFailed()
    }
}
