package com.briverel.orderform.ui.infoentry

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.infoentry.presenter.IInfoEntry
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryPresenter
import kotlinx.android.synthetic.main.fra_info_entry.*
import briverel.common.model.FieldModel

/** The info entry tab of an order: what was entered about the customer, the plumber and the visit. */
class InfoEntryFra : LazyFragment<InfoEntryPresenter>(), IInfoEntry {

    private val type by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false
    override fun getLayoutId(): Int = R.layout.fra_info_entry
    override fun getPresenter(): InfoEntryPresenter = InfoEntryPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        setUiLoadLayout()
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        mPresenter.request(type, id)
    }

    override fun getField(model: FieldModel?) {
    }

    override fun getInfo(model: InfoEntryModel?) {
        val c = model?.customerInfo
        val p = model?.plumberInfo
        mTvInfo.text = listOf(
            "业主: ${c?.customerName ?: ""} ${c?.customerPhone ?: ""}",
            "服务地址: ${c?.serviceAddr ?: ""}",
            "上门时间: ${model?.visitServiceTime ?: ""}",
            "水电工: ${p?.plumber ?: ""} ${p?.plumberPhone ?: ""}",
            "备注: ${model?.otherNotes ?: ""}"
        ).joinToString("\n")
    }
}
