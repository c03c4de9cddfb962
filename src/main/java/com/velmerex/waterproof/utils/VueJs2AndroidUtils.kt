/*
 * Bridges a web page running in a WebView to native screens: JavaScript calls startPage with a
 * JSON string holding an "action" and a "value", and the method switches to the UI thread and
 * dispatches on those fields. Entry screens are opened through the start helpers, which read
 * constructionOrTestType at launch time, so setServicingType must run before the page triggers
 * them. Other actions dial a number, open a map, call RouterHelper routes, or forward button codes
 * to the host's callback set with setBtnClick.
 */
package com.velmerex.waterproof.utils

import android.app.Activity
import android.webkit.JavascriptInterface

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.velmerex.waterproof.activity.BaseInfoAddAct
import com.velmerex.waterproof.activity.MaterialInfoAddAct
import com.velmerex.waterproof.activity.RecordActualUsageAddAct
import com.velmerex.waterproof.activity.ServicePictureEntryAct
import com.velmerex.waterproof.activity.ThisServiceInfoAddAct

import org.json.JSONObject

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.CustomerUtils
import briverel.common.utils.XXPermissionUtils

class VueJs2AndroidUtils(val ctx: Activity, val orderId: String?) {

    /**
     * 施工/检测类型，传给各录入页面
     */
    private var constructionOrTestType = 1

    /**
     * Only changes screens launched after this call; the value is read when a start helper runs,
     * and stays 1 if this is never called.
     */
    fun setServicingType(type: Int) {
        this.constructionOrTestType = type
    }

    /**
     * Host handler for didTapButtonAction codes 4 to 8; while it is null those taps do nothing.
     */
    private var onclick: ((type: Int) -> Unit)? = null

    fun setBtnClick(click: (type: Int) -> Unit) {
        this.onclick = click
    }

    @JavascriptInterface
    fun startPage(paramStr: String) {
        (ctx).runOnUiThread {
            if (!paramStr.isNullOrEmpty()) {
                val json = JSONObject(paramStr)
                when (json.optString("action") ?: "action") {
                    "service-construction",//施工流程
                    "service-check" -> {//检测流程
                        // Construction and check share the same value-to-screen table; the screens
                        // tell them apart only through constructionOrTestType. optInt gives 0 when
                        // "value" is missing, and any value outside 1 to 5 is ignored.
                        when (json.optInt("value")) {
                            1 -> startBaseInfoAdd()
                            2 -> startThisServiceInfoAdd()
                            3 -> startRecordActualUsageAdd()
                            4 -> startServicePictureEntry()
                            5 -> startMaterialInfoAdd()
                        }
                    }
                    "makeTel" -> {//拨打电话
                        val value = json.optString("value")
                        // The Activity passed to the constructor must be an AppCompatActivity, or
                        // this cast throws.
                        XXPermissionUtils.startDial(
                            ctx as AppCompatActivity,
                            value
                        )
                    }
                    "map" -> {//地图
                        val address = json.optString("value")
                        // The map action requires the Activity to be a FragmentActivity.
                        CustomerUtils.startMap(ctx as FragmentActivity, address)
                    }
                    "orderRecordToSee" -> {//预览流程
                        when (json.optInt("value")) {
                            // Only value 1 opens the process preview, and a null orderId is sent
                            // as an empty string.
                            1 -> RouterHelper.buildProcess(ctx, orderId ?: "")
                        }

                    }
                    "didTapButtonAction" -> {//处理按钮点击
                        when (json.optInt("value")) {
                            // Values 1 to 3 open routes directly, with 2 and 3 differing only in
                            // the last argument. Values 4 to 8 go unchanged to onclick, and any
                            // other value is ignored.
                            1 -> RouterHelper.buildOrderTransfer(ctx, orderId)
                            2 -> RouterHelper.buildWaterproofAssignOrder(ctx, orderId, 1)
                            3 -> RouterHelper.buildWaterproofAssignOrder(ctx, orderId, 2)
                            4 -> onclick?.invoke(4)
                            5 -> onclick?.invoke(5)
                            6 -> onclick?.invoke(6)
                            7 -> onclick?.invoke(7)
                            8 -> onclick?.invoke(8)
                        }
                    }
                }
            }
        }
    }

    fun startBaseInfoAdd() {
        BaseInfoAddAct.start(ctx, orderId, constructionOrTestType)
    }

    fun startThisServiceInfoAdd() {
        ThisServiceInfoAddAct.start(ctx, orderId, constructionOrTestType)
    }

    fun startRecordActualUsageAdd() {
        RecordActualUsageAddAct.start(ctx, orderId, constructionOrTestType)
    }

    fun startServicePictureEntry() {
        ServicePictureEntryAct.start(ctx, orderId, constructionOrTestType)
    }

    /**
     * Unlike the other four entry screens, this one is not given constructionOrTestType.
     */
    fun startMaterialInfoAdd() {
        MaterialInfoAddAct.start(ctx, orderId)
    }


}
