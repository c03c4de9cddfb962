/*
 * Shows the order's entered info read-only in one list made of an owner title, owner, house title,
 * house and plumber adapters. It loads on first show through lazyLoad and asks the presenter with
 * the order id from the host's Intent. getField passes the field definitions to the three data
 * adapters. getInfo then sets their rows.
 */
package com.briverel.orderform.ui.infoentry

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.adapter.HouseInfoAdapter
import com.briverel.orderform.adapter.OwnerInfoAdapter
import com.briverel.orderform.adapter.PlumberInfoAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.infoentry.presenter.IInfoEntry
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryPresenter
import kotlinx.android.synthetic.main.fra_info_entry.*
import briverel.common.model.FieldModel

/** The info entry tab of an order: the owner, the house and the plumber as entered; reloads when an entry is saved (15). */
class InfoEntryFra : LazyFragment<InfoEntryPresenter>(), IInfoEntry {

    /**
     * The type is 1 only when the host is WorkOrderDetailAct; any other host gives 0.
     */
    private val type by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }
    private val mOwnerAdapter by lazy { OwnerInfoAdapter() }
    private val mHouseTitleAdapter by lazy { TitleAdapter("房屋信息") }
    private val mHouseAdapter by lazy { HouseInfoAdapter() }
    private val mPlumberAdapter by lazy { PlumberInfoAdapter() }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    override fun getLayoutId(): Int = R.layout.fra_info_entry
    override fun getPresenter(): InfoEntryPresenter = InfoEntryPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mRvInfo.addAdapter(TitleAdapter("业主信息"))
        mRvInfo.addAdapter(mOwnerAdapter)
        mRvInfo.addAdapter(mHouseTitleAdapter)
        mRvInfo.addAdapter(mHouseAdapter)
        mRvInfo.addAdapter(mPlumberAdapter)
        mRvInfo.setAdapter()
        setUiLoadLayout()
        RxBus.instance().registerRxBus<Int>(this, 15) { request() }
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        mPresenter.request(type, id)
    }

    override fun getField(model: FieldModel?) {
        model ?: return
        mOwnerAdapter.setFieldModel(model)
        mHouseAdapter.setFieldModel(model)
        mPlumberAdapter.setFieldModel(model)
    }

    override fun getInfo(model: InfoEntryModel?) {
        // A missing model or service type falls back to 1. It is set on the house and plumber
        // adapters before their rows are replaced, so the new rows see it.
        val serviceType = model?.orderServiceType ?: 1
        mHouseAdapter.orderServiceType = serviceType
        mPlumberAdapter.orderServiceType = serviceType
        // listOfNotNull gives zero or one row, so a null part empties its adapter.
        mOwnerAdapter.notifyWithClear(listOfNotNull(model?.customerInfo))
        val house = listOfNotNull(model?.houseInfo)
        // With no house info, the house title is hidden too, so no empty heading shows; show only
        // re-adds it when it is gone.
        if (house.isEmpty()) mHouseTitleAdapter.hide() else mHouseTitleAdapter.show()
        mHouseAdapter.notifyWithClear(house)
        mPlumberAdapter.notifyWithClear(listOfNotNull(model?.plumberInfo))
    }
}
