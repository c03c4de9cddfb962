package com.prisavel.base.rxjava

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/** Click and text listeners that drop repeats: a click within 500 ms of the last one is ignored. */
object RxClick {

    private const val WINDOW_MS = 500L

    @JvmStatic
    fun click(view: View?, onClick: (View) -> Unit) {
        var last = 0L
        view?.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= WINDOW_MS) {
                last = now
                onClick(it)
            }
        }
    }

    /** Calls back with the text after each change. */
    @JvmStatic
    fun afterTextChanged(view: TextView?, onChanged: (String) -> Unit) {
        view?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged(s?.toString() ?: "")
            }
        })
    }
}
