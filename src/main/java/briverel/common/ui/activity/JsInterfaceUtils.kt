/*
 * Lets page JavaScript finish the activity via post, ignoring the argument.
 */
package briverel.common.ui.activity

import android.app.Activity
import android.webkit.JavascriptInterface

class JsInterfaceUtils(val ctx:Activity){
    @JavascriptInterface
    fun post(paramStr: String) {
        ctx.finish()
    }
}
