package com.velmerex.other.activity

import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.other.R
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.velmerex.other.fragment.ExchangeJfFra

/**
 * 积分兑换 / VIP 积分兑换 (/other/PATH_exchange, extra type 1 or 2): hosts ExchangeJfFra, which
 * draws its own title and close button.
 */
class ExchangeAct : AbsActivity<ActOrderServiceBinding>() {

    override fun isUseStatus() = false

    override fun isUseHeader() = false

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.mContent, ExchangeJfFra()).commitAllowingStateLoss()
        }
    }
}
