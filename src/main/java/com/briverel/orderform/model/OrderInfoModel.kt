package com.briverel.orderform.model

/**
 * Every parameter has a default, so the class can be built with no arguments, and each field stays
 * null until set. The val fields, such as statusIcon, isLeak and statusDetail, can only be given
 * through the constructor. Numeric codes are Int, but isComment and isBackFill keep their 0/1
 * flags as String. As a plain class rather than a data class, it compares by reference.
 */
class OrderInfoModel(
        var id: String? = null,
        var orgId: String? = null,
        var orderNum: String? = null, //工单号
        var orderType: String? = null,
        var orderServiceType: Int? = null, //0 安装工单 1维修工单 2回访工单
        var orderServiceTypeName: String? = null,
        var orderServiceCode: String? = null,
        var orderServiceTime: String? = null, //约定客户的时间,方便统计工单量
        var orderPerson: String? = null,
        var orderPersonPhone: String? = null,
        var orderPersonType: Int? = null, // 1业务员
        var customerAddr: String? = null, //客户地址,安装工单和维修工单是安装地址，回访工单是回访地址
        var customerName: String? = null, //客户对象
        var customerPhone: String? = null,
        var servicePersonName: String? = null, //安维人员姓名
        var servicePersonPhone: String? = null, //安维人员手机号码
        var visitServiceTime: String? = null, //上门服务时间
        var assignTime: String? = null, //工单派发时间
        var remark: String? = null, //备注
        var orderFinishStatus: Int? = null, //完工状态, 0为正常完工，1为证明, 2为放弃
        var orderFinishRemark: String? = null,


        val isChange: Int? = null, //0为否, 1为是,
        val statusIcon: Int? = null, //0 待打开;1 处理中;2 未处理完结;3 完工待审核;4 完工回访;5 终止;6 重新待打开
        val statusIconName: String? = null,
        val isLeak: Int? = null, //0正常订单,1漏单
        val customerProvince: String? = null, //客户地址对应的区域省
        val customerCity: String? = null, //客户地址对应的区域市
        val customerArea: String? = null, //客户地址对应的区域区
        val customerProvinceText: String? = null, //客户地址对应的省文字
        val customerCityText: String? = null, //客户地址对应的市文字
        var listTime: String? = null,
        val customerAreaText: String? = null,

        val serviceArea: String? = null, //安维点所在的区域
        val statusDetail: Int? = null,//0 待开通;1 挂起中;2 分配到安维员;3 分配到安维点;4 取消待审核;5 延时审核;6 返修单待审核;7 返修待审核;8 延时申请待审核
        val isComment: String? = null,//0为否,1为是
        var finishTime: String? = null,
        val finishSituation: String? = null, //完工情况
        val finishRemark: String? = null, //完工情况:请参考工单完工状态
        val isBackFill: String? = null,//是否回填//0为否,1为是
        var customerInfo: OwnerInfoModel? = null,

        var addrStatus: Int? = null, //0 正常地址 1 移机
        var serviceAddr: String? = null,

        var offlineFlag: Int? = null//离线数据标识 0：保存并延续 1：保存并新增 2：保存并刷新 3：完工 4：不完工并新增
) {


}
