/*
 * Shows one order's subsidy detail screen: a header, a status area and three tab fragments in a
 * ViewPager, plus actions to apply for or give up a subsidy. initView builds the page and calls
 * request, which asks SubsidyDetPresenter for the order, and getInfo then fills in the status.
 * Applying or cancelling first calls show() and then calls the presenter with subsidyId. The
 * presenter answers through ISubsidyDet, for example with checkSubsidyApply, which opens the apply
 * page.
 */
package com.briverel.orderform.ui.subsidydet

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.infoentry.InfoEntryFra
import com.briverel.orderform.ui.orderinfo.OrderInfoFra
import com.briverel.orderform.ui.situation.TestSituationFra
import com.briverel.orderform.ui.subsidydet.presenter.ISubsidyDet
import com.briverel.orderform.ui.subsidydet.presenter.SubsidyDetPresenter
import kotlinx.android.synthetic.main.act_subsidy_det.*
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.GlideHelper
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.viewpager.ViewPagerAdapter

class SubsidyDetAct : BaseActivity<SubsidyDetPresenter>(), ISubsidyDet {

    /**
     * Both extras are read once, on first use. A missing extra becomes an empty string rather than
     * null.
     */
    private val id: String by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * id keys the order lookup, while subsidyId is used for the apply check, the apply page and
     * cancelling.
     */
    private val subsidyId: String by lazy { intent.getStringExtra("subsidyId") ?: "" }

    override fun getPresenter(): SubsidyDetPresenter {
        return SubsidyDetPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_subsidy_det
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("订单详情")
        mHeaderLayout?.hideline()
        mHeaderLayout?.setTvCancel("无补贴")
        GlideHelper.instance().loadScale(mIvBg, R.drawable.orderform_bg, -1)
        val list = arrayListOf<Fragment>()
        val listTitle = mutableListOf("试压情况", "信息录入", "订单信息")
        list.add(TestSituationFra())
        list.add(InfoEntryFra())
        list.add(OrderInfoFra())
        // Fragments and titles are matched by index, so the two lists must stay the same length
        // and order.
        mVpDetail.adapter = ViewPagerAdapter(
            supportFragmentManager, list, listTitle
        )
        // With the limit equal to the page count (3), every tab fragment stays alive once it is
        // created.
        mVpDetail.offscreenPageLimit = list.size
        indicator.bind(mVpDetail, 20, R.dimen.sp_14)
        mTvApply.RxClick {
            show()
            mPresenter.checkSubsidyApply(subsidyId)
        }
        setRxBus()
        setUiLoadLayout()
        request()
    }

    /**
     * This is the presenter's callback for the apply check. It opens the apply-subsidy route for
     * the same subsidyId.
     */
    override fun checkSubsidyApply() {
        RouterHelper.buildApplySubsidyAdd(this, subsidyId)
    }

    override fun request() {
        mPresenter.getInfo(id)
    }

    override fun getInfo(model: OrderInfoModel?) {
        mTvStatus.text = model?.statusIconName
        // The tag icon is fixed no matter what the model holds. Only the status text and the
        // offline marker depend on it.
        mIvTag.setImageResource(R.drawable.status_yjs)
        // An offlineFlag of 1 shows the marker. A value of 0, any other value, or a null model
        // hides it.
        if (model?.offlineFlag == 1) {
            offlineFlag.visible()
        } else {
            offlineFlag.gone()
        }
    }

    /**
     * The cancel request goes out only from the right-hand button's listener, after show() is
     * called.
     */
    override fun onTvCancelClick() {
        PromptDialog(this).setContent("确定该订单没有试压补贴 放弃申请吗?")
            .setLeft("再想想")
            .setRight("确定").setRightListener {
                show()
                mPresenter.cancelSubsidy(subsidyId)
            }.show()
    }

    // Close this page when RxBus event 33 arrives
    private fun setRxBus() {
        // The event's Int value is not used; any event on this id ends the page.
        RxBus.instance().registerRxBus<Int>(this, 33) {
            finish()
        }
    }
}
