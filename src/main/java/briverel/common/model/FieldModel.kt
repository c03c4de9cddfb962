package briverel.common.model

/**
 * Every option list defaults to null, so a missing group arrives as null rather than as an empty
 * list. Callers must null-check before iterating. The Heating lists are separate properties from
 * their counterparts and are filled independently. The names are the answer's field names.
 */
class FieldModel(
        var quality: List<SortModel>? = null,//物料质量
        var isPresent: List<SortModel>? = null,//赠送产品登陆
        var isCustomerPresent: List<SortModel>? = null,//是否是客户原因赠送（半成品）
        var isPlumberPresent: List<SortModel>? = null,//是否是水工赠送
        var productInfo: List<SortModel>? = null,//赠送的产品类型（半成品）
        var brandReason: List<SortModel>? = null,//不生产该品类的原因
        var buySource: List<SortModel>? = null,//该品类购买方
        var blockInfo: List<SortModel>? = null,//是否在区间内
        var propertyType: List<SortModel>? = null,//请选择房屋类型
        var decorationInfo: List<SortModel>? = null,//请选择装修方式
        var decorationType: List<SortModel>? = null,//请选择装修类型
        var houseType: List<SortModel>? = null,//请选择房屋户型
        var pipingDirection: List<SortModel>? = null,//请选择进水方向
        var manifoldProduct: List<SortModel>? = null,//分水器
        var modifyType: List<SortModel>? = null,//修改类型
        var main: List<SortModel>? = null,//是否是主材
        var mainLocation: List<SortModel>? = null,//主材位置
        var cpointsType: List<SortModel>? = null,//是否是客户的锅
        var roomType: List<SortModel>? = null,//客厅方式
        var balconyType: List<SortModel>? = null,//阳台方式
        var kitchenType: List<SortModel>? = null,//厨房方式
        var washingroomType: List<SortModel>? = null,//卫生间方式
        var orderFinishStatus: List<SortModel>? = null,//安装结果
        var goodTag: List<SortModel>? = null,//客户评价标签
        var badTag: List<SortModel>? = null,//客户评价标签
        var orderPersonType: List<SortModel>? = null,//计件-加项类型
        var orderPersonTypeHeating: List<SortModel>? = null,//计件-加项类型 采暖的
        var orderServiceType: List<SortModel>? = null,//服务类型
        var waterType: List<SortModel>? = null,//水源类型
        var qualityHeating: List<SortModel>? = null,//物料质量 采暖的
        var brandReasonHeating: List<SortModel>? = null,//不生产该品类的原因 采暖的
        var buySourceHeating: List<SortModel>? = null,//产品来源 采暖的
        var orderFinishStatusHeating: List<SortModel>? = null//结单类型

)
