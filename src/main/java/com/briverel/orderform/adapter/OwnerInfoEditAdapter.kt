/*
 * Binds an edit form for an owner's presence, presence type, name and phone. Values are read from
 * and written into the OwnerInfoModel held by the InfoEntryEditModel given to setModel.
 * setFieldModel supplies the option lists for the two select rows, and those lists also turn
 * stored ids back into display names. Both setters must run before binding, because bindData reads
 * them when it fills the views. Every edit also sets the inherited changeModel's isChange flag.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.OwnerInfoModel
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.ItemSelectLayout

/**
 * 业主信息
 */

class OwnerInfoEditAdapter(val act: AbsActivity) : BaseEditAdapter() {

    private val customerPresentType: Array<String> by lazy { arrayOf<String>() }
    private var mFieldModel: FieldModel? = null
    private var param: InfoEntryEditModel? = null
    private var mInfoEntryEditModel: OwnerInfoModel? = null

    /**
     * Keeps the caller's object and, when it has no customerInfo yet, attaches a new
     * OwnerInfoModel to it, so edits land in param itself. A null param leaves mInfoEntryEditModel
     * null, and every listener write is then skipped.
     */
    fun setModel(param: InfoEntryEditModel?) {
        this.param = param
        if (this.param?.customerInfo == null && param != null) {
            this.param?.customerInfo = OwnerInfoModel()
        }
        mInfoEntryEditModel = this.param?.customerInfo
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_owner_info_edit
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        super.bindData(holder, position, model)
        val mIsPresent: ItemSelectLayout = holder.getView(R.id.mIsPresent)
        val mCustomerPresentType: ItemSelectLayout = holder.getView(R.id.mCustomerPresentType)
        val mCustomerName: ItemInputLayout = holder.getView(R.id.mCustomerName)
        val mCustomerPhone: ItemInputLayout = holder.getView(R.id.mCustomerPhone)
        mCustomerPhone.setNumberPhone11()
        mIsPresent.setOnDatas(act, mFieldModel?.isPresent, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(itemView: View?, i: Int, model: SortModel) {
                // Stores 1 when the picked option's name equals the literal on this line and 2 for
                // any other option, so the stored value comes from a name match, not the option's
                // id.
                mInfoEntryEditModel?.isPresent = if ("在场" == model.name) 1 else 2
                // Elvis binds tighter than ==, so this reads (isPresent ?: 0) == 1. A missing
                // model falls to 0 and takes the -1 branch.
                if (mInfoEntryEditModel?.isPresent?:0 == 1) {
                    BaseUtils.setVisible(mCustomerPresentType, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType, -1)
                }
                changeModel?.isChange = true
            }
        })

        mCustomerPresentType.setOnDatas(act, mFieldModel?.isCustomerPresent, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
                // Unlike presence, this row stores the chosen option's id directly.
                mInfoEntryEditModel?.isCustomerPresent = model.id
                changeModel?.isChange = true
            }
        })

        mCustomerName.setaddTextChanged {
            mInfoEntryEditModel?.customerName = it
            changeModel?.isChange = true
        }

        mCustomerPhone.setaddTextChanged {
            mInfoEntryEditModel?.customerPhone = it
            changeModel?.isChange = true
        }

        mInfoEntryEditModel?.apply {
            isPresent?.apply {
                val p = isPresent
                // Shows the name of the option whose id equals the stored value. It shows an empty
                // string when the field model is unset or no option matches. The type row then
                // follows the same 1 versus anything-else rule as the click handler.
                mIsPresent.setContent(mFieldModel?.isPresent?.firstOrNull() { it.id == p }?.name ?: "")
                if (isPresent == 1) {
                    BaseUtils.setVisible(mCustomerPresentType, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType, -1)
                }
            }

            isCustomerPresent?.apply {
                val p = isCustomerPresent
                mCustomerPresentType.setContent(mFieldModel?.isCustomerPresent?.firstOrNull { it.id == p }?.name ?: "")
            }

            customerName?.apply {
                mCustomerName.setContent(customerName)
            }

            customerPhone?.apply {
                mCustomerPhone.setContent(customerPhone)
            }
        }

    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {

    }

}
