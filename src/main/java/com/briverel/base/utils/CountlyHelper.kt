package com.briverel.base.utils

import android.util.Log

/**
 * Stand-in for the Countly analytics start-up (ly.count.android:sdk is an AAR that reports to a
 * Countly server, which can't be had here): init only records the device id it was given, and
 * nothing is sent anywhere.
 */
class CountlyHelper private constructor() {

    /** The device id handed to init, null until then. */
    var deviceId: String? = null
        private set

    fun init(uuid: String?) {
        deviceId = uuid
        Log.i("CountlyHelper", "analytics not connected here; device id $uuid recorded")
    }

    companion object {
        private val inst: CountlyHelper by lazy { CountlyHelper() }

        @JvmStatic
        fun get(): CountlyHelper = inst
    }
}
