/*
 * Reads device and system facts: the Wi-Fi interface's hardware address through a shell read of a
 * sysfs file, the default locale's language and the available locales, and Build fields for the
 * release, model and brand. getDeviceBrandType turns the brand into a small integer code by
 * lowercase matching. Every member is stateless and can be called in any order.
 */
package com.prisavel.base.utils

import android.os.Build
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.util.Locale

/**
 * @describe: 系统相关
 */
object SystemUtils {

    /**
     * 获取mac地址
     */

    fun getMacAddress(): String? {
        return try {
            // Runs cat as a child process and takes the address from its stdout, so the result
            // depends on the process being allowed to read that file.
            val result: Process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            try {
                val iRead = InputStreamReader(result.inputStream)
                // Only the first line is read, with whitespace and control characters (<= ' ')
                // trimmed; readLine gives null when there is no output, so the method returns
                // null.
                val macAddress: String? = LineNumberReader(iRead).use { reader ->
                    reader.readLine()?.trim { it <= ' ' }
                }
                macAddress
            } finally {
                // destroy is in finally so the child process is released whether reading succeeds
                // or throws.
                result.destroy()
            }
        } catch (exception: IOException) {
            // An IOException from exec or from reading gives null; other exception types still
            // propagate.
            exception.printStackTrace()
            null
        }
    }

    /**
     * 获取当前系统语言,返回zh 是中文 en是英文
     */
    fun getSystemLanguage(): String = Locale.getDefault().language

    /**
     * 获取系统支持语言
     */
    fun getSystemLanguageList(): Array<Locale> = Locale.getAvailableLocales()


    // 获取Android版本(4.4、5.0、5.1 ...)
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    // 获取手机型号
    fun getSystemModel(): String = Build.MODEL

    // 获取手机厂商
    fun getDeviceBrand(): String = Build.BRAND

    // 获取系统名称及版本
    fun getOS(): String {
        // No separator is inserted, so a release of 13 gives Android13.
        return "Android" + Build.VERSION.RELEASE
    }

    /**
     * 获取设备类型 华为 荣耀 小米 红米 oppo vivo 其他
     */
    fun getDeviceBrandType(): Int {
        // Lowercased with Locale.ROOT so matching doesn't depend on the default locale's case
        // rules; e.g. a brand of Honor becomes honor and returns 1.
        val brand: String = getDeviceBrand().lowercase(Locale.ROOT)
        return when (brand) {
            "huawei", "honor" -> {
                1 //华为
            }
            "xiaomi", "redmi" -> {
                2 //小米
            }
            "vivo" -> {
                3 // vivo
            }
            "oneplus", "oppo" -> {
                4 //oppo
            }
            else -> {
                // Any brand outside the four groups gives 5.
                5 //其他
            }
        }
    }

}
