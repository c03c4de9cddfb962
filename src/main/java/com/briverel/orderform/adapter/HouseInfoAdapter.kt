/*
 * Binds a house-information record onto one item layout, turning each stored option id into its
 * display name by looking it up in the option lists held in mFieldModel. bindData reads
 * orderServiceType and mFieldModel on every bind, so both should be set before the list is bound;
 * changing either later does not change rows until they are bound again. For service type 2 the
 * piping, modification, offer, main and main-location rows are hidden and left unwritten, while
 * the block, property, house, decoration and combined house-type rows are filled for every type.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.HouseInfoModel
import briverel.common.model.FieldModel
import briverel.common.widget.common.ItemValueSecLayout

class HouseInfoAdapter : BaseAdapter<HouseInfoModel>() {
    /**
     * Read on each bind: the value 2 switches to the reduced set of rows, and any other value
     * writes every row.
     */
    var orderServiceType = 1

    /**
     * Supplies the id-to-name option lists; while it is null, every looked-up row gets an empty
     * string.
     */
    private var mFieldModel: FieldModel? = null

    fun setFieldModel(model: FieldModel){
        mFieldModel = model
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: HouseInfoModel?) {
        val mblockInfo = holder.getView<ItemValueSecLayout>(R.id.mblockInfo)
        val mpropertyType = holder.getView<ItemValueSecLayout>(R.id.mpropertyType)
        val mhouseType = holder.getView<ItemValueSecLayout>(R.id.mhouseType)
        val mdecorationInfo = holder.getView<ItemValueSecLayout>(R.id.mdecorationInfo)
        val mdecorationType = holder.getView<ItemValueSecLayout>(R.id.mdecorationType)
        val mpipingDirection = holder.getView<ItemValueSecLayout>(R.id.mpipingDirection)
        val mHouseType = holder.getView<ItemValueSecLayout>(R.id.mHouseType)
        val mmodifyType = holder.getView<ItemValueSecLayout>(R.id.mmodifyType)
        val moffer = holder.getView<ItemValueSecLayout>(R.id.moffer)
        val mMain = holder.getView<ItemValueSecLayout>(R.id.mMain)
        val mMainLocation = holder.getView<ItemValueSecLayout>(R.id.mMainLocation)
        // Service type 2 does not show these fields
        if (orderServiceType == 2){
            BaseUtils.setVisible(mpipingDirection,-1)
            BaseUtils.setVisible(mmodifyType,-1)
            BaseUtils.setVisible(moffer,-1)
            BaseUtils.setVisible(mMain,-1)
            BaseUtils.setVisible(mMainLocation,-1)
        }


        // A null model writes nothing, so every row keeps the content it had from an earlier bind.
        model?.let {
            it.blockInfo?.let {
                // Takes the name of the first option whose id matches. An unmatched id, or a
                // missing option list, shows an empty string. A null id clears the row's content.
                mblockInfo.setContent(mFieldModel?.blockInfo?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.blockInfo == null) mblockInfo.setContent("")
            it.propertyType?.let {
                mpropertyType.setContent(mFieldModel?.propertyType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.propertyType == null) mpropertyType.setContent("")
            it.houseType?.let {
                mhouseType.setContent(mFieldModel?.houseType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.houseType == null) mhouseType.setContent("")
            it.decorationInfo?.let {
                mdecorationInfo.setContent(mFieldModel?.decorationInfo?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.decorationInfo == null) mdecorationInfo.setContent("")
            it.decorationType?.let {
                mdecorationType.setContent(mFieldModel?.decorationType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.decorationType == null) mdecorationType.setContent("")

            // Room, kitchen and washroom names are joined into one line
            val buffer = StringBuffer()
            it.roomType?.let {
                buffer.append(mFieldModel?.roomType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            it.kitchenType?.let {
                buffer.append(mFieldModel?.kitchenType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            it.washingroomType?.let {
                buffer.append(mFieldModel?.washingroomType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            mHouseType.setContent(buffer.toString())

            // Returning from the let here stops the remaining rows from being written for type 2,
            // matching the rows hidden above.
            if (orderServiceType == 2){
                return@let
            }

            it.pipingDirection?.let {
                mpipingDirection.setContent(mFieldModel?.pipingDirection?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.pipingDirection == null) mpipingDirection.setContent("")
            it.modifyType?.let {
                mmodifyType.setContent(mFieldModel?.modifyType?.filter { m->m.id == it }?.getOrNull(0)?.name ?: "")
            }
            if (it.modifyType == null) mmodifyType.setContent("")

            // offer is shown as its raw text rather than being looked up in the option lists.
            it.offer?.let {
                moffer.setContent(it)
            }
            if (it.offer == null) moffer.setContent("")
            // Only a main value of 1 writes the first literal and calls setVisible with 1 on the
            // location row. Any other non-null value writes the second literal and hides the
            // location row with the same -1 call used above.
            it.main?.let { main ->
                if (main == 1){
                    mMain.setContent("是")
                    BaseUtils.setVisible(mMainLocation,1)
                    // The named parameter ml is needed because the filter lambda's it refers to
                    // each option. The lookup takes the first match as above, so an unmatched id
                    // shows an empty string.
                    it.mainLocation?.let {ml->
                        mMainLocation.setContent(mFieldModel?.mainLocation?.filter { it.id == ml}?.getOrNull(0)?.name ?: "")
                    }
                }
                else {
                    mMain.setContent("否")
                    BaseUtils.setVisible(mMainLocation,-1)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: HouseInfoModel?) {
    }

    override fun inflaterItemLayout(viewType: Int) = R.layout.adapter_house_info

}
