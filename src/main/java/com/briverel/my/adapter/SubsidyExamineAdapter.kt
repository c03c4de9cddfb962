/*
 * Binds one subsidy record per row of item_susidy_examine, showing the plumber's name and phone,
 * the visit service time and the service address. Taps on the row content go to the itemClick
 * callback with the key "0" and the row's model.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SubsidyEntity
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class SubsidyExamineAdapter(private val mType: Int, private val itemClick: ((status: String, data: SubsidyEntity) -> Unit)) : BaseAdapter<SubsidyEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_susidy_examine

    override fun bindData(holder: BaseViewHolder?, position: Int, model: SubsidyEntity?) {
        holder?.let {
            val mllItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val mllNameContent = it.getView(R.id.vNameContent) as LinearLayout

            val mtvNameTitle = it.getView(R.id.vNameTitle) as TextView
            val mtvName = it.getView(R.id.vName) as TextView
            val mtvExamineState = it.getView(R.id.vExamineState) as TextView
            val mtvPhoneTitle = it.getView(R.id.vPhoneTitle) as TextView
            val mtvPhone = it.getView(R.id.vPhone) as TextView
            val mtvDateTitle = it.getView(R.id.vDateTitle) as TextView
            val mtvDate = it.getView(R.id.vDate) as TextView
            val mtvAddressTitle = it.getView(R.id.vAddressTitle) as TextView
            val mtvAddress = it.getView(R.id.vAddress) as TextView
            val mtvCancel = it.getView(R.id.vCancel) as TextView
            val mtvApply = it.getView(R.id.vApply) as TextView
            val offlineFlag = it.getView(R.id.offlineFlag) as ShapeTextView

            // The badge shows only when offlineFlag equals 1 and is hidden otherwise, a null model
            // included, so a reused row does not keep it.
            var isFlag = model?.offlineFlag == 1
            if (isFlag) visible(offlineFlag) else gone(offlineFlag)

            // A null model leaves the text and the click listener untouched.
            model?.let {
                mtvName.text = model.plumberName
                mtvPhone.text = model.plumberPhone
                mtvDate.setText(model.visitServiceTime)
                mtvAddress.text = model.serviceAddr
                // The listener is set again on every bind so it passes this row's model, not one
                // from an earlier bind of the same view.
                mllItemContent.setOnClickListener {
                    itemClick.invoke("0", model)
                }
            }

        }
    }

    /**
     * Row taps are handled by the listener set in bindData rather than here.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: SubsidyEntity?) {

    }
}
