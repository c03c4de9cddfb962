/*
 * An editing screen for the material usage rows of one order, saved in a single batch. request
 * loads the existing rows for orderId and constructionOrTestType, and usageListLiveData puts them
 * into the adapter. The add button fetches categories, and picking one in a bottom dialog appends
 * a new row with default values. The delete callback removes rows. The adapter's data list is the
 * shared state, and the save button submits it whole. A successful save shows a toast, closes the
 * screen and posts an RxBus event.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle

import com.alibaba.vlayout.DelegateAdapter
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.utils.DateUtils
import com.velmerex.waterproof.adapter.RecordActualUsageAddAdapter
import com.velmerex.waterproof.databinding.ActRecordActualUsageAddBinding
import com.velmerex.waterproof.model.CategoryModel
import com.velmerex.waterproof.model.RecordActualUsageModel
import com.velmerex.waterproof.viewmodel.RecordActualUsageAddVM
import com.briverel.base.utils.ToastUtils

import java.util.Date

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.click
import briverel.common.widget.dialog.BottomItemDialog

class RecordActualUsageAddAct : BaseActivity<ActRecordActualUsageAddBinding, RecordActualUsageAddVM>() {

    companion object {
        /**
         * The extra keys written here must match the ones read by the lazy fields below.
         */
        fun start(act: Activity, orderId: String?,constructionOrTestType: Int) {
            act.startActivity<RecordActualUsageAddAct>(
                "orderId" to orderId,
                "constructionOrTestType" to constructionOrTestType
            )
        }

    }

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * If the caller passed no type extra, the type falls back to 1.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }


    private val mRecordActualUsageAddAdapter by lazy {
        RecordActualUsageAddAdapter(this )
    }
    /**
     * This is built once, on first use, when the first category is picked.
     */
    private val servicingType by lazy {
        servicingTypeArray()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("记录实际用量")
        vAppBarWidget?.setTvRightBtn("保存"){
            show()
            // The whole current adapter list is sent, as edited on screen. The result comes back
            // through saveLiveData.
            mViewModel?.save(orderId,mRecordActualUsageAddAdapter.data)
        }
        binding?.run {
            vRvContent.addAdapter(mRecordActualUsageAddAdapter as DelegateAdapter.Adapter<*>)
            mRecordActualUsageAddAdapter.setDelClick { position ->
                if (!mRecordActualUsageAddAdapter.data[position].materialId.isNullOrBlank()){
                    mRecordActualUsageAddAdapter.data[position].deleteFlag = 2
                    mRecordActualUsageAddAdapter.removeAt(position)
                }
            }
            vRvContent.setAdapter()
            // The dialog does not open here. It opens later, when categoryLiveData emits the
            // fetched list.
            vIvAdd.click {
                show()
                mViewModel?.getCategoryList(orderId)
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getUsageList(orderId,constructionOrTestType)
    }

    override fun initObserve() {
        mViewModel?.saveLiveData.liveDataObserve{
            ToastUtils.showToast("保存成功")
            finish()
            // This runs after finish(), so listeners are told about the save once the screen is
            // already closing.
            RxBus.post(51,1)
        }
        mViewModel?.usageListLiveData.liveDataObserve {
            binding?.vRvContent?.setAdapter(mRecordActualUsageAddAdapter,it)
        }
        mViewModel?.categoryLiveData.liveDataObserve {
            // A new dialog is built each time categories arrive, so repeated taps on add each
            // fetch and show a fresh list.
            val mDialogServiceType = BottomItemDialog<CategoryModel>()
            mDialogServiceType.setDatas(it)
            mDialogServiceType.setonItemClickListener { _, _, data ->
               val model =  RecordActualUsageModel()
                model.servicingType = constructionOrTestType.toString()
                model.servicingTypeName = servicingType.findItemByIndex(constructionOrTestType, 1)
                model.materialId = data.materialId
                model.materialName = data.materialName
                model.createDate = DateUtils.formatDateByPattern(Date(),"yyyy-MM-dd")
                model.num = 1
                model.unit = "罐"
                model.deleteFlag = 1
                binding?.run {
                    // For an empty adapter, the list is set through setAdapter with just this row.
                    // Otherwise the row is passed to notifyItem.
                    if (mRecordActualUsageAddAdapter.data.size == 0){
                        vRvContent.setAdapter(mRecordActualUsageAddAdapter, listOf(model))
                    }else{
                        mRecordActualUsageAddAdapter.notifyItem(model)
                    }
                }
            }
            mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
        }
    }
}
