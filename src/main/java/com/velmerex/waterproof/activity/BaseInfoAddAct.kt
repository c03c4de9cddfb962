/*
 * Edits an order's base information: the record is loaded by order id, widget edits are copied
 * into the loaded model, and the view model saves it. The loaded data arrives through
 * baseInfoLiveData, fills the widgets and becomes params; listeners then write into params, and
 * the save button sends params along with the construction-or-test type. Edits made before the
 * load arrives are dropped because params is still null. For types other than 1, a service card
 * field appears, and input longer than four characters looks up two further names. A successful
 * save shows a toast, closes the screen and posts an RxBus event.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.databinding.ActBaseInfoAddBinding
import com.velmerex.waterproof.model.BaseInfoModel
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * 基础信息修改
 */
class BaseInfoAddAct : BaseActivity<ActBaseInfoAddBinding, WaterproofDetVM>() {
    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Defaults to 1 when the extra is missing; only 1 hides the service card field, yet only
     * exactly 2 fills the card fields on load.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }  //1是施工,2是试水

    /**
     * Null until baseInfoLiveData delivers, and every listener writes through a safe call, so
     * input typed before then is lost.
     */
    private var params: BaseInfoModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.ivTitle = "基础信息"
        vAppBarWidget?.setTvRightBtn("保存") {
            show()
            // params goes as it stands and may still be null if the load has not arrived yet.
            mViewModel?.save(params, constructionOrTestType)
        }
        binding?.apply {
            // The picker result is stored as matching pairs of id and display text for province,
            // city and area.
            vWidgetServiceAddress.setItemClickAddress(this@BaseInfoAddAct) {
                params?.serviceProvince = it.provinceId
                params?.serviceProvinceText = it.province
                params?.serviceCity = it.cityId
                params?.serviceCityText = it.city
                params?.serviceArea = it.areaId
                params?.serviceAreaText = it.area
            }
            customerName.setTextChange(this@BaseInfoAddAct) { params?.customerName = it }
            customerPhone.setTextChange(this@BaseInfoAddAct) { params?.customerPhone = it }
            serviceHouse.setTextChange(this@BaseInfoAddAct) {
                params?.serviceDetailAddr = it
                // The shared Config value is updated on each keystroke as well as on load, so it
                // tracks the latest typed address.
                Config.serviceAddress = it
            }
            projectManagerName.setTextChange(this@BaseInfoAddAct) { params?.projectManagerName = it }
            projectManagerPhone.setTextChange(this@BaseInfoAddAct) { params?.projectManagerPhone = it }
            decorateCompany.setTextChange(this@BaseInfoAddAct) { params?.decorateCompany = it }
            // Each dictionary picker stores both code and name of the chosen item; a null model
            // sets both to null.
            pipingBrand.setItemClick(this@BaseInfoAddAct, "pipeBrand") { _, model ->
                params?.pipingBrand = model?.code
                params?.pipingBrandName = model?.name
            }
            constructArea.setTextChange(this@BaseInfoAddAct) { params?.constructArea = it }
            installFlag.setItemClick(this@BaseInfoAddAct, "yesOrNo") { _, model ->
                params?.installFlag = model?.code
                params?.installFlagName = model?.name
            }
            waterFlag.setItemClick(this@BaseInfoAddAct, "yesOrNo") { _, model ->
                params?.waterFlag = model?.code
                params?.waterFlagName = model?.name
            }
            waterType.setItemClick(this@BaseInfoAddAct, "drainageType") { _, model ->
                params?.waterType = model?.code
                params?.waterTypeName = model?.name
            }
            constructType.setItemClick(this@BaseInfoAddAct, "construction") { _, model ->
                params?.constructType = model?.code
                params?.constructTypeName = model?.name
            }
            if (constructionOrTestType == 1) {
                vWidgetServiceCardNo.gone()
            } else {
                vWidgetServiceCardNo.visible()
                serviceCardNo.setTextChange(this@BaseInfoAddAct) {
                    params?.serviceCardNo = it
                    // Example: "1234" (4 chars) only blanks both name fields, while "12345" calls
                    // getServiceCodeInfo with the order id and this text.
                    if (it.length > 4) {
                        mViewModel?.getServiceCodeInfo(orderId, it)
                    } else {
                        cbaName.content = ""
                        distributorName.content = ""
                    }
                }
                cbaName.setTextChange(activity) { params?.cbaName = it }
                distributorName.setTextChange(activity) { params?.distributorName = it }
            }
        }
        setUiLoadLayout()
        // Starts the load whose result arrives in baseInfoLiveData.
        request()
    }

    override fun request() {
        mViewModel?.getBaseInfo(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.serviceCodeLiveData) {
            // A lookup result overwrites both names in params and in the widgets; a null result
            // sets all four to null.
            params?.cbaName = it?.cbaName
            params?.distributorName = it?.distributorName
            binding?.apply {
                cbaName.content = it?.cbaName
                distributorName.content = it?.distributorName
            }
        }
        liveDataObserve(mViewModel?.saveLiveData) {
            ToastUtils.showToast("保存成功")
            finish()
            // Posts event 51 with value 1 after closing, so subscribers elsewhere can react to the
            // save.
            RxBus.post(51, 1)
        }
        liveDataObserve(mViewModel?.baseInfoLiveData) {
            // The delivered object itself becomes params, so later edits change it in place and
            // save sends it.
            params = it
            binding?.apply {
                customerName.content = it?.customerName
                customerPhone.content = it?.customerPhone
                // Display uses the combined address text, while the picker writes the separate
                // province, city and area fields.
                vWidgetServiceAddress.content = it?.address
                serviceHouse.content = it?.serviceDetailAddr
                Config.serviceAddress = it?.serviceDetailAddr
                projectManagerName.content = it?.projectManagerName
                projectManagerPhone.content = it?.projectManagerPhone
                decorateCompany.content = it?.decorateCompany
                pipingBrand.content = it?.pipingBrandName
                constructArea.content = it?.constructArea
                installFlag.content = it?.installFlagName
                waterFlag.content = it?.waterFlagName
                waterType.content = it?.waterTypeName
                constructType.content = it?.constructTypeName
                sgArea.content = it?.sgArea
                // Card fields are filled only for type 2.
                if (constructionOrTestType == 2) {
                    serviceCardNo.content = it?.serviceCardNo
                    cbaName.content = it?.cbaName
                    distributorName.content = it?.distributorName
                }
            }
        }
    }

    companion object {
        /**
         * The extra keys must match the ones read lazily into orderId and constructionOrTestType.
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            AnkoInternals.internalStartActivity(
                act, BaseInfoAddAct::class.java,
                arrayOf("orderId" to orderId, "constructionOrTestType" to constructionOrTestType)
            )
        }
    }
}
