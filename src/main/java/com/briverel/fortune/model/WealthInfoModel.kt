package com.briverel.fortune.model

/**
 * turntableUrl is the only parameter with no default and no null, so it must always be given. The
 * 1/0 flags are null when not returned.
 */
class WealthInfoModel(
    var diamondLast: String? = null,  //钻石数量
    var money: String? = null,  //金额 单位分
    var idNum: String? = null,  //昵称
    var realname: String? = null,  //真实姓名
    var idCard: String? = null,  //身份证号
    var cardNum: String? = null,  //储蓄卡
    var bankName: String? = null,  //开户行
    var creditLast: String? = null,  //金融币
    var specialLast: String? = null,  //金融钻
    var rank: String? = null,  //等级利率
    var isMoneyPassWord: Int? = null,  // 1-已设置取现密码 0-未设置
    var isRealnameVerify: Int? = null,   //1-已实名  0-未实名
    var turntableUrl: String,  //金融转盘url
    var orgCredits: List<OrgCreditsModel>? = null, //机构金融币
    var isHtt: Int? = null,   //1-是 0-否
    var tag: Int? = null,   //是否有结算项  1-是 0-否
    var forbidWithdraw: Int? = null,   //是否禁止提现  1-是 0-否
    var expiredMoneyYear: String? = null,    //可提现年份 null-代表显示时间选择按钮
    var isLegalPerson: String? = null, // 是否是法人  0否 1是
    var isSoleProprietor: String? = null, // 是否是个体户 0否 1是
)
