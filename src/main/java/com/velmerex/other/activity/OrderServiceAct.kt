/*
 * Hosts one order-service fragment chosen by Config.isMap: the map version or the plain one. It
 * also closes itself when a CODE_ORDER_RESERVE bus event arrives. No header or status handling
 * from the base activity is used.
 */
package com.velmerex.other.activity

import briverel.common.helper.rxbus.Codes
import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.other.R
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.velmerex.other.fragment.MyOrderServiceFra
import com.velmerex.other.fragment.MyOrderServiceMapFra
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import org.jetbrains.anko.startActivity

class OrderServiceAct : AbsActivity<ActOrderServiceBinding>() {

    override fun isUseStatus() = false

    override fun isUseHeader() = false

    override fun initView(savedInstanceState: Bundle?) {
        // Only added on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) binding?.apply {
            val fm = supportFragmentManager.beginTransaction()
            val orderService = if (Config.isMap) MyOrderServiceMapFra() else MyOrderServiceFra()
            fm.add(R.id.mContent, orderService)
            // commitAllowingStateLoss lets the add go through even if state was already saved, at
            // the cost of possibly losing it.
            fm.commitAllowingStateLoss()
        }
        
        // Any event under this code closes the screen; its payload is not read.
        RxBus.instance().registerRxBus<Any>(this, Codes.CODE_ORDER_RESERVE) {
            finish()
        }
    }

    companion object {
        fun start(act: Activity) {
            act.startActivity<OrderServiceAct>()
        }
    }
}
