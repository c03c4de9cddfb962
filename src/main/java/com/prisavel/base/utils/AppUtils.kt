package com.prisavel.base.utils

import android.content.Context
import com.prisavel.base.base.application.BaseApplication

object AppUtils {

    @JvmStatic
    fun getPackageName(): String = BaseApplication.app.packageName

    /** The app's name as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
