/*
 * Immutable summary of an order: nullable completion flags for each stage, the service person's
 * contact and visit details, and an offline-construction flag.
 */
package com.briverel.orderform.model

data class OrderOverviewModel(

    val orderInfoCompleted: Int? = null, // 订单信息
    val pipePictureCompleted: Int? = null,// 管道施工
    val pressureInfoCompleted: Int? = null,// 气密性测试
    val vrCompleted: Int? = null,// VR

    val servicePersonName: String? = null,
    val servicePersonPhone: String? = null,
    val visitServiceTime: String? = null,
    val serviceDetailAddr: String? = null,

    val offlineFlag: Int? = null,  // 1 当前离线施工中  0在线流程

)
