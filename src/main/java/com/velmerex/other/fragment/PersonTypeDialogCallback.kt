package com.velmerex.other.fragment

import android.view.View
import com.velmerex.other.databinding.FraMyOrderServiceMapBinding
import com.briverel.base.base.adapter.BaseAdapter
import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomItemDialog

internal class PersonTypeDialogCallback(
    private val fragment: MyOrderServiceMapFra,
    private val binding: FraMyOrderServiceMapBinding
) : (Int) -> Unit {
    /**
     * Ignores its Int argument and builds a fresh dialog from the fragment's current person-type
     * data on each call.
     */
    override fun invoke(item: Int) {
        BottomItemDialog<SortModel>()
            .setDatas(fragment.getOrderPersonTypeData())
            .setonItemClickListener(object : BaseAdapter.OnItemClickListener<SortModel> {
                override fun onItemClick(view: View?, position: Int, item: SortModel?) { onPersonTypeClicked(binding, fragment, view, position, item) }
            })
            .show(fragment.getChildFragmentManager(), "BottomItemDialog")
    }

    private fun onPersonTypeClicked(
        binding: FraMyOrderServiceMapBinding,
        fragment: MyOrderServiceMapFra,
        view: View?,
        position: Int,
        item: SortModel?
    ) {
        // A null item throws here, before the tag is set or hideOwner runs.
        binding.vWidgetOrderPersonType.content = item!!.value
        // The tag holds the item id as text.
        binding.vWidgetOrderPersonType.tag = item?.id?.toString()
        fragment.hideOwner()
    }
}
