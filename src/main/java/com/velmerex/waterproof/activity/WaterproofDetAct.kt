/*
 * Shows a waterproofing order's details in an embedded web page and turns that page's button
 * callbacks into order actions. initView connects the web view's JavaScript bridge, whose button
 * codes open confirm, time-picker or review dialogs that call the view model. request loads the
 * detail, and its observer picks the page action from type and order status, stores order-wide
 * values in Config and sets the app bar's right button. Each action's success observer gives
 * feedback, posts an RxBus code and closes the screen, and onDestroy resets the Config values that
 * the detail observer set.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBusType
import com.prisavel.base.webview.client.X5WebChromeClient
import com.velmerex.waterproof.databinding.ActWaterproofDetBinding
import com.velmerex.waterproof.utils.VueJs2AndroidUtils
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.velmerex.waterproof.widget.OrderEndPopup
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightThird
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.model.WaterproofDetailModel
import briverel.common.utils.DictUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.widget.common.TimeNewDialog
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class WaterproofDetAct : BaseActivity<ActWaterproofDetBinding, WaterproofDetVM>() {
    companion object {
        fun start(act: Activity, orderId: String?, type: Int) {
            // The extras are read back lazily by the orderId and type fields below.
            AnkoInternals.internalStartActivity(act, WaterproofDetAct::class.java, arrayOf("orderId" to orderId, "type" to type))
        }
    }


    /**
     * Stays false until the first onResume, so the page's show() script runs again only on later
     * resumes and not on the first.
     */
    private var isFirst: Boolean = false
    private val orderId: String by lazy { getStringExtra("orderId") }
    /**
     * When no "type" extra was passed, it falls back to 1, the work-menu mode.
     */
    private val type by lazy { getIntExtra("type", 1) }
    /**
     * The bridge gets the same orderId and is registered with the page under the name
     * "handleMessage".
     */
    private val mVueJs2AndroidUtils: VueJs2AndroidUtils by lazy { VueJs2AndroidUtils(this, orderId) }
    private var orderInfoModel: WaterproofDetailModel? = null
    private var detailModel: WaterproofDetailModel? = null
    private val mDialogTime: TimeNewDialog by lazy { TimeNewDialog(this) }
    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("订单详情")

        binding?.run {
            vWebView.setWebChromeClient(X5WebChromeClient(this@WaterproofDetAct, vWebView, vProgressBar))
            vWebView.addJavascriptInterface(mVueJs2AndroidUtils, "handleMessage")

            // Maps the page's button codes to actions: 4 receives the order, 6 signs in after a
            // confirm, 5 and 8 both pick a visit time, and 7 reviews service items. Any other code
            // does nothing.
            mVueJs2AndroidUtils.setBtnClick {
                when (it) {
                    4 -> {
                        //接单
                        show()
                        mViewModel?.receiveOrder(orderId)
                    }
                    6 -> {
                        //工作台签到
                        PromptDialog(this@WaterproofDetAct).setContent("是否确认签到，并开始服务").setRight("确认签到")
                                .setLeft("取消").setRightListener {
                                    show()
                                    mViewModel?.signIn(orderId)
                                }.show()
                    }
                    8 -> {//工作台检查上门时间
                        mDialogTime.setValue {
                            // Status "10" or "13" sends 0 to checkServiceTime, and any other
                            // status sends 1. For example, "12" gives 1. Before the detail has
                            // loaded, detailModel is null, so this also gives 1.
                            val flagTime = detailModel?.orderStatus == "10" ||
                                    detailModel?.orderStatus == "13"
                            show()
                            mViewModel?.checkServiceTime(orderId, it, if (flagTime) 0 else 1)
                        }
                        mDialogTime.show()
                    }

                    5 -> {//订单检查上门时间，上门前操作
                        mDialogTime.setValue {
                            val flagTime = detailModel?.orderStatus == "10" ||
                                    detailModel?.orderStatus == "13"
                            show()
                            mViewModel?.checkServiceTime(orderId, it, if (flagTime) 0 else 1)
                        }
                        mDialogTime.show()
                    }
                    7 -> {
                        //检查更新服务项
                        ExamineDialog(this@WaterproofDetAct).setRightListener { remark ->
                            val isPass = remark.isNullOrEmpty()
                            show()
                            mViewModel?.orderExamine(orderId, if (isPass) 1 else 2, remark)
                        }.show()
                    }
                }
            }

        }

        setUiLoadLayout()
        request();
    }

    override fun request() {
        mViewModel?.getWaterproofDetail(orderId)
    }


    override fun initObserve() {

        // The RxBus codes differ by action: cancel posts 11 with 1, examine, sign-in and receive
        // post 14 with 0, and the time check posts 14 with 1.
        liveDataObserve(mViewModel?.cancelOrderLiveData) {
            //取消订单
            ToastUtils.showToast("取消成功")
            RxBus.instance().post(11, 1)
            finish()
        }

        liveDataObserve(mViewModel?.orderExamineLiveData) {
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("操作成功!")
                    .show(getVAppBarWidget()).dismissDelayed()
            RxBus.instance().post(14, 0)
            finish()
        }

        liveDataObserve(mViewModel?.signInLiveData) {
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("签到成功!")
                    .show(getVAppBarWidget()).dismissDelayed()
            RxBus.instance().post(14, 0)
            finish()
        }

        liveDataObserve(mViewModel?.receiveOrderLiveData) {
            SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("接单成功!")
                    .show(getVWidgetRoot()).dismissDelayed()
            RxBus.instance().post(14, 0)
            finish()
        }

        liveDataObserve(mViewModel?.checkServiceTimeLiveData) {
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 1)
            finish()
        }



        // orderInfoModel and detailModel get the same value. detailModel is what the time-check
        // branches read for the order status.
        liveDataObserve(mViewModel?.waterproofDetailLiveData) {
            orderInfoModel = it
            OssUploadUtils.putOrderNum(orderId, it?.orderNum)
            Config.serviceAddress = it?.serviceDetailAddr
            // Set to 1 while this screen is open. onDestroy puts it back to 2 and clears
            // serviceAddress.
            Config.offlineFlag = 1
            detailModel = it

            binding?.run {
                // Type 1 gives "workmenu". Type 2 gives "myorder-handle" for statuses 4 and 10
                // through 14, otherwise "myorder". Any other type gives "myappoint". For example,
                // type 2 with status "11" loads the "myorder-handle" action.
                val actionString = if (type == 1)
                    "workmenu"
                else if (type == 2) {
                    val s = arrayOf("4","10","11","12","13","14")
                    if (s.contains(it?.orderStatus)){
                        "myorder-handle"
                    }else{
                        "myorder"
                    }
                } else {
                    "myappoint"
                }
                // The action is appended with "&", so the server URL is expected to already carry
                // a query string.
                vWebView.loadUrl(it?.url + "&action=$actionString")
            }

            if (type == 2) {
                // Status "12" gives servicing type 1, and every other status gives 2. The bridge
                // uses this when the page calls back.
                val isSercing = (it?.orderStatus == "12")
                val urlType = if (isSercing) 1 else 2  // 1 服务中，2已签到
                mVueJs2AndroidUtils.setServicingType(urlType)
                // The end-order button appears only for status "12" or "4". With "12" it loads the
                // "orderConstructionStatus" dictionary and opens the end popup, and with "4" it
                // routes to the order-end screen.
                if (it?.orderStatus == "12" || it?.orderStatus =="4") {
                    getVAppBarWidget()?.setTvRightThird("结束订单") {
                      if (urlType==1) {
                          DictUtils.getDictListByCode(this@WaterproofDetAct, "orderConstructionStatus") { list ->
                              OrderEndPopup.create(this@WaterproofDetAct).setData(list).setOrderId(orderId).show()
                          }
                      } else {
                          RouterHelper.buildOrderEnd(this@WaterproofDetAct, orderId)
                      }
                    }
                } else {
                    // Clears the right button so it is not kept from an earlier detail load.
                    getVAppBarWidget()?.setTvRightThird(null)
                }
            }
            if (type == 1) {
                // Cancelling is offered for statuses 2, 3, 4 and 8 through 14. The entered reason
                // goes to cancelOrder along with 2.
                if (it?.orderStatus == "4" || it?.orderStatus == "8" || it?.orderStatus == "9" || it?.orderStatus == "10" || it?.orderStatus == "11" || it?.orderStatus == "12" || it?.orderStatus == "13" || it?.orderStatus == "14" || it?.orderStatus == "2" || it?.orderStatus == "3") {
                    getVAppBarWidget()?.setTvRightThird("取消订单") {
                        InputReasonDialog(this@WaterproofDetAct).setLeft("取消").setRight("取消订单")
                                .setRightListener {
                                    show()
                                    mViewModel?.cancelOrder(orderId, it, 2)
                                }.show()
                    }
                } else {
                    getVAppBarWidget()?.setTvRightThird(null)
                }
            }
        }
    }


    /**
     * A back press only closes the screen once the binding exists. Before that it is ignored.
     */
    override fun onBackPressed() {
        if (binding != null) {
            finish()
        }
    }

    override fun onDestroy() {
        // Config is reset before super.onDestroy, and the web view is destroyed after it.
        Config.serviceAddress = null
        Config.offlineFlag = 2
        super.onDestroy()
        binding?.vWebView?.destroy();

    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            binding?.vWebView?.evaluateJavascript("show()", null)
        }
        isFirst = true
    }


    /**
     * Code 51 reloads the detail and reruns the page's show() script right away, before the new
     * detail arrives. Codes 53 and 12 just close this screen.
     */
    @RxBusType(51, 53, 12)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            51 -> {
                request()
                binding?.vWebView?.evaluateJavascript("show()", null)

            }
            53, 12 -> {
                finish()
            }
        }
    }
}
