package briverel.common.utils

/**
 * 图片类型
 */
enum class PicType {
    article,  //文章
    identity,   //身份证
    avatar,   //头像
    feedback,  //意见反馈
    order,    //订单
    orderV1,
    orderV2,
    subsidy,
    none
}
