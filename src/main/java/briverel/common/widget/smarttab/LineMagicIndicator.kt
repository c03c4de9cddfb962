package briverel.common.widget.smarttab

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.prisavel.viewpager.magicindicator.MyMagicIndicator
import briverel.common.R

/** Tabs titled by a pager's page titles, side by side, with a line under the selected one. */
class LineMagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MyMagicIndicator(context, attrs) {

    /** margin: dp around each title; textSize: a dimension resource. */
    fun bind(viewPager: ViewPager, margin: Int, textSize: Int) {
        val navigator = XNavigatorAdapter().setViewPager(viewPager).setMargin(margin.toDouble())
            .setTextSize(textSize).setSelectedColor(R.color.cl_067C5F).setLineColor(R.color.cl_067C5F)
            .setNormalColor(R.color.cl_9BA0AA)
        val adapter = viewPager.adapter
        for (i in 0 until (adapter?.count ?: 0)) {
            navigator.add(adapter?.getPageTitle(i)?.toString() ?: "")
        }
        setNavigator(navigator, viewPager)
    }
}
