/*
 * Lets a user view and edit the material-usage part of an order's quality info, which is held in
 * `params` and changed in place. `setData` only stores the model. `lazyLoad` later fills the views
 * from it. Click handlers open pickers whose lists come from the view model. The piping-size
 * dialog rebuilds `pipingConsumption` with one entry per picked size, and each size field writes
 * its value back and recomputes the total. Service type 2 shows the manifold fields, and every
 * other type shows the size selector and special products instead.
 */
package com.velmerex.waterproof.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.adapter.SpecialPrdAdapter
import com.velmerex.waterproof.databinding.FraMaterialsUsedBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.visible
import briverel.common.model.PipConsumptionModel
import briverel.common.widget.dialog.BottomMutiDialog

/**
 * Describe: 材料使用
 */

class MaterialsUsedFra : LazyFragment<FraMaterialsUsedBinding, BaseInfoAddVM>() {
    /**
     * Public because the picker callback classes read and change `fragment.params` directly, so
     * they share this one model with the fragment.
     */
    var params: BaseInfoOtherModel? = null
    private val orderId: String by lazy { getStringExtra("orderId") }
    /**
     * These exact labels are also matched by string in the dialog handler, the three size
     * listeners and `lazyLoad`, so a changed label must be changed everywhere.
     */
    private val pipingSpecification: Array<String> by lazy { arrayOf("Ø20", "Ø25", "Ø32") }
    private val mDialogPip: BottomMutiDialog by lazy { BottomMutiDialog() }
    /**
     * Built on first access, which is in `initView`, so `mContext` must already be set by then.
     */
    val mSpecialPrdAdapter by lazy { SpecialPrdAdapter(mContext!!, SpecialPrdAdapterCallback(this)) }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            productSelected.click {
                show()
                // Service type 4 is requested as 1, and any other value, null included, is passed
                // through unchanged: 4 becomes 1, 3 stays 3.
                val serviceType = if (params?.orderServiceType == 4) 1 else params?.orderServiceType
                mViewModel?.getMaterialPrdList(orderId, serviceType, MaterialPrdListCallback(this@MaterialsUsedFra, this@run))
            }

            product.click {
                // The dialog gets the current comma-joined size text along with the three options.
                mDialogPip.setDatas(pipingSpecification, product.content)
                // Every size field and the total are first emptied and hidden, and the stored
                // total is dropped, so a new pick never keeps quantities from an earlier one. For
                // example, picking Ø20 and Ø32 sets the text to "Ø20,Ø32" and shows those two
                // fields and the total, all blank.
                mDialogPip.setValue { list1, list2 ->
                    //材料使用选择结果
                    params?.qualityInfo?.consumption = null
                    modeTwenty.content = ""
                    modeTwenty.gone()
                    modeTwentyFive.content = ""
                    modeTwentyFive.gone()
                    modeThirtyTwo.content = ""
                    modeThirtyTwo.gone()
                    consumption.content = ""
                    consumption.gone()

                    if (list1?.isEmpty() == true) {
                        product.content = ""
                    } else {
                        product.content = TextUtils.join(",", list1!!)
                        if (list1.contains("Ø20")) modeTwenty.visible()
                        if (list1.contains("Ø25")) modeTwentyFive.visible()
                        if (list1.contains("Ø32")) modeThirtyTwo.visible()
                        consumption.visible()
                    }

                    params?.qualityInfo?.run {
                        // Entries are cleared and rebuilt from the new pick, and the list is
                        // created only when the first entry needs it.
                        pipingConsumption?.clear()
                        // One entry per picked size, named by the size; its quantity is typed in later.
                        list2?.forEachIndexed { index, s ->
                            if (pipingConsumption == null) {
                                pipingConsumption = mutableListOf()
                            }
                            pipingConsumption?.add(
                                PipConsumptionModel(
                                    name = list1!![index],
                                    value = null
                                )
                            )
                        }

                        // The first category's `pipingSpecification` becomes the joined second
                        // result, or null when that is empty. This is only written once a category
                        // has been picked.
                        if (productCategory.isNullOrEmpty().not()) {
                            productCategory?.get(0)?.pipingSpecification = if (list2.isNullOrEmpty()) null else TextUtils.join(",", list2)
                        }
                    }
                }
                mDialogPip.show(childFragmentManager, "mDialogPip")
            }

            // `run` returns Unit, which is non-null, so `countConsumption` runs only when an entry
            // named Ø20 exists, that is, only when that size was picked.
            modeTwenty.setTextChange(mContext) {
                //处理输入变化
                params?.qualityInfo?.pipingConsumption?.find { it.name == "Ø20" }?.run {
                    value = it
                }?.let { countConsumption() }
            }

            modeTwentyFive.setTextChange(mContext) {
                //处理输入变化
                params?.qualityInfo?.pipingConsumption?.find { it.name == "Ø25" }?.run {
                    value = it
                }?.let { countConsumption() }
            }

            modeThirtyTwo.setTextChange(mContext) {
                //处理输入变化
                params?.qualityInfo?.pipingConsumption?.find { it.name == "Ø32" }?.run {
                    value = it
                }?.let { countConsumption() }
            }

