package com.briverel.my.entity

import briverel.common.model.AttachModel
import briverel.common.model.FileModel
import briverel.common.model.PipConsumptionModel

/**
 * Only id is required; every other field defaults to null, so readers must handle null for any
 * field left unset. As a data class, equals, hashCode and copy cover every field, including the
 * lists. Changing a var field changes hashCode, so an instance held in a set or as a map key must
 * not be edited. pressureAttachIds and videoAttachId are stored apart from pressureAttachs and
 * video, and nothing here keeps them in step.
 */
data class SubsidyEntity(    //上门服务补贴实体类
    val id: String, //补贴编号
    val orderId: String? = null,//订单编号
    var customerName: String? = null,//客户名称
    var customerPhone: String? = null, //客户电话
    var status: Int? = null, // 补贴申请审核状态
    var plumberName: String? = null, //服务人名称
    var plumberPhone: String? = null, //服务人电话
    var examineTime: String? = null, //查验时间
    val customerAddr: String? = null ,//客户地址
    val applyTime: String? = null, //申请时间
    val reviewStatusInfo: String? = null,//审核状态描述
    val canCancelApply: String? = null,//是否可撤销申请
    val reviewTime: String? = null,//补贴审核时间
    var subsidyMoney: String? = null,//补贴金额
    val pressureAttachImgs: List<AttachModel>? = null,//附件图片
    var servicePerson: String? = null ,//服务人
    var subsidyMethod: String? = null,//补贴方式编码
    var subsidyMethodName: String? = null,//补贴方式名称
    var dealerId: String? = null,//经销商ID
    var dealerName: String? = null,//经销商名称
    var productStr: String? = null,//产品信息
    val pressureAttachs: List<AttachModel>? = null,//附件
    var orgName: String? = null, //组织名称
    val orgId: String? = null,//组织ID
    val orgHeadName: String? = null,//组织负责人姓名
    var pressureAttachIds: String? = null,//附件ID拼接
    var cbaName: String? = null,
    var distributorName: String? = null,//分销商名称
    var serviceCard: String? = null,//服务卡名称
    var serviceAddr: String? = null,//服务地址
    var servicePersonName: String? = null ,//服务人姓名
    var servicePersonPhone: String? = null ,//服务人电话
    var orderFinishInfo: String? = null,//订单完成信息
    val serviceType: String? = null,//服务类型代码
    var serviceTypeName: String? = null,//服务类型
    var productCategory: List<ProductCategoryEntity>? = null, //品类分组
    var consumption: String? = null, //消费
    var note : String? =null ,// 备注
    val reviewInfo: String? = null,//补贴审核信息
    val reviewDepartment: String? = null,//补贴审批部门
    val orderPersonName: String? = null ,//预约人姓名
    val orderPersonPhone: String? = null ,//预约人电话
    val visitServiceTime: String? = null ,//上门时间
    var subsidyName: String? = null,//补贴收件人
    var subsidyPhone: String? = null ,// 补贴收件人电话
    var video: List<FileModel>? = null ,//视频
    var videoAttachId: String? = null ,//视频id
    var pipingConsumption: List<PipConsumptionModel>? = null, // 管道用量
    var productsUse: List<ProductsUseModel>? = null, //产品使用信息
    var offlineFlag: Int? = null //线下标识
)
