package com.briverel.my.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.ProductsUseModel
import briverel.common.widget.common.ItemInputLayout

/**
 * isEdit is fixed per adapter instance. When false, every row is made read-only at bind time.
 */
class ProductsUseAdapter(val isEdit:Boolean = true) : BaseAdapter<ProductsUseModel>() {
    private var change:(()->Unit)? = null
    // While true, text changes from the initial fill are not written back to the models
    private var isFirst = false
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_product_use
    }
    fun notifyData(data:List<ProductsUseModel>?){
        isFirst = true
        clear()
        // An empty list only needs a refresh after clear(). Any other value, including null, is
        // passed to notifyItems.
        if (data?.isEmpty() == true){
            notifyDataSetChanged()
        }else{
            notifyItems(data)
        }
    }
    override fun bindData(holder: BaseViewHolder, position: Int, model: ProductsUseModel) {
        val view = holder.getView(R.id.mProductsUse) as ItemInputLayout
        view.setTitle(model.name?:"")
        isFirst = true
        if (model.num.isNullOrEmpty()){
            view.setContentEmpty()
        }else{
            view.setContent(model.num.toString())
        }
        view.setUnit(model.unit)
        if (!isEdit){
            view.setNoInput()
        }
        // change fires on every text change, including those caused by the initial fill. Only the
        // model write is suppressed while isFirst is set.
        view.setaddTextChanged {
            if (!isFirst) {
                model.num = it
            }
            change?.invoke()
        }
        // Finishing the bind of a row ends its initial fill. Later edits are then saved into the row's
        // model.
        isFirst = false
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: ProductsUseModel?) {
    }
    fun setChange(change:()->Unit){
        this.change = change
    }
}
