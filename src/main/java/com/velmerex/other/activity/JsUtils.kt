/*
 * Exposes a JavaScript bridge method that parses a JSON string from the page and turns its
 * "action" field into an integer callback code.
 */
package com.velmerex.other.activity

import android.webkit.JavascriptInterface
import org.json.JSONObject

class JsUtils {
    private var callback: ((Int) -> Unit)? = null

    fun setCallback(callback: ((Int) -> Unit)? = null) {
        this.callback = callback
    }

    @JavascriptInterface
    fun startPage(paramStr: String) {
        val js = JSONObject(paramStr)
        val action = js.optString("action") ?: "action"
        when (action) {
            "aifaceWithdrawAmountSuccess", "aifaceWithdrawAmountFail", "authSuccess" -> {
                // Three outcome actions share code 1, while "toAiface" maps to code 2.
                callback?.invoke(1)
            }
            "toAiface" -> {
                callback?.invoke(2)
            }
        }
    }
}
