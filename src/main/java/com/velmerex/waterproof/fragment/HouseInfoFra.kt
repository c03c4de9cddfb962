/*
 * Shows and edits the house details of a BaseInfoOtherModel handed in through setData. Every
 * picker writes its chosen dictionary code straight into params.houseInfo, so edits land in the
 * caller's model with no separate save step. lazyLoad fills each row with the dictionary name of
 * its stored code. An orderServiceType of 2 switches the room-layout dialog to different columns
 * and hides the piping, layout-change and main-material rows. setData must run before the user
 * touches the pickers or before lazyLoad, because while params is null every write and the initial
 * fill do nothing.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.databinding.FraHouseInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.RoomTypeDialog

class HouseInfoFra : LazyFragment<FraHouseInfoBinding, BaseInfoAddVM>() {

    /**
     * Set only by setData and never copied here, so changes made by the pickers show up in the
     * caller's model.
     */
    private var params: BaseInfoOtherModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            blockInfo.setItemClick(mContext,"blockInfo") { i, dictModel ->
                params?.houseInfo?.blockInfo = dictModel?.getCodeInt()
            }
            roomType click {
                // Each click builds a new dialog, and orderServiceType is read at that moment, so
                // it picks up whatever model setData last supplied.
                val roomTypeDialog = RoomTypeDialog(mContext as Activity)
                val room =DictUtils.findDictListByCode("roomNumber")
                var type1 = DictUtils.findDictListByCode("bathroomType")
                var type2 = DictUtils.findDictListByCode("kitchenType")
                var type3 = DictUtils.findDictListByCode("balconyType")
                val modifyTypeTemp = params?.orderServiceType == 2
                // Most types get the bathroom, kitchen and balcony columns. Type 2 gets room
                // number, kitchen and bathroom, with bathroom moved to the third column.
                if (!modifyTypeTemp) {
                    roomTypeDialog.setDatas(type1,type2,type3)
                }else {
                    roomTypeDialog.setDatas(room,type2,type1)
                }
                roomTypeDialog.setValue { data1, data2, data3, value ->
                    if (params?.orderServiceType != 2) {
                        // Codes that are missing or not numeric are stored as 0. For example, a
                        // code of "3" is stored as 3 and a null code as 0.
                        params?.houseInfo?.washingroomType = data1?.toIntOrNull() ?: 0
                        params?.houseInfo?.kitchenType = data2?.toIntOrNull() ?: 0
                        params?.houseInfo?.balconyType = data3?.toIntOrNull() ?: 0
                    }else {
                        // In type 2 the first column is the room count and the third is the
                        // bathroom, which matches the order passed to setDatas above.
                        params?.houseInfo?.roomType= data1?.toIntOrNull() ?: 0
                        params?.houseInfo?.kitchenType  =  data2?.toIntOrNull() ?: 0
                        params?.houseInfo?.washingroomType = data3?.toIntOrNull() ?: 0
                    }
                    roomType.setContent(value)
                }
                roomTypeDialog.show()
            }

            propertyType.setItemClick(mContext,"PropertyType"){ i, dictModel ->
                params?.houseInfo?.propertyType = dictModel?.getCodeInt()
            }
            houseType.setItemClick(mContext,"houseType"){ i, dictModel ->
                params?.houseInfo?.houseType = dictModel?.getCodeInt()
            }
            decorationInfo.setItemClick(mContext,"decorationInfo"){ i, dictModel ->
                params?.houseInfo?.decorationInfo = dictModel?.getCodeInt()
            }
            decorationType.setItemClick(mContext,"decorationType"){ i, dictModel ->
                params?.houseInfo?.decorationType = dictModel?.getCodeInt()
            }
            pipingDirection click {
                val dictList =DictUtils.findDictListByCode("PipingDirection")
                // The dictionary list is filtered on each click to drop the entry with that exact
                // name. If the dictionary is missing, null is passed to showBottom.
                pipingDirection.showBottom(mContext,dictList?.filter {
                    it.name != "墙体"
                }) { i, dictModel ->
                    params?.houseInfo?.pipingDirection = dictModel.getCodeInt()
                }
            }
            modifyType.setItemClick(mContext,"modifyType"){ i, dictModel ->
                params?.houseInfo?.modifyType = dictModel?.getCodeInt()
            }
            main.setItemClick(mContext,"yesOrNo"){ i, dictModel ->
                params?.houseInfo?.main = dictModel?.getCodeInt()
                // Choosing main shows or hides the location row at once, based on the code just
                // stored.
                showMainLocation()
            }
            mainLocation.setItemClick(mContext,"mainLocation"){ i, dictModel ->
                params?.houseInfo?.mainLocation = dictModel?.getCodeInt()
            }
        }
    }

    private fun showMainLocation() {
        binding?.run {
            // Only code 1 shows the location row, and it is refilled from the stored location
            // code. Any other value, including null, hides it.
            if (params?.houseInfo?.main == 1) {
                mainLocation.visible()
                mainLocation.setContent(DictUtils.getDictName("mainLocation",params?.houseInfo?.mainLocation))
            }else {
                mainLocation.gone()
            }
        }
    }
    
    /**
     * Stores only the reference and does not redraw, so rows change only on the next lazyLoad.
     */
    fun setData(model: BaseInfoOtherModel?= null) {
        params = model
    }
    
    override fun initObserve() {
    }

    override fun lazyLoad() {
        super.lazyLoad()
        binding?.run {
            params?.houseInfo?.let { houseInfo ->
                //具体方位
                blockInfo.setContent(DictUtils.getDictName("blockInfo",houseInfo.blockInfo))
                //房间格局
                val roomT = DictUtils.getDictName("roomNumber",houseInfo.roomType)
                val type1 = DictUtils.getDictName("bathroomType",houseInfo.washingroomType)
                val type2 = DictUtils.getDictName("kitchenType",houseInfo.kitchenType)
                val type3 = DictUtils.getDictName("balconyType",houseInfo.balconyType)
                // Nothing is shown unless the kitchen name resolves. An empty balcony name selects
                // the type-2 order. For example, a stored room code and kitchen code with no
                // balcony code give room + kitchen + bathroom, and a stored balcony code gives
                // bathroom + kitchen + balcony.
                if (!type2.isNullOrEmpty()) {
                    if (type3.isNullOrEmpty()) {
                        roomType.setContent(roomT + type2 + type1)
                    }else {
                        roomType.setContent(type1 + type2 + type3)
                    }
                }
                //物业类型
                propertyType.setContent(DictUtils.getDictName("PropertyType",houseInfo.propertyType))
                //房屋类型
                houseType.setContent(DictUtils.getDictName("houseType",houseInfo.houseType))
                //装修情况
                decorationInfo.setContent(DictUtils.getDictName("decorationInfo",houseInfo.decorationInfo))
                //装修风格
                decorationType.setContent(DictUtils.getDictName("decorationType",houseInfo.decorationType))

                // Type 2 orders have no piping, layout-change or main-material rows, so all four
                // of those rows, including the location row, are hidden here.
                if (params?.orderServiceType != 2) {
                    //走向
                    pipingDirection.setContent(DictUtils.getDictName("PipingDirection",houseInfo.pipingDirection))
                    //户型变更情况
                    modifyType.setContent(DictUtils.getDictName("modifyType",houseInfo.modifyType))
                    //是否主材
                    main.setContent(DictUtils.getDictName("yesOrNo",houseInfo.main))
                    // Run after main is filled so the location row's visibility follows the stored
                    // main code.
                    showMainLocation()
                }else {
                    pipingDirection.gone()
                    modifyType.gone()
                    main.gone()
                    mainLocation.gone()
                }
            }
        }
    }

}
