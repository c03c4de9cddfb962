/*
 * Carries one pressure test reading as mutable strings; every field defaults to null, so any may
 * be missing.
 */
package com.velmerex.other.model

data class PressureTestDataModel(
    /**
     * 	物联网设备编号
     */
    var deviceCode: String? = null,
    /**
     * 	固压
     */
    var naturalPressure: String? = null,
    /**
     * 	测试时间
     */
    var testTime: String? = null,
    /**
     * 	测试固压
     */
    var testPressure: String? = null,
    /**
     * 	降压压力
     */
    var degradePressure: String? = null,
    )
