/*
 * Shows pressure-test info for the order ID passed in the intent, as two pager tabs: normal test
 * and smart test. The app-bar Save button forwards to whichever tab is visible. initView sets up
 * the pager, shows the loading layout and requests the detail. The observer then switches to the
 * smart tab when the loaded detail says the test was intelligent.
 */
package com.velmerex.other.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.R
import com.velmerex.other.databinding.ActPressureMainBinding
import com.velmerex.other.fragment.NormalPressureFra
import com.velmerex.other.fragment.SmartPressureFra
import com.velmerex.other.viewmodel.PressureVM
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getStringExtra
import briverel.common.widget.viewpager.ViewPagerAdapter
import androidx.fragment.app.Fragment
import org.jetbrains.anko.startActivity
import android.app.Activity

class PressureMainAct : BaseActivity<ActPressureMainBinding, PressureVM>() {

    /**
     * Read lazily from the "orderId" extra that start() puts in; it may be null.
     */
    private val orderId by lazy { getStringExtra("orderId") }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("试压信息")

        binding?.apply {
            val items = mutableListOf<Fragment>()
            val titles = mutableListOf("普通试压", "智能试压")

            val normalFra = NormalPressureFra()
            val smartFra = SmartPressureFra()
            items.add(normalFra)
            items.add(smartFra)

            // items and titles are parallel lists: index 0 is the normal test, index 1 is the
            // smart test.
            val adapter = ViewPagerAdapter(supportFragmentManager, items, titles)
            vVpDetail.adapter = adapter
            // Keeps both fragments alive so that either onSubmit can be called whatever page was
            // visited.
            vVpDetail.offscreenPageLimit = items.size
            vIndicator.bind(vVpDetail, 50, R.dimen.sp_14)

            vAppBarWidget?.setTvRightBtn("保存") {
                // Page 0 submits the normal form; any other page submits the smart form.
                if (vVpDetail.currentItem == 0) {
                    normalFra.onSubmit()
                } else {
                    smartFra.onSubmit()
                }
            }
        }

        setUiLoadLayout()
        // request is called from initView after the loading layout is set, and again through the
        // override if the base class retries.
        request()
    }

    override fun request() {
        mViewModel?.getPressureTestDetail(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.pressureTestDetailLiveData) {
            // Only a value of exactly 1 switches tabs; a null detail or any other value leaves the
            // pager on the normal tab.
            if (it?.isIntelligentTest == 1) {
                binding?.vVpDetail?.currentItem = 1
            }
        }
    }

    companion object {
        fun start(act: Activity, orderId: String?) {
            act.startActivity<PressureMainAct>("orderId" to orderId)
        }
    }

}
