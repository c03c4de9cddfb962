/*
 * Holds verification results and related data: real-name status, identity and company details,
 * invoice and withdrawal amounts, and links. Every field is nullable and read-only, and the
 * amounts are kept as strings.
 */
package briverel.common.model

class VerifyModel(
        val isRealnameVerify: String? = null,//（0(默认)未认证、1已认证、2认证失败）
        val isRealnameVerifyName: String? = null,
        val url: String? = null,
        val creditCode: String? = null,//民企|法人授权唯一标识
        val idNum: String? = null,//身份证号
        val companyName: String? = null,//公司名称
        val preId: String? = null,//预调单独用
        val productName: String? = null,//产品Code
        val realName: String? = null,
        val ticketAmount: String? = null,//发票金额
        val withdrawAmount: String? = null,//提现金额
        val linkUrl: String? = null//融资租赁需要的连接地址
)
