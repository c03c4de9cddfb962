package com.prisavel.base.toast

import android.widget.Toast
import com.prisavel.base.base.application.BaseApplication

object ToastUtils {

    /** Shows a short toast; null or empty text shows nothing. */
    @JvmStatic
    fun show(text: String?) {
        val app = BaseApplication.app ?: return
        if (!text.isNullOrEmpty()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
        }
    }
}
