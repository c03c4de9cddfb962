/*
 * Loads the service-visit details of one order, shows them in form widgets, and sends the edited
 * model back for saving. Each widget's change callback writes straight into the loaded model
 * `params`. Until the details arrive, `params` is null, so edits made before then are dropped by
 * the null-safe writes. The "present" and paint-type choices show or hide dependent fields through
 * `hideCustomerPresent` and `hideOther`, and both also run after loading. A successful save shows
 * a toast, closes the screen and posts an RxBus event.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.databinding.ActThisServiceInfoAddBinding
import com.velmerex.waterproof.model.ThisServiceInfoModel
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.utils.ToastUtils

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

class ThisServiceInfoAddAct : BaseActivity<ActThisServiceInfoAddBinding, WaterproofDetVM>() {

    companion object {
        /**
         * The activity reads these extras lazily under the same key strings, so the keys here and
         * below must stay identical.
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            act.startActivity<ThisServiceInfoAddAct>("orderId" to orderId, "constructionOrTestType" to constructionOrTestType)
        }
    }

    /**
     * Every change callback mutates this one object, and the save button sends it as it is,
     * including null if loading never finished.
     */
    private var params: ThisServiceInfoModel? = null
    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Defaults to 1 when the extra is missing. A value of 1 shows remark and paint type; any other
     * value hides them.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }

    override fun initView(savedInstanceState: Bundle?) {
        val act = this@ThisServiceInfoAddAct
        vAppBarWidget?.setIvTitle("本次服务信息")
        // Saves whatever `params` holds at the moment of the tap; no field is checked here.
        vAppBarWidget?.setTvRightBtn("保存") {
            show()
            mViewModel?.saveThisServiceInfo(params)
        }
        binding?.apply {

            // The string argument selects the dictionary list. Both the code and the display name
            // are stored so the name can be redisplayed after a reload.
            contactType.setItemClick(act, "personType") { c, dictModel ->
                params?.contactType = dictModel?.code
                params?.contactTypeName = dictModel?.name
            }
            contactPerson.setTextChange(act) {
                params?.contactPerson = it
            }
            contactPersonPhone.setTextChange(act) {
                params?.contactPersonPhone = it
            }
            isPresent.setItemClick(act, "yesOrNo") { c, dictModel ->
                params?.isPresent = dictModel?.code
                params?.isPresentName = dictModel?.name
                // Must run after the code is stored, because `hideCustomerPresent` decides from
                // `params.isPresent`.
                hideCustomerPresent()
            }
            isCustomerPresent.setItemClick(act, "customerPresent") { c, dictModel ->
                params?.customerPresent = dictModel?.code
                params?.isCustomerPresentName = dictModel?.name
            }
            paintType.setItemClick(act, "paintingType") { c, dictModel ->
                params?.paintType = dictModel?.code
                params?.paintTypeName = dictModel?.name
                hideOther()
            }

            other.setTextChange(act) {
                params?.other = it
            }

            waterProofNum.setTextChange(act) {
                params?.waterProofNum = it
            }

            pluggNum.setTextChange(act) {
                params?.pluggNum = it
            }

            remark.setTextChange(act) {
                params?.remark = it
            }
            // Only visibility changes here; hidden fields keep their listeners and their values in
            // `params`.
            if (constructionOrTestType == 1) {
                remark.visible()
                vViewRemark.visible()
                paintType.visible()
            } else {
                remark.gone()
                vViewRemark.gone()
                paintType.gone()
            }
        }
        setUiLoadLayout()
        request()
    }

    private fun hideCustomerPresent() {
        binding?.apply {
            // Only code "1" shows the follow-up field. Any other value, null included, clears its
            // code and name, so switching from "1" to "0" saves no stale customer-present answer.
            if (params?.isPresent == "1") {
                isCustomerPresent.visible()
                isCustomerPresent.setContent(params?.isCustomerPresentName)

            } else {
                params?.customerPresent = null
                params?.isCustomerPresentName = null
                isCustomerPresent.setContent("")
                isCustomerPresent.gone()
            }
        }
    }

    // paint type "99" needs the free-text "other" field
    private fun hideOther() {
        binding?.apply {
            if (params?.paintType == "99") {
                other.setContent(params?.other)
                other.visible()
            } else {
                params?.other = null
                other.setContent("")
                other.gone()
            }
        }
    }

    override fun request() {
        mViewModel?.getThisServiceDetail(orderId)
    }

    override fun initObserve() {
        val act = this@ThisServiceInfoAddAct
        // On success the screen closes, then event 51 with value 1 is posted to RxBus subscribers.
        liveDataObserve(mViewModel?.saveThisServiceInfoLiveData) {
            ToastUtils.showToast("保存成功")
            act.finish()
            RxBus.post(51, 1)
        }
        liveDataObserve(mViewModel?.thisServiceDetailLiveData) {
            // Later edits go into this newly loaded object. The two hide helpers run after their
            // parent fields are filled, so they read the new values and clear any dependent value
            // that no longer applies.
            act.params = it
            act.binding?.apply {
                // Both time fields are display-only; they have no change callback, so they are
                // saved unchanged.
                visitServiceTime.setContent(it?.visitServiceTime)
                signInTime.setContent(it?.signInTime)
                contactType.setContent(it?.contactTypeName)
                contactPerson.setContent(it?.contactPerson)
                contactPersonPhone.setContent(it?.contactPersonPhone)
                isPresent.setContent(it?.isPresentName)
                act.hideCustomerPresent()
                paintType.setContent(it?.paintTypeName)
                act.hideOther()
                waterProofNum.setContent(it?.waterProofNum)
                pluggNum.setContent(it?.pluggNum)
                remark.setContent(it?.remark)
            }
        }

    }

}
