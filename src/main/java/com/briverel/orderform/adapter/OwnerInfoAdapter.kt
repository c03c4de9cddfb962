/*
 * Binds an owner-info record into a row of labelled values. The numeric isPresent and
 * isCustomerPresent codes are turned into display names through option lists held in a FieldModel.
 * setFieldModel has to be called before rows bind, otherwise both coded fields show as empty text.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OwnerInfoModel
import briverel.common.model.FieldModel
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout

class OwnerInfoAdapter : BaseAdapter<OwnerInfoModel>() {
    /**
     * Holds the id-to-name option lists and stays null until setFieldModel is called.
     */
    private var mFieldModel: FieldModel? = null
    private val customerPresentType: Array<String> by lazy {
        customerPresentTypeList()
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_owner_info
    }

    /**
     * A null model binds nothing, and a null field skips its setContent call, so that row keeps
     * whatever content it already held.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: OwnerInfoModel?) {
        val mIsPresent: ItemValueSecLayout = holder.getView(R.id.mIsPresent)
        val mCustomerPresentType: ItemValueSecLayout = holder.getView(R.id.mCustomerPresentType)
        val mCustomerName: ItemValueSecLayout = holder.getView(R.id.mCustomerName)
        val mCustomerPhone: ItemValueSecLayout = holder.getView(R.id.mCustomerPhone)
        val mServiceAddr: ItemValueThirdLayout = holder.getView(R.id.mServiceAddr)
        model?.run {
            isPresent?.also {
                // Takes the first option whose id equals isPresent; no match or no FieldModel
                // gives an empty name. For example, isPresent 1 with an option of id 1 shows that
                // option's name and passes 1 to setVisible for the present-type row, while 0
                // passes -1.
                val model = mFieldModel?.isPresent?.firstOrNull { options -> options.id == it }
                val name: String = model?.name ?: ""
                mIsPresent.setContent(name)
                if (it == 1) {
                    BaseUtils.setVisible(mCustomerPresentType, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType, -1)
                }
            }
            isCustomerPresent?.also {
                // Same lookup as above, against the isCustomerPresent option list, with an empty
                // name when nothing matches.
                val model1 = mFieldModel?.isCustomerPresent?.firstOrNull { options -> options.id == it }
                val s = model1?.name ?: ""
                mCustomerPresentType.setContent(s)
            }
            customerName?.let {
                mCustomerName.setContent(it)
            }
            customerPhone?.let {
                mCustomerPhone.setContent(it)
            }
            serviceAddr?.let {
                mServiceAddr.setContent(it)
            }
        }
    }

    /**
     * Left empty, so tapping an owner row has no effect.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OwnerInfoModel?) {

    }
}
