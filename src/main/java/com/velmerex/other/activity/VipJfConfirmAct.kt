/*
 * Shows VIP points-issuance records in two pager tabs, pending and confirmed, each a
 * VipJfConfirmFra that learns its tab from an "index" argument. The launch extras choose the mode.
 * Without a keyword, the header and a search icon show. With a keyword, the search bar carries it
 * and the tab indicator is hidden. The starting tab comes from type.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.velmerex.other.R
import com.velmerex.other.databinding.ActVipJsConfirmBinding
import com.velmerex.other.fragment.VipJfConfirmFra
import com.briverel.base.utils.BaseUtils
import org.jetbrains.anko.startActivity
import briverel.common.helper.db.DBConfig
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getParcelableExtra
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct

/**
 *
 * VIP 积分发放 待确认和已确认
 */
class VipJfConfirmAct : AbsActivity<ActVipJsConfirmBinding>() {

    /**
     * Empty when the extra is absent, which selects the header-and-search-icon mode rather than
     * the keyword mode throughout initView.
     */
    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }

    /**
     * A ParamModel under "model" takes priority over a plain "type" int; the value becomes the
     * pager's starting page, so 0 opens 待确认 and 1 opens 已确认.
     */
    private val type by lazy {
        val parcelable: ParamModel? = getParcelableExtra("model")
        if (parcelable != null) {
            parcelable.type
        } else {
            getIntExtra("type", 0)
        }
    }

    companion object {
        /**
         * Launches with no extras, so keyword is empty and type falls back to 0.
         */
        fun start(act: Activity?) {
            act?.apply {
                startActivity<VipJfConfirmAct>()
            }
        }
    }


    /**
     * Built lazily on its first add() in initView and tied to the pager from the binding, with
     * shared colours and sizing.
     */
    private val mXNavigatorAdapter: XNavigatorAdapter by lazy {
        XNavigatorAdapter().apply {
            setViewPager(getBinding()?.vVpContent).setLineWidth_2(30).setMargin_2(55.0).setSelectedColor(
                    R.color.cl_067C5F).setLineColor_2(R.color.cl_067C5F).setNormalColor(R.color.cl_9BA0AA).setTextSize(
                    R.dimen.sp_16)
        }
    }

    private val titles by lazy { mutableListOf("待确认", "已确认") }

    override fun isUseHeader(): Boolean {
        return keyword.isEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("VIP 积分发放")
        getBinding()?.apply {
            if (keyword.isEmpty()) {
                getVAppBarWidget()?.setIvRight(R.drawable.ic_search) {
                    val model = ParamModel()
                    // Passes the visible tab's index; type later reads this same ParamModel field
                    // back from a "model" extra.
                    model.type=vVpContent.currentItem
                    SearchAct.startAct(activity, DBConfig.TYPE_SEARCH_JF_CONFIRM, "", model, "水工姓名/电话号码/试压地址")
                }
                BaseUtils.setVisible(vSearch, -1)
            } else {
                BaseUtils.setVisible(vSearch, 1)
                vSearch.setSearchKey(keyword)
            }

            val list = ArrayList<Fragment>()
            for ((position, title) in titles.withIndex()) {
                val fra = VipJfConfirmFra()
                val bundle = Bundle()
                // One-based, so 待确认 gets 1 and 已确认 gets 2, unlike the zero-based page index used
                // for type.
                bundle.putInt("index", position + 1)
                fra.arguments = bundle
                list.add(fra)
                mXNavigatorAdapter.add(title)
            }
            vVpContent.setFragment(activity, list)
            vVpContent.bindIndicator(vIndicator, mXNavigatorAdapter)

            if (keyword.isNotEmpty()) {
                BaseUtils.setVisible(vIndicator, -1)
            }
            // Set last, after fragments and indicator are bound, so the chosen page is selected on
            // the filled pager.
            vVpContent.currentItem=type
        }
    }
}
