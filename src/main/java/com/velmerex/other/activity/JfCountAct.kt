/*
 * Shows score statistics in one of two styles picked by the "type" extra: type 1 gets one colour
 * scheme and title, and any other value gets the VIP variant. initView styles the header, binds a
 * two-column grid, shows the loading layout, then requests data. initObserve writes the remaining
 * amount and passes the same result to the adapter.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.R
import com.velmerex.other.adapter.JfCountAdapter
import com.velmerex.other.databinding.ActJfCountBinding
import com.velmerex.other.viewmodel.JfDetailItemVM
import com.briverel.base.utils.BaseUtils

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.kotlin.getIntExtra

class JfCountAct : BaseActivity<ActJfCountBinding, JfDetailItemVM>() {
    /**
     * Lazy, so the adapter is built with the screen's type only on first use.
     */
    private val mJfCountAdapter by lazy { JfCountAdapter(type = type) }
    /**
     * Defaults to 1, the non-VIP style, when the extra is missing.
     */
    private val type by lazy { getIntExtra("type", 1) }

    companion object {
        fun start(act: Activity?, type: Int) {
            // A null activity launches nothing.
            if (act != null) {
                AnkoInternals.internalStartActivity(act, JfCountAct::class.java, arrayOf("type" to type))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle(if (type == 1) "积分统计" else "VIP 积分统计")
        getBinding()?.let {
            BaseUtils.setTvColor(it.vTvSyTitle, if (type == 1) R.color.cl_B8FFEE else R.color.cl_FFF8F2)
            it.vWidgetContent
                .shapeDrawableBuilder
                .setSolidColor(BaseUtils.getColor(if (type == 1) R.color.cl_067C5F else R.color.cl_EF873E))
                .intoBackground()

            if (type == 1) {
                it.vTvSyTitle.text = "剩余待核销积分"
            } else {
                it.vTvSyTitle.text = "剩余应付个人账户积分"
            }
            it.vRvContent.layoutManager = GridLayoutManager(activity, 2)
            it.vRvContent.adapter = mJfCountAdapter
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getScore(type)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.getScoreInfo) {
            getBinding()?.let { b ->
                b.vTvSyMoney.text = if (type == 1)
                    it?.money ?: "0"
                else it?.points ?: "0"

            }
            // The whole result, possibly null, goes to the adapter.
            mJfCountAdapter.setData(it)
        }
    }
}
