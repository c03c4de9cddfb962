/*
 * Fragment for a work order's pressure-test steps: it loads the order overview through
 * PressureTestPresenter, fills the service-person fields and the adapter, and opens other screens
 * by the clicked item's type. Address edits are written into the held OwnerInfoModel, saved, then
 * announced on RxBus channel 14 with value 10. It sets shared Config values from the overview and
 * resets them in onDestroyView.
 */
package com.briverel.orderform.ui.pressuretest

import android.os.Bundle

import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.adapter.PressureTestAdapter
import com.briverel.orderform.model.OrderOverviewModel
import com.briverel.orderform.model.OwnerInfoModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.infoentry.InfoEntryEditAct
import com.briverel.orderform.ui.pressuretest.presenter.IPressureTest
import com.briverel.orderform.ui.pressuretest.presenter.PressureTestPresenter
import com.briverel.orderform.ui.situation.UploadPipeImageAct

import kotlinx.android.synthetic.main.fra_pressure_test.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel
import briverel.common.sqlite.pipe.PipeUtils
import briverel.common.utils.OssUploadUtils

class PressureTestFra :
    LazyFragment<PressureTestPresenter>(), IPressureTest {

    private val type: Int by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }
    /**
     * Order id from the host activity's intent; a missing extra becomes an empty string, which is
     * then used for every request and navigation.
     */
    private val id: String by lazy { mContext.intent.getStringExtra("id") ?: "" }
    private val mPressureTestAdapter: PressureTestAdapter by lazy { PressureTestAdapter() }
    /**
     * Defaults to 1 both when the key is missing and when there are no arguments at all.
     */
    private val orderServiceType: Int by lazy { arguments?.getInt("orderServiceType", 1) ?: 1 }
    private val orderNum: String? by lazy { arguments?.getString("orderNum") }

    /**
     * Set only through setData; while null, address edits in initView change and save nothing.
     */
    private var addressInfoModel: OwnerInfoModel? = null

    private var orderOverviewModel: OrderOverviewModel? = null

    override fun getPresenter(): PressureTestPresenter {
        return PressureTestPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_pressure_test
    }

    override fun lazyLoad() {
        RxBus.instance().registerRxBus<Int>(this, 14) {
            // 10 is posted after this fragment saved the service address itself
            if (it != 10) {
                request()
            }
        }
        // Any value on channel 15 reloads the overview.
        RxBus.instance().registerRxBus<Int>(this, 15) {
            request()
        }
        request()
    }

    override fun initView(savedInstanceState: Bundle?) {

        vRvContent.addAdapter(mPressureTestAdapter)
        // Type 1 opens the pressure screen, 2 the pipe image upload, 3 info entry editing and 4
        // the VR screen; other types and non-ItemModel items do nothing.
        mPressureTestAdapter.setOnItemClickListener { view, i, t ->
            if (t is ItemModel) {
                when (t.type) {
                    1 -> {
                        RouterHelper.buildPressureMain(mContext, id)
                    }
                    2 -> {
                        UploadPipeImageAct.startAct(
                            mContext,
                            0,
                            id,
                            orderServiceType
                        )
                    }
                    3 -> {
                        InfoEntryEditAct.startAct(
                            mContext, 0, id
                        )
                    }
                    4 -> {
                        RouterHelper.buildVRMake(
                            mContext,
                            id,
                            orderNum
                        )
                    }
                }
            }
        }
        vRvContent.setAdapter()
        // Applies a model that setData received before the views existed, since setData only fills
        // views that are present.
        setData(addressInfoModel)
        vServiceAddr.setOnAddr {
            addressInfoModel?.apply {
                serviceProvinceId = it.provinceId
                serviceProvinceText = it.province
                serviceCityId = it.cityId
                serviceCityText = it.city
                serviceAreaId = it.areaId
                serviceAreaText = it.area
                // Joins the picked address with the current detail text, e.g. addr "A" and detail
                // "12" give "A12"; a null detail adds nothing.
                serviceAddr = it.addr + (serviceDetailAddr ?: "")
                mPresenter.saveServiceAddrData(
                    id,
                    this
                ) {
                    RxBus.instance().post(14, 10)
                }
            }

        }

        vServiceAddrDetail.setaddTextChanged {
            addressInfoModel?.apply {
                serviceDetailAddr = it
                Config.serviceAddress = serviceDetailAddr
                // Rebuilt from the model's stored addr, so each text change saves the whole
                // address again.
                serviceAddr = addr + (serviceDetailAddr ?: "")
                mPresenter.saveServiceAddrData(
                    id,
                    this
                ) {
                    RxBus.instance().post(14, 10)
                }
            }
        }

        // A stored 2 means the prompt was closed earlier; the default 1 shows it.
        if (CacheHelper.getVal().getInt("prompt1", 1) == 2) {
            vWidgetPrompt.gone()
        } else {
            vWidgetPrompt.visible()
        }
        vIvClose.click {
            CacheHelper.getVal().putInt("prompt1", 2)
            vWidgetPrompt.gone()
        }

        setUiLoadLayout()

        OssUploadUtils.putOrderNum(id, orderNum)
    }

    /**
     * May run before or after initView: the model is always kept, and views are filled only if
     * they exist.
     */
    fun setData(addressInfoModel: OwnerInfoModel?) {
        this.addressInfoModel = addressInfoModel
        addressInfoModel?.apply {
            vServiceAddr?.setContent(addr)
            vServiceAddrDetail?.setContent(serviceDetailAddr)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the adapter's flag from the local pipe record on every resume; no record gives
        // -1.
        PipeUtils.queryItemByOrderId(id) {
            mPressureTestAdapter.notifyFlag(it?.flag ?: -1)
        }
    }

    override fun request() {
        mPresenter?.getOrderOverview(id)
    }

    override fun getOrderOverview(data: OrderOverviewModel?) {
        orderOverviewModel = data
        Config.serviceAddress = data?.serviceDetailAddr
        // Only service type 1 takes offlineFlag from the server, defaulting to 2 when absent; any
        // other type forces 1.
        Config.offlineFlag = if (orderServiceType == 1) data?.offlineFlag ?: 2 else 1
        mServicePersonName.setContent(data?.servicePersonName)
        mServicePersonPhone.setContent(data?.servicePersonPhone)
        mVisitServiceTime.setContent(data?.visitServiceTime)
        mPressureTestAdapter.notifyData(data)
    }

    /**
     * Resets the shared Config values so later screens do not read this order's address or flag.
     */
    override fun onDestroyView() {
        Config.serviceAddress = ""
        Config.offlineFlag = 2
        super.onDestroyView()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

}
