/*
 * Reports whether the device currently has an active, connected network.
 */
package briverel.common.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing connectivity service or no active network gives false.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
