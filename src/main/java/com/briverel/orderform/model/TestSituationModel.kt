/*
 * Carries the service and completion record of one order, including its attachment lists, with
 * every property defaulting to null.
 */
package com.briverel.orderform.model

import briverel.common.model.AttachModel

/**
 * Properties declared val, such as the finish and status fields, can be set only through this
 * constructor; var properties may be changed later.
 */
class TestSituationModel(
    val isAttachs: Int? = null,
    var orderNum: String? = null,
    var servicePersonName: String? = null,   //服务人员名称
    var servicePersonPhone: String? = null,
    var visitServiceTime: String? = null,
    var orderServiceTime: String? = null,
    var finishTime: String? = null,
    val finishSituation: String? = null,
    val finishRemark: String? = null,
    var submitExamineTime: String? = null,
    var attachs: AttachIdsModel? = null,
    val statusIcon: Int? = null,
    val statusDetail: Int? = null,
    val leakAttach: List<AttachModel>? = null,
    var orderServiceType: Int? = null,
    var vrUrl: String? = null,
    var vrAttachs: List<AttachModel>? = null
)
