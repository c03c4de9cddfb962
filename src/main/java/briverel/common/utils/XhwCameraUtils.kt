/*
 * Opens another app through an xhwapp deep link that carries the order id. If that launch throws,
 * it falls back to opening the app's store listing, using a store URI chosen by the device brand.
 */
package briverel.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.prisavel.base.utils.SystemUtils
import java.util.Locale

object XhwCameraUtils {


    fun start(act: Activity,orderId : String?) {
        // startActivity throws when nothing installed handles the xhwapp scheme, and that failure
        // is what triggers the store fallback.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("xhwapp://zhongcaicityservice?orderid=$orderId")
            )
            act.startActivity(intent)
        } catch (e: Exception) {
            // 未安装时按手机品牌跳转到对应应用商店
            var goToMarket = String()
            // The brand is lowercased with Locale.ROOT so matching does not depend on the device
            // locale. Unlisted brands leave goToMarket empty, and then nothing is opened.
            when (SystemUtils.getDeviceBrand().lowercase(Locale.ROOT)) {
                "huawei", "honor" -> goToMarket = "appmarket://details?id=com.hozo.easypanorama"
                "xiaomi", "redmi" -> goToMarket = "mimarket://details?id=com.hozo.easypanorama"
                "vivo" -> goToMarket = "vivoMarket://details?id=com.hozo.easypanorama"
                "oneplus", "oppo" -> goToMarket = "market://details?id=com.hozo.easypanorama"
                else -> {}
            }

            // The store launch can fail as well. That exception is swallowed, so neither failed
            // launch throws back to the caller.
            try {
                if (goToMarket.isNotEmpty()) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(goToMarket))
                    act.startActivity(intent)
                }
            } catch (ex: Exception) {
            }
        }
    }
}
