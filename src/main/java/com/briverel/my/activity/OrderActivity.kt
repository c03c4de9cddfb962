package com.briverel.my.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import briverel.common.widget.viewpager.ViewPagerAdapter
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.OrderFragment

/**
 * 预约排单: one OrderFragment page per state (全部, 待接单, 服务中, 待确认, 已完成), opened on the
 * page of the "type" it was handed.
 */
class OrderActivity : AbsActivity() {

    private val mType by lazy { intent.getIntExtra("type", 0) }

    override fun getLayoutId(): Int = R.layout.activity_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("预约排单")
        val titles = listOf("全部", "待接单", "服务中", "待确认", "已完成")
        val pages = titles.indices.map { type ->
            OrderFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
        }
        val vViewPager = findViewById<ViewPager>(R.id.vViewPager)
        vViewPager.adapter = ViewPagerAdapter(supportFragmentManager, pages, titles)
        vViewPager.currentItem = mType
    }
}
