/*
 * Holds at most one item: show adds it only when the list is empty, and hide clears it. setHide
 * and setServiceType only store values that the next bind reads, so they must be called before
 * show for the row to use them. The upload link passes type, id and serviceType, which starts at
 * 1.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.ui.situation.UploadPipeImageAct

/**
 * The "no pipe photos yet" row of an order's detail; while not hidden (setHide(false)) it offers
 * the upload screen of the order.
 */
class DetailNoDataAdapter(val act: AbsActivity, val type: Int, val id: String) : BaseAdapter<Int>() {

    private var serviceType = 1
    private var isHide = true

    fun setServiceType(serviceType: Int) {
        this.serviceType = serviceType
    }

    fun setHide(hide: Boolean) {
        isHide = hide
    }

    fun show() {
        // Repeated calls keep a single row.
        if (datas.isEmpty()) notifyItem(1)
    }

    fun hide() {
        notifyClear()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_detail_no_data

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
        val mTvUpload = holder.getView<TextView>(R.id.mTvUpload)
        // The link starts hidden, because isHide starts true.
        BaseUtils.setVisible(mTvUpload, if (isHide) -1 else 1)
        mTvUpload.setOnClickListener { UploadPipeImageAct.startAct(act, type, id, serviceType) }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {
    }
}