            //管材管网产品
            manifoldProduct.click {
                show()
                // The same view-model call is used for special products, with code 1 instead of 2.
                mViewModel?.getProductList(params?.orgId, 2, ManifoldProductPickedCallback(this@run, this@MaterialsUsedFra))
            }

            // Typed text is stored as-is, with no parsing.
            manifoldSpecification.setTextChange(mContext) {
                params?.qualityInfo?.manifoldSpecification = it
            }

            waterOutletNum.setTextChanged(mContext) {
                params?.qualityInfo?.waterOutletNum = it
            }

            vWidgetSpecialPrd.click {
                show()
                mViewModel?.getProductList(params?.orgId, 1, SpecialProductListCallback(this@MaterialsUsedFra, this@run))
            }

            // The list shows the adapter's rows, which `lazyLoad` refills.
            vRvSpecialPrd.setAdapter(mSpecialPrdAdapter)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun countConsumption() {
        var total = 0.0
        params?.qualityInfo?.pipingConsumption?.forEach {
            total += it.value?.toDoubleOrNull() ?: 0.0
        }
        params?.qualityInfo?.consumption = if (total == 0.0) null else total.toString()
        binding?.consumption?.content = params?.qualityInfo?.consumption
    }

    @SuppressLint("SetTextI18n")
    fun showManifoldSpecification() {
        binding?.run {
            if (params?.qualityInfo?.manifoldProductId == null) {
                manifoldSpecification.gone()
            } else {
                manifoldSpecification.visible()
                manifoldSpecification.content = params?.qualityInfo?.manifoldSpecification
            }
        }
    }

    /**
     * Only stores the model, and the views are filled from it in `lazyLoad`.
     */
    fun setData(model: BaseInfoOtherModel? = null) {
        params = model
        //在lazyLoad中处理
    }

    override fun initObserve() {
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        val model = params
        val detail = model?.qualityInfo
        if (model == null || detail == null) return
        binding?.run {
            // Type 2 hides the water-outlet count and the size selector. All other types show
            // both.
            val isType2 = model.orderServiceType == 2 //管网产品

            if (isType2) {
                vWidgetWaterOutletNum.gone()
            } else {
                vWidgetWaterOutletNum.visible()
            }

            if (isType2.not()) {
                product.visible()
            } else {
                product.gone()
            }

            // With a category already picked, the size text, each picked size field and its
            // quantity are restored from `pipingConsumption`. The total is shown only when at
            // least one entry exists.
            if (detail.productCategory.isNullOrEmpty().not()) {
                productSelected.content = detail.productCategory?.get(0)?.name

                if (isType2.not()) {
                    vWidgetWaterOutletNum.visible()
                    product.visible()
                    val content =
                        detail.pipingConsumption?.map { it.name }
                    if (content.isNullOrEmpty().not()) {
                        product.content = TextUtils.join(",", content!!)
                    }

                    modeTwenty.gone()
                    modeTwentyFive.gone()
                    modeThirtyTwo.gone()
                    consumption.gone()
                    detail.pipingConsumption?.forEach {
                        if (it.name == "Ø20") {
                            modeTwenty.visible()
                            modeTwenty.content = it.value
                        }
                        if (it.name == "Ø25") {
                            modeTwentyFive.visible()
                            modeTwentyFive.content = it.value
                        }
                        if (it.name == "Ø32") {
                            modeThirtyTwo.visible()
                            modeThirtyTwo.content = it.value
                        }
                    }
                    if (detail.pipingConsumption.isNullOrEmpty().not()) {
                        consumption.visible()
                        consumption.content = detail.consumption
                    }
                }else{
                    vWidgetWaterOutletNum.gone()
                    product.gone()
                }
            }

            manifoldProduct.content = detail.manifoldProductName
            // This may hide the specification field, but for type 2 the branch below makes it
            // visible again.
            showManifoldSpecification()
            manifoldSpecification.content = detail.manifoldSpecification
            waterOutletNum.content = detail.waterOutletNum?.toIntOrNull()
            if (isType2) { //管网产品
                manifoldProduct.visible()
                manifoldSpecification.visible()
                vWidgetSpecialPrd.gone()
                vRvSpecialPrd.gone()
                modeTwenty.gone()
                modeTwentyFive.gone()
                modeThirtyTwo.gone()
                consumption.gone()
            } else {
                manifoldProduct.gone()
                manifoldSpecification.gone()
                vWidgetSpecialPrd.visible()
                vRvSpecialPrd.visible()

                detail.pipingConsumption?.map { it.name }

                if (detail.productSpecial.isNullOrEmpty().not()) {
                    // Shows the count of special products, so 3 items read "已选择3项".
                    vWidgetSpecialPrd.content = "已选择${detail.productSpecial?.size ?: 0}项"
                } else {
                    vWidgetSpecialPrd.content = ""
                }
            }
            // Clearing first keeps rows from an earlier load from piling up with the new ones.
            mSpecialPrdAdapter.clear()
            mSpecialPrdAdapter.notifyItems(detail.productSpecial)

        }
    }
}
