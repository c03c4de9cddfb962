package com.briverel.base.rxbinding

import android.view.View

/** Clicks closer together than this are dropped, so a double tap acts once. */
private const val THROTTLE_MS = 500L

/**
 * Sets a throttled click listener that hands the clicked view's id to the action.
 */
@JvmName("rxClickOn")
fun View.RxClick(action: (id: Int) -> Unit) {
    RxClick(this, action)
}

fun RxClick(view: View, action: (id: Int) -> Unit) {
    var last = 0L
    view.setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= THROTTLE_MS) {
            last = now
            action(it.id)
        }
    }
}
