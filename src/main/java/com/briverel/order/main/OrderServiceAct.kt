/*
 * Hosts an OrderServiceNewFra in the mContent container and closes itself when the bus delivers a
 * CODE_ORDER_RESERVE event, with status and header turned off.
 */
package com.briverel.order.main

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.order.R

class OrderServiceAct : AbsActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_order_service
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adding the fragment only on a fresh start avoids a duplicate after recreation, because
        // the fragment manager restores the earlier one itself.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fra =  OrderServiceNewFra()
            transaction.add(R.id.mContent, fra)
            transaction.commitAllowingStateLoss()
        }

        // 收到 4100 事件时关闭页面
        RxBus.instance()
                .registerRxBus(this, Codes.CODE_ORDER_RESERVE) { _: String ->
                    finish()
                }
    }

    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean = false

}
