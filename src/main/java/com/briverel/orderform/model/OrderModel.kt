package com.briverel.orderform.model

/**
 * Every field is mutable and nullable except flag, a non-null Int that is -1 when not passed. As a
 * plain class, two instances with equal field values still compare as unequal, so match records by
 * id or orderNum.
 */
class OrderModel(
        var id: String? = null,
        var orderNum: String? = null, //工单号
        var orderStatus: String? = null, //工单状态
        var orderServiceTime: String? = null, //约定时间
        var visitServiceTime: String? = null, //上门服务时间
        var submitExamineTime: String? = null,
        var finishTime: String? = null,
        var customerName: String? = null,
        var customerPhone: String? = null,
        var orderPerson: String? = null, //业务员姓名
        var orderPersonPhone: String? = null, //业务员手机号码
        var orderServiceTypeName: String? = null, //service类型
        var orderServiceType: Int? = null,  //service类型 0 安装工单 1维修工单 2回访工单
        var customerAddr: String? = null, //安装地址,维修工单记录以安装工单为基准(但界面读取维修工单里面的字段),选填
        var serviceAddr: String? = null,
        var isLeak: Int? = null, //0正常订单,1漏单
        var servicePerson: Int? = null, //0未分配安维人员,其他已经分配安维员
        var servicePersonName: String? = null, //安维人员姓名，分配人员后该字段才会有数据, 选填
        var createTime: String? = null, //建单时间，选填
        var listTime: String? = null, //建单时间，选填，调用列表接口，以数据字典为准
        var updateTime: String? = null, //同步时间
        var statusIcon: Int? = null, //图标状态标志，目前和状态一样,以数据字典为准
        var addrStatus: Int? = null,
        var offlineFlag: Int? = null,//离线数据标识 0：保存并延续 1：保存并新增 2：保存并刷新 3：完工 4：移机换单 5:无需安装
        var flag: Int = -1

)
