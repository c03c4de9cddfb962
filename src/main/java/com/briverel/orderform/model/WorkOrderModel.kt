/*
 * Describes one work order, covering its customer, addresses, assigned service person, timing and
 * status. Every property is nullable and defaults to null, so the object can be built empty and
 * filled one field at a time.
 */
package com.briverel.orderform.model

/**
 * Times are held as strings, and statuses as strings or integers, with no parsing or checking
 * here. serviceArea is the only val, so it is fixed once constructed. Equality is by identity
 * because this is not a data class.
 */
class WorkOrderModel(
    var id: String? = null,
    var orderType: Int? = null,
    var orderNum: String? = null,
    var orderServiceTime: String? = null, //预约服务时间
    var visitServiceTime: String? = null,
    var receiptTime: String? = null,    //接单时间
    var customerName: String? = null,
    var customerPhone: String? = null,
    var customerProvince: String? = null,
    var customerCity: String? = null,
    var customerArea: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var servicePerson: String? = null,      //服务人员id
    var servicePersonName: String? = null,  //服务人员名称
    var servicePersonPhone: String? = null, //服务人员联系方式
    var isLeak: Int? = null,
    var isChange: Int? = null,
    var orderCancelReson: String? = null,
    var orderFinishStatus: String? = null,
    var orderStatus: String? = null,
    var remark: String? = null,
    var submitExamineTime: String? = null,
    var listTime: String? = null,   //下单时间
    var finishTime: String? = null,
    var statusIcon: Int? = null,
    val serviceArea: String? = null,    //服务区域
    var customerAddr: String? = null,   //客户的地址
    var serviceAddr: String? = null,
    var addrStatus: Int? = null,
    var orderServiceType: Int? = null,
    var orderServiceTypeName: String? = null,
    var offlineFlag: Int? = null
)
