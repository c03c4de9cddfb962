/*
 * A form fragment that shows and edits the product purchase details held in the productInfo of a
 * BaseInfoOtherModel. setData hands in the model, lazyLoad copies its values into the views, and
 * listeners set up in initView write each edit back into the same productInfo. Entering a service
 * card number triggers a lookup in the view model, and initObserve writes its result into both
 * productInfo and the views. If no model was set, edits are dropped and the form starts empty.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.permission.OnPermissionCallback
import com.prisavel.base.permission.XXPermissions
import com.velmerex.waterproof.databinding.FraPrdBuyInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.utils.DictUtils

class PrdBuyInfoFra : LazyFragment<FraPrdBuyInfoBinding, BaseInfoAddVM>() {


    /**
     * Holds the caller's object by reference, so every edit written into productInfo is visible to
     * whoever passed it to setData.
     */
    private var params: BaseInfoOtherModel? = null
    /**
     * Read from the arguments on first use and sent with every service code lookup.
     */
    private val orderId by lazy { getStringExtra("orderId") }
    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            serviceCardNo.setTextChange(mContext as Activity) {
                // The number is stored before any lookup, so productInfo keeps it even when the
                // lookup finds nothing.
                params?.productInfo?.serviceCardNo = it
                // Look up the service code once more than four characters are entered
                if (it.length > 4) {
                    // For example "12345" triggers a lookup while "1234" clears both names; the
                    // result arrives through serviceCodeLiveData.
                    mViewModel?.getServiceCodeInfo(orderId, it)
                } else {
                    cbaName.setContent("")
                    distributorName.setContent("")
                }
            }
            vIvScan.click {
                XXPermissions.with(mContext).permission("android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
                        }

                        override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
                        }
                    })
            }

            cbaName.setTextChange(mContext as Activity) {
                params?.productInfo?.cbaName = it
            }
            distributorName.setTextChange(mContext as Activity) {
                params?.productInfo?.distributorName = it
            }

            // The "brandReason" key matches the one given to DictUtils.getDictName in lazyLoad, so
            // the stored codeInt shows again as the same name.
            brandReason.setItemClick(mContext, "brandReason") { _, model ->
                params?.productInfo?.brandReason = model?.codeInt
            }
            buySource.setItemClick(mContext, "buySource") { _, model ->
                params?.productInfo?.buySource = model?.codeInt
            }
        }

    }

    /**
     * Views are filled from params only in lazyLoad, so the model must be set before that runs to
     * appear on screen.
     */
    fun setData(model: BaseInfoOtherModel? = null) {
        params = model

    }

    override fun lazyLoad() {
        super.lazyLoad()
        params?.productInfo?.let { productInfo ->
            binding?.apply {
                serviceCardNo.setContent(
                    productInfo.serviceCardNo
                )
                cbaName.setContent(productInfo.cbaName)
                distributorName.setContent(productInfo.distributorName)
                brandReason.setContent(DictUtils.getDictName("brandReason", productInfo.brandReason))
                buySource.setContent(DictUtils.getDictName("buySource", productInfo.buySource))
            }
        }
    }


    override fun initObserve() {
        mViewModel?.serviceCodeLiveData.liveDataObserve { model ->
            binding?.apply {
                // A null result also clears both names in productInfo, so names from an earlier
                // card number are not kept.
                if (model != null) {
                    params?.productInfo?.apply {
                        cbaName = model.cbaName
                        distributorName = model.distributorName
                    }
                } else {
                    params?.productInfo?.apply {
                        cbaName = null
                        distributorName = null
                    }
                }
                // The views follow the lookup result directly and go blank when it is null.
                cbaName.setContent(model?.cbaName)
                distributorName.setContent(model?.distributorName)

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
