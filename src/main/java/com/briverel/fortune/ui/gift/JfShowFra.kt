/*
 * Shows the user's current balance, fetched through GiftPresenter.getWealthInfo on lazy load and
 * on pull-to-refresh. The presenter delivers the value to getWealthInfo, then calls onCompleted,
 * which closes the refresh header.
 */
package com.briverel.fortune.ui.gift

import android.os.Bundle
import android.view.View

import com.prisavel.base.rxjava.RxClick
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.gift.presenter.GiftPresenter
import com.briverel.fortune.ui.gift.presenter.IGift

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fra_jf_show.*

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper

class JfShowFra : LazyFragment<GiftPresenter>(), IGift {
    override fun getPresenter(): GiftPresenter = GiftPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.fra_jf_show
    override fun lazyLoad() = request()
    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    override fun request() = mPresenter.getWealthInfo()

    override fun initView(savedInstanceState: Bundle?) {

        GlideHelper.instance().loadScale(mIvbg, R.drawable.gift_bg, -1)

        vRefrsh.run {
            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Pull-to-refresh starts only while Config.isLogin is true, so a logged-out
                    // user cannot trigger the request.
                    return Config.isLogin
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    request()
                }

            })
        }


        RxClick.click(vWidgetJfDetail) { RouterHelper.buildJfDetailAct(mContext) }

    }

    override fun getWealthInfo(model: WealthInfoModel) {
        // A null money field shows as "0.0" rather than leaving the old text.
        mTvCount.text = model.money ?: "0.0"
    }

    override fun onCompleted() {
        // Runs the default onCompleted inherited through IGift before ending the refresh.
        super<IGift>.onCompleted()
        // The safe call skips ending the refresh when vRefrsh resolves to null.
        vRefrsh?.refreshComplete()
    }

}
