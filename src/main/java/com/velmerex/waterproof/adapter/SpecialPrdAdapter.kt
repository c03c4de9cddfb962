/*
 * Shows one collapsible row per product with three editable count fields. The row title shows the
 * sum of the three counts followed by "个". Each edit writes the text back into the row's model,
 * recomputes the title and passes the whole data list to onModify. The model stored in root.tag
 * stops listeners left on a reused row view from writing into the wrong model.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterSpecialPrdBinding
import com.velmerex.waterproof.model.SpecialPrdModel

class SpecialPrdAdapter(
    val ctx: Activity,
    val onModify: (List<SpecialPrdModel>) -> Unit
) :
    BindingAdapter<AdapterSpecialPrdBinding, SpecialPrdModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterSpecialPrdBinding {
        return inflateBinding(AdapterSpecialPrdBinding::inflate, parent)
    }

    override fun onItemClickListener(itemView: View, position: Int, model: SpecialPrdModel?) {
    }

    override fun bindData(holder: BindingVH<AdapterSpecialPrdBinding>, position: Int, model: SpecialPrdModel) {
        holder.binding?.run {

            setTitleCount(model, this)

            // 标题
            vWidgetTitle.setTitle(model.name)
            // Collapsing hides all three count fields together, and expanding shows them again.
            vWidgetTitle.setOnExpand { expand ->
                val visibility = if (expand) View.VISIBLE else View.GONE
                modeTwenty.visibility = visibility
                modeTwentyFive.visibility = visibility
                modeThirtyTwo.visibility = visibility
            }

            // The row view holds the model it shows; edits from an earlier bind of that view are ignored.
            root.tag = model
            // The tag is set before these setContent calls, so any text-change listener still
            // attached from the view's previous model sees a different tag and returns without
            // writing.
            modeTwenty.setContent(model.modeTwenty?.toIntOrNull() ?: 0)
            modeTwentyFive.setContent(model.modeTwentyFive?.toIntOrNull() ?: 0)
            modeThirtyTwo.setContent(model.modeThirtyTwo?.toIntOrNull() ?: 0)

            modeTwenty.setXTextChanged {
                if (root.tag !== model) return@setXTextChanged
                model.modeTwenty = it.toString()
                setTitleCount(model, this)
                // The owner always receives the full list, not just the changed row, so it can
                // rebuild totals or state from every product.
                onModify(data)
            }
            modeTwentyFive.setXTextChanged {
                if (root.tag !== model) return@setXTextChanged
                model.modeTwentyFive = it.toString()
                setTitleCount(model, this)
                onModify(data)
            }
            modeThirtyTwo.setXTextChanged {
                if (root.tag !== model) return@setXTextChanged
                model.modeThirtyTwo = it.toString()
                setTitleCount(model, this)
                onModify(data)
            }
        }
    }

    /**
     * A null or non-numeric field counts as 0; for example "3", "" and "2" give a sum of 5 and the
     * title "5个".
     */
    private fun setTitleCount(model: SpecialPrdModel, binding: AdapterSpecialPrdBinding) {
        val modeTwenty = model.modeTwenty?.toIntOrNull() ?: 0
        val modeTwentyFive = model.modeTwentyFive?.toIntOrNull() ?: 0
        val modeThirtyTwo = model.modeThirtyTwo?.toIntOrNull() ?: 0
        val count = modeTwenty + modeTwentyFive + modeThirtyTwo
        binding.vWidgetTitle.setContent("${count}个")
    }
}
