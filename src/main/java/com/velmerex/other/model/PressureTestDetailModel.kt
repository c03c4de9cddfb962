/*
 * Groups pressure test results from a smart meter, manual files and raw data, with 0/1 integer
 * flags marking which applied.
 */
package com.velmerex.other.model

import briverel.common.model.FileModel

/**
 * Not a data class, so equality compares identity.
 */
class PressureTestDetailModel (
    /**
     * 	智能水表-固压
     */
    var intelligentPressureImage: SmartModel? = null,
    /**
     * 	工单类型
     */
    var orderServiceType: Int? = null,
    /**
     * 	手动录入-固压
     */
    var manualPressureImage: List<FileModel>? = null,
    /**
     * 	手动录入或小票上传 0否 1 是
     */
    var passPressureTest: Int? = null,
    /**
     * 	是否进行了智能水表固压测试  0未进行 1已检测
     */
    var isIntelligentTest: Int? = null,
    /**
     * 	返回固压测试数据对象
     */
    var pressureTestData: PressureTestDataModel? = null,
                               )
