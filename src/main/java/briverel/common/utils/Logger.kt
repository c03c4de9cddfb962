/*
 * Logs errors under one fixed tag; a null message logs as empty text.
 */
package briverel.common.utils

import android.util.Log

object Logger {

    private const val TAG = "hydhome"

    @JvmStatic
    fun error(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
