/*
 * Looks up an anti-counterfeit code passed in the "keyword" extra and shows the result. request()
 * runs from initView, and SecurityCodePresenter answers through onSecurityCodeData. Tapping
 * vSearch opens SearchActivity with the current keyword and hint text, then finishes this screen
 * instead of keeping it on the back stack.
 */
package com.briverel.my.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.SecurityCodeEntity
import com.briverel.my.presenter.SecurityCodePresenter
import com.briverel.my.view.ISecurityCodeView

import kotlinx.android.synthetic.main.activity_security_code.*

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.utils.StringUtils

/**
 * 防伪码查询界面
 */
class SecurityCodeActivity : BaseActivity<SecurityCodePresenter>(), ISecurityCodeView {
    override fun getPresenter(): SecurityCodePresenter = SecurityCodePresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.activity_security_code
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("防伪码查询")
        request()
        vSearch.setOnClickListener {
            SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_CODE_SECURITY, mKeyword,"请输入防伪码")
            finish()
        }
    }

    private val mKeyword: String? by lazy { intent.getStringExtra("keyword") }
    override fun request() {
        mPresenter.getSecurityCodeData(mKeyword)
    }

    @SuppressLint("SetTextI18n")
    override fun onSecurityCodeData(result: SecurityCodeEntity?) {
        // Each branch sets both views, so either outcome fully replaces the visibility left by the
        // other.
        if(result == null){
            vEmptyContent.visibility = View.VISIBLE
            vContent.visibility = View.GONE
        }else{
            vContent.visibility = View.VISIBLE
            vEmptyContent.visibility = View.GONE
            // A keyword of exactly 21 characters hides the username and price rows. vName and
            // vPrice are still filled below, and nothing in this class shows those rows again.
            if(mKeyword?.length == 21){
                vUsernameContent.visibility = View.GONE
                vPriceContent.visibility = View.GONE
            }
            // Each field is written only when StringUtils.isValue accepts it, so a rejected value
            // leaves whatever text the view already holds.
            if(StringUtils.isValue(result.info)) vExplain.text = result.info
            if(StringUtils.isValue(result.username)) vName.text = result.username
            if(StringUtils.isValue(result.firstSearchTime)) vTime.text = result.firstSearchTime
            if(StringUtils.isValue(result.searchCount)) vCheckNumber.text = result.searchCount
            if(StringUtils.isValue(result.brand)) vBrand.text = result.brand
            if(StringUtils.isValue(result.price)) vPrice.text = result.price
            if(StringUtils.isValue(result.feature)) vFeatures.text = result.feature
        }
    }
}
