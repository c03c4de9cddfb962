/*
 * Screen for preparing a service order: it loads the order's detail by orderId, fills the form and
 * the shared ServicePrepareModel from it, and sends that model to the view model's save every time
 * an address, photo, pressure value or option changes. The right app-bar button has two jobs. It
 * submits after checking the required photos and the anti-fake entries, or, when a code other than
 * "1" is chosen in the mGdqkAdapter list, it routes to ending the order instead. A submit is an
 * ordinary save with isSubmit raised, so the save result closes the screen. An RxBus event with
 * code 13 also closes it, and the test button hands this order to PressureSDKUtils unless another
 * order already holds it.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.AntiFakeAdapter
import com.velmerex.waterproof.databinding.ActServicePrepareBinding
import com.velmerex.waterproof.model.ServicePrepareModel
import com.velmerex.waterproof.viewmodel.ServicePrepareVM
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import kotlin.text.toDoubleOrNull
import kotlin.text.toIntOrNull

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.ext.setTvRightBtnText
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.AntiFakeModel
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import com.velmerex.other.utils.PressureSDKUtils
import briverel.common.widget.prot.SuccessPopUtils

class ServicePrepareAct : BaseActivity<ActServicePrepareBinding, ServicePrepareVM>() {

    companion object {
        /**
         * The only entry point shown: it passes orderId as the "orderId" extra, which the lazy
         * orderId below reads back and which may be null.
         */
        fun start(act: Activity, orderId: String?) {
            act.startActivity<ServicePrepareAct>("orderId" to orderId)
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * Any change reported by the anti-fake list or the work-site options triggers an immediate
     * save().
     */
    private val mAntiFakeAdapter by lazy { AntiFakeAdapter(this) { save() } }

    private val mOptionItemAdapter by lazy { OptionItemAdapter(this, 3) { save() } }

    /**
     * Built without a change callback, so picking an entry here does not save; it only switches
     * the form layout through setItemClick and isGdxz.
     */
    private val mGdqkAdapter by lazy { OptionItemAdapter(this, 3) }

    /**
     * Raised only at the end of submit() and cleared at the start of every save(), so the
     * saveLiveData observer finishes the screen only for the save that submit() started.
     */
    private var isSubmit = false

    /**
     * Single mutable model shared by the detail observer, the address callbacks and save(); each
     * save sends the whole object, not just the changed field.
     */
    val param = ServicePrepareModel()

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务准备")
        vAppBarWidget?.setTvRightBtn("保存") {
            if (it is TextView) {
                // The button's label doubles as the mode flag: isGdxz writes "结束订单" when the form
                // is collapsed, so the click routes to ending the order instead of submitting.
                if (it.text == "结束订单") {
                    // servicingType is parsed to Int, giving null when it is missing or not
                    // numeric, and the selected condition code is passed along.
                    RouterHelper.buildOrderEndOther(activity, orderId, param.servicingType?.toIntOrNull(), mGdqkAdapter.selectedModel?.code)
                } else {
                    submit()
                }
            }
        }

        binding?.apply {
            serviceAddr.setItemClickAddress(activity) {
                param.serviceProvinceId = it.provinceId
                param.serviceProvinceText = it.province
                param.serviceCityId = it.cityId
                param.serviceCityText = it.city
                param.serviceAreaId = it.areaId
                param.serviceAreaText = it.area
                save()
            }

            serviceDetailAddr.setTextChange(activity) {
                param.serviceDetailAddr = it
                // Config.serviceAddress is a global that mirrors the detail address on every edit
                // and again when the detail loads.
                Config.serviceAddress = it
                save()
            }

            vRvGdqk.addAdapter(mGdqkAdapter)
            mGdqkAdapter.setItemClick {
                // Only code "1" keeps the full form; "5", "6" or no selection collapse it.
                if (it?.code == "1") {
                    isGdxz(false)
                } else {
                    isGdxz(true)
                }
            }
            vRvGdqk.setAdapter()

            inDoorId.setOnModify {
                save()
            }

            gentleId.setOnModify {
                save()
            }

            startPressureImageId.setOnModify {
                save()
            }

            startTestImageId.setOnModify {
                save()
            }

            enterPress.setTextChange(this@ServicePrepareAct) {
                // Blank or non-numeric text counts as 0.0, so the flag is set only above 1.5: for
                // example, "2" gives true, while "1.5" and "abc" give false.
                val doubleValue = it.toDoubleOrNull() ?: .0
                if (doubleValue > 1.5) {
                    enterPress.setFlag(true)
                } else {
                    enterPress.setFlag(false)
                }
                save()
            }

            startPress.setTextChange(this@ServicePrepareAct) {
                val doubleValue = it.toDoubleOrNull() ?: .0
                if (doubleValue > 1.5) {
                    startPress.setFlag(true)
                } else {
                    startPress.setFlag(false)
                }
                save()
            }

            TextSpan(vTvTitleSgcj, "*施工场景")
                .setTextSpanColor("*", R.color.red)
                .text()

            vRvAntiFake.setAdapter(mAntiFakeAdapter)

            vTvTest.isSelected = true

            vTvTest.click {
                // Another order owns the pressure SDK only when its orderId differs and isUser is
                // true; if isUser is false, this order takes the SDK over.
                if (PressureSDKUtils.orderId != orderId && PressureSDKUtils.isUser) {
                    ToastUtils.showToast("其他订单试压中")
                } else {
                    PressureSDKUtils.orderId = orderId
                    // The earlier test result is cleared before the pressure screen opens, so no
                    // result from a previous run carries over.
                    PressureSDKUtils.passPressureTest = null
                    RouterHelper.buildPressureEnter(activity)
                }
            }

            vRvSgcj.addAdapter(mOptionItemAdapter)
            vRvSgcj.setAdapter()
        }

        // The work-site options come from the dictionary; the first entry is preselected by its
        // codeInt, and an empty or null list leaves nothing selected.
        DictUtils.getDictListByCode(this@ServicePrepareAct, "workSit", false) {
            mOptionItemAdapter.clear()
            mOptionItemAdapter.notifyItems(it)
            if (!it.isNullOrEmpty()) {
                mOptionItemAdapter.setSelected(it[0].codeInt)
            }
        }

        setUiLoadLayout()

        request()
    }

    /**
     * The false case shows the anti-fake list and the pressure, site and test widgets; the true
     * case hides them and relabels the button that the click handler checks.
     */
    private fun isGdxz(isSelected: Boolean) {
        binding?.apply {
            if (!isSelected) {
                vAppBarWidget.setTvRightBtnText("保存")
                vRvAntiFake.visible()
                vWidgetPressure.visible()
                vWidgetPress.visible()
                vWidgetSgcj.visible()
                vWidgetTest.visible()
            } else {
                vAppBarWidget.setTvRightBtnText("结束订单")
                vRvAntiFake.gone()
                vWidgetPressure.gone()
                vWidgetPress.gone()
                vWidgetSgcj.gone()
                vWidgetTest.gone()
            }
        }
    }

    override fun request() {
        mViewModel?.getDetailInfo(orderId)
    }

    private fun submit() {
        binding?.apply {
            // The checks run in order and stop at the first failure with a toast, so at most one
            // message is shown per tap.
            if (inDoorId.isEmpty()) {
                com.prisavel.base.toast.ToastUtils.show("请上传进门照")
                return
            }

            // every anti-fake entry needs both photos and the code
            mAntiFakeAdapter.data.firstOrNull {
                // An empty anti-fake list passes this check, since firstOrNull finds nothing to
                // reject.
                it.allPic?.id.isNullOrEmpty() || it.tamperPic?.id.isNullOrEmpty() || it.tamperStr.isNullOrEmpty()
            }?.let {
                com.prisavel.base.toast.ToastUtils.show("请完善管材防伪防串码")
                return
            }

            if (startPressureImageId.isEmpty()) {
                com.prisavel.base.toast.ToastUtils.show("请上传入户水压照片")
                return
            }

            if (startTestImageId.isEmpty()) {
                com.prisavel.base.toast.ToastUtils.show("请上传管路检测开始照片")
                return
            }

            show()
            save()
            // This flag is set after save() on purpose, because save() clears it on entry.
            isSubmit = true
        }
    }

    fun save() {
        isSubmit = false
        binding?.apply {
            param.orderId = orderId
            // Photo fields store only the uploaded file id, so a widget without a file model saves
            // null.
            param.inDoorId = inDoorId.getFileModel()?.id
            param.gentleId = gentleId.getFileModel()?.id
            // The anti-fake entries are sent as one JSON string of the adapter's current data.
            param.tamperPics = mAntiFakeAdapter.data.toJson()

            param.startPressureImageId = startPressureImageId.getFileModel()?.id
            param.startTestImageId = startTestImageId.getFileModel()?.id
            param.enterPress = enterPress.getContent()
            param.startPress = startPress.getContent()
            param.workSite = mOptionItemAdapter.selectedModel?.code

            mViewModel?.save(param)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.submitVerifyLiveData) {
            RxBus.instance().post(13, 1)
            RxBus.instance().post(14, 1)
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("操作成功!")
                .show(vAppBarWidget).dismissDelayed(this)
        }

        liveDataObserve(mViewModel?.saveLiveData) {
            // The returned id goes back into param, so later saves carry it.
            param.id = it
            if (isSubmit) {
                com.prisavel.base.toast.ToastUtils.show("提交成功")
                RxBus.instance().post(14, 0)
                finish()
            }
        }

        liveDataObserve(mViewModel?.detailInfoLiveData) {
            param.id = it?.id
            param.servicingType = it?.servicingType
            param.serviceProvinceId = it?.serviceProvinceId
            param.serviceProvinceText = it?.serviceProvinceText
            param.serviceCityId = it?.serviceCityId
            param.serviceCityText = it?.serviceCityText
            param.serviceAreaId = it?.serviceAreaId
            param.serviceAreaText = it?.serviceAreaText
            param.serviceDetailAddr = it?.serviceDetailAddr
            Config.serviceAddress = it?.serviceDetailAddr

            binding?.apply {
                // The province, city and area text is shown from param, which was just filled
                // above.
                serviceAddr.setContent(param.ssq)
                serviceDetailAddr.setContent(it?.serviceDetailAddr)

                val gdzc = DictModel()
                gdzc.code = "1"
                gdzc.name = "正常试压"
                val ggth = DictModel()
                ggth.code = "5"
                ggth.name = "管道回填"
                mGdqkAdapter.clear()
                mGdqkAdapter.add(gdzc)
                mGdqkAdapter.add(ggth)
                // The third entry, code "6", is added for every servicingType except "2",
                // including a null one.
                if (it?.servicingType != "2") {
                    val hz = DictModel()
                    hz.code = "6"
                    hz.name = "混装"
                    mGdqkAdapter.add(hz)
                }
                mGdqkAdapter.notifyChanged()
                mGdqkAdapter.setSelected(1)

                if (!it?.doorPicList.isNullOrEmpty()) {
                    // Only the first door picture is shown, even when the reply lists several.
                    inDoorId.setData(it?.doorPicList?.get(0))
                }

                gentleId.setData(it?.gentleAttachmentVO)

                startPressureImageId.setData(it?.enterPressAttachmentVO)
                startTestImageId.setData(it?.startPressAttachmentVO)
                enterPress.setContent(it?.enterPress)
                // The same 1.5 threshold as the live text watchers is applied to the loaded
                // values, so the flags match before any edit.
                val doubleValue1 = it?.enterPress?.toDoubleOrNull() ?: .0
                if (doubleValue1 > 1.5) {
                    enterPress.setFlag(true)
                } else {
                    enterPress.setFlag(false)
                }

                startPress.setContent(it?.startPress)
                val doubleValue2 = it?.startPress?.toDoubleOrNull() ?: .0
                if (doubleValue2 > 1.5) {
                    startPress.setFlag(true)
                } else {
                    startPress.setFlag(false)
                }
                // The stored work site overrides the dictionary preselection only when it is
                // present; a non-numeric value passes null to setSelected.
                if (!it?.workSite.isNullOrEmpty()) {
                    mOptionItemAdapter.setSelected(it?.workSite?.toIntOrNull())
                }
            }
            mAntiFakeAdapter.clear()
            // An empty reply gets one blank entry to fill in; otherwise every saved entry is shown.
            if (it?.tamperPicList.isNullOrEmpty()) {
                mAntiFakeAdapter.notifyItem(AntiFakeModel())
            } else {
                mAntiFakeAdapter.notifyItems(it?.tamperPicList)
            }
        }
    }

    /**
     * The annotation registers this method for code 13, and the handler acts only on 13 by
     * finishing the screen.
     */
    @RxBusType(13)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            13 -> finish()
        }
    }
}
