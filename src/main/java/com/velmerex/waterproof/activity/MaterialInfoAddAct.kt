/*
 * Edits the material inventory record of an order. The record is loaded by orderId through the
 * view model, and its data fills four list adapters. Input popups let the user add extra and
 * material rows, and the room-area adapter keeps the total check area in sync. Saving copies the
 * adapter data back into the loaded model and passes that model to the view model. On success the
 * screen shows a toast, closes and posts an RxBus event.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.MaterialInfoOptionAdapter
import com.velmerex.waterproof.adapter.RoomConstructionAdapter
import com.velmerex.waterproof.adapter.RoomInfoAddAdapter
import com.velmerex.waterproof.databinding.ActMaterialInfoAddBinding
import com.velmerex.waterproof.model.MaterialInfoModel
import com.velmerex.waterproof.model.RoomModel
import com.velmerex.waterproof.viewmodel.MaterialInfoAddVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.click
import briverel.common.kotlin.toJson
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.InputPopup

class MaterialInfoAddAct : BaseActivity<ActMaterialInfoAddBinding, MaterialInfoAddVM>() {
    companion object {
        /**
         * The orderId extra may be null, and it is read lazily by orderId below.
         */
        fun start(act: Activity, orderId: String?) =
            act.startActivity<MaterialInfoAddAct>("orderId" to orderId)
    }

    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * Stays null until queryMaterialsLiveData delivers a record, so saving before then sends null
     * to save.
     */
    var params: MaterialInfoModel? = null

    private val mRoomConstructionAdapter by lazy {
        RoomConstructionAdapter(this)
    }

    /**
     * This and mMaterialInfoAdapter are separate instances of one class, one for additional items
     * and one for material items.
     */
    val mAdditionalAdapter by lazy {
        MaterialInfoOptionAdapter(this)
    }

    val mMaterialInfoAdapter by lazy {
        MaterialInfoOptionAdapter(this)
    }

    // 房间面积变化时重新合计盘点面积
    private val mRoomInfoAddAdapter by lazy {
        RoomInfoAddAdapter(this) {
            binding?.apply {
                // Entries whose keyValue is null or not numeric count as 0, so "12.5", "abc" and
                // "3" sum to 15.5 before formatting to two decimals.
                val s = CommonUtils.formatToTwoDecimalPlaces(it.sumByDouble {
                    (it.keyValue?.toDoubleOrNull() ?: 0.0)
                })
                materialCheckArea.text = s
                // The new total is also written to the model, so a save carries it; before the
                // load this does nothing.
                params?.materialCheckArea = s
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("物料盘点")
        vAppBarWidget?.run {
            setTvRightBtn("保存") {
                show()
                // An empty room-area list is saved as null, not as an empty JSON array.
                if (mRoomInfoAddAdapter.data.isEmpty()) params?.roomArea = null
                else params?.roomArea = mRoomInfoAddAdapter.data.toJson()
                params?.additionalList = mAdditionalAdapter.data
                params?.materialInfoList = mMaterialInfoAdapter.data
                // roomList is cleared before saving, so only roomArea carries room data back.
                params?.roomList = null
                mViewModel?.save(params)
            }
        }
        binding?.apply {
            vRvRoomSg.apply {
                addAdapter(mRoomConstructionAdapter)
                setAdapter()
            }
            vRvRoomInfoAdd.apply {
                setAdapter(mRoomInfoAddAdapter)
            }
            vIvAddFjx.click {
                InputPopup.create(this@MaterialInfoAddAct)
                    .setTitle("新增附加项")
                    .isFill()
                    .setOkCallback {
                        // The popup text becomes a new item, and the whole list is refreshed
                        // because the list was changed directly.
                        mAdditionalAdapter.list.add(MaterialInfoModel.AdditionalItem(it))
                        mAdditionalAdapter.notifyDataSetChanged()
                    }
                    .show()
            }
            vIvAddWl.click {
                InputPopup.create(this@MaterialInfoAddAct)
                    .setTitle("新增物料信息")
                    .isFill()
                    .setOkCallback {
                        mMaterialInfoAdapter.list.add(MaterialInfoModel.MaterialInfoItem(it))
                        mMaterialInfoAdapter.notifyDataSetChanged()
                    }
                    .show()
            }
            vRvAdditional.setAdapter(mAdditionalAdapter)
            vRvMaterialInfo.setAdapter(mMaterialInfoAdapter)
        }
        setUiLoadLayout()
        // The query starts only after the load layout is set up, since its result fills the
        // adapters.
        request()
    }

    override fun request() {
        mViewModel?.queryMaterials(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) {
            ToastUtils.showToast("保存成功")
            finish()
            // The event is posted after finish() with code 51 and value 1.
            RxBus.post(51, 1)
        }
        liveDataObserve(mViewModel?.queryMaterialsLiveData) { m ->
            params = m
            binding?.apply {
                materialCheckArea.text = m?.materialCheckArea ?: ""
            }
            mRoomConstructionAdapter.apply {
                val roomList =
                    if (m?.roomList.isNullOrEmpty()) null else JSON.parseArray(m?.roomList, RoomModel::class.java)
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                clear()
                notifyItems(roomList)
            }
            mRoomInfoAddAdapter.apply {
                val roomArea =
                    if (m?.roomArea.isNullOrEmpty()) null else JSON.parseArray(m?.roomArea, RoomModel::class.java)
                clear()
                notifyItems(roomArea)
            }
            mAdditionalAdapter.apply {
                clear()
                notifyItems(m?.additionalList)
            }
            mMaterialInfoAdapter.apply {
                clear()
                notifyItems(m?.materialInfoList)
            }
        }
    }
}
