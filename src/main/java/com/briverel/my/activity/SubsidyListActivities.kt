package com.briverel.my.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import briverel.common.widget.viewpager.ViewPagerAdapter
import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.SubsidyListFragment

/** A page of SubsidyListFragment per tab, the tab's index as its type (or tag from 1, to review). */
abstract class SubsidyTabsActivity(private val title: String, private val titles: List<String>, private val isExamine: Boolean) : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.activity_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(title)
        val pages = titles.indices.map { index ->
            SubsidyListFragment().apply {
                arguments = Bundle().apply { putInt("type", if (isExamine) index + 1 else index); putBoolean("examine", isExamine) }
            }
        }
        findViewById<ViewPager>(R.id.vViewPager).adapter = ViewPagerAdapter(supportFragmentManager, pages, titles)
    }
}

/** 补贴管理: the user's subsidies by state. */
class SubsidyActivity : SubsidyTabsActivity("补贴管理", listOf("待申请", "审核中", "已驳回", "已通过", "无补贴"), false)

/** 补贴审核: the subsidies to review, and those reviewed. */
class SubsidyExamineActivity : SubsidyTabsActivity("补贴审核", listOf("待审核", "已审核"), true)
