package briverel.common.model

/**
 * Every option list defaults to null, so a missing group arrives as null rather than as an empty
 * list. Callers must null-check before iterating. The Heating lists are separate properties from
 * their counterparts and are filled independently. Property names keep their mixed capitalisation,
 * so renaming one changes the name other code reads.
 */
class FieldModel(
        var Quality: List<SortModel>? = null,//物料质量
        var IsPresent: List<SortModel>? = null,//赠送产品登陆
        var IsCustomerPresent: List<SortModel>? = null,//是否是客户原因赠送（半成品）
        var IsPlumberPresent: List<SortModel>? = null,//是否是水工赠送
        var ProductInfo: List<SortModel>? = null,//赠送的产品类型（半成品）
        var BrandReason: List<SortModel>? = null,//不生产该品类的原因
        var BuySource: List<SortModel>? = null,//该品类购买方
        var BlockInfo: List<SortModel>? = null,//是否在区间内
        var PropertyType: List<SortModel>? = null,//请选择房屋类型
        var DecorationInfo: List<SortModel>? = null,//请选择装修方式
        var DecorationType: List<SortModel>? = null,//请选择装修类型
        var HouseType: List<SortModel>? = null,//请选择房屋户型
        var PipingDirection: List<SortModel>? = null,//请选择进水方向
        var manifoldProduct: List<SortModel>? = null,//分水器
        var ModifyType: List<SortModel>? = null,//修改类型
        var Main: List<SortModel>? = null,//是否是主材
        var MainLocation: List<SortModel>? = null,//主材位置
        var CpointsType: List<SortModel>? = null,//是否是客户的锅
        var RoomType: List<SortModel>? = null,//客厅方式
        var BalconyType: List<SortModel>? = null,//阳台方式
        var KitchenType: List<SortModel>? = null,//厨房方式
        var WashingroomType: List<SortModel>? = null,//卫生间方式
        var OrderFinishStatus: List<SortModel>? = null,//安装结果
        var GoodTag: List<SortModel>? = null,//客户评价标签
        var BadTag: List<SortModel>? = null,//客户评价标签
        var OrderPersonType: List<SortModel>? = null,//计件-加项类型
        var OrderPersonTypeHeating: List<SortModel>? = null,//计件-加项类型 采暖的
        var OrderServiceType: List<SortModel>? = null,//服务类型
        var WaterType: List<SortModel>? = null,//水源类型
        var QualityHeating: List<SortModel>? = null,//物料质量 采暖的
        var BrandReasonHeating: List<SortModel>? = null,//不生产该品类的原因 采暖的
        var BuySourceHeating: List<SortModel>? = null,//产品来源 采暖的
        var OrderFinishStatusHeating: List<SortModel>? = null//结单类型

)
