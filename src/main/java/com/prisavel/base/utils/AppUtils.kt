package com.prisavel.base.utils

import com.prisavel.base.base.application.BaseApplication

object AppUtils {

    @JvmStatic
    fun getPackageName(): String = BaseApplication.app.packageName
}
