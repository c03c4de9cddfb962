/*
 * Loads the reservation detail once and then builds the pager from it. The first page always shows
 * the order detail by id, and photo-group pages follow only when the order reports attachments.
 * Every diagram page gets the same DiagramEntity, stamped with the order id and service type, and
 * tells its group apart by its index.
 */
package com.briverel.my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import briverel.common.widget.viewpager.ViewPagerAdapter
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity
import com.briverel.my.fragment.DiagramInfoFragment
import com.briverel.my.fragment.OrderInfoFragment

/**
 * 订单详情 of a reservation order ("id"): the detail page (OrderInfoFragment), and when the order
 * has attachments, a DiagramInfoFragment page per photo group (全部 first, VR last).
 */
class OrderInfoActivity : AbsActivity() {

    /**
     * An absent id extra becomes the empty string and is still posted.
     */
    private val mId: String by lazy { intent.getStringExtra("id") ?: "" }

    override fun getLayoutId(): Int = R.layout.activity_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("订单详情")
        postP("app/reserve/getReserveDetail", Params().put("id", mId), object : ReqCallBack<OrderEntity>() {
            override fun OnSuccess(order: OrderEntity?) {
                // The pager adapter is set only from here, after the detail arrives.
                showPages(order)
            }
        })
    }

    private fun showPages(order: OrderEntity?) {
        val titles = mutableListOf("订单详情")
        val pages = mutableListOf<Fragment>(OrderInfoFragment().apply { arguments = Bundle().apply { putString("id", mId) } })
        // copy keeps the attachment lists but overwrites id and orderServiceType, so a fragment
        // can read both from the parcelled entity alone.
        val diagram = order?.attachs?.copy(id = mId, orderServiceType = order.orderServiceType)
        // Group pages need isAttachs to be exactly "1" and attachs to be present.
        if (order?.isAttachs == "1" && diagram != null) {
            // Service type "1" gives eight group titles and any other value gives seven. The type
            // passed to each page is its position in this list, so 全部 is 0 and VR is 7 or 6.
            val groups = if (order.orderServiceType == "1") listOf("全部", "进门照", "试压照", "卫生间", "厨房照", "阳台", "其他附件", "VR")
            else listOf("全部", "进门照", "压力表及分水器", "管路图", "施工凭证", "其他", "VR")
            groups.forEachIndexed { type, title ->
                titles.add(title)
                pages.add(DiagramInfoFragment().apply {
                    arguments = Bundle().apply { putString("id", mId); putInt("type", type); putParcelable("diagram", diagram) }
                })
            }
        }
        findViewById<ViewPager>(R.id.vViewPager).adapter = ViewPagerAdapter(supportFragmentManager, pages, titles)
    }
}
