/*
 * Holds a user's profile as nullable fields and lets two of them be set by string key; each such
 * call then saves the whole object to the cache under the key "user".
 */
package briverel.common.model

import briverel.common.helper.cache.CacheHelper

data class UserModel(

        var id: String? = null,
        var isPwd: Int? = null,
        var followSettingStatus: Int? = null,
        var nickname: String? = null,
        var mobile: String? = null,
        var roleType: Int? = null,
        var avatarUrl: String? = null,
        var token: String? = null,
        var clientId: String? = null,
        var sellerStatus: Int? = null,
        var status: Int? = null,//0没认证 1 认证过了
        var roleChangeType: Int? = null,
        var isSeller: Int? = null,//1卖家 2缓存 3买家
        var isWaterProof: Int? = null,//1开起防水印 0 关闭

        val isBindWechat: Int? = null,//是否绑定微信，0：未绑定；1:已绑定
        val isExistMobile: Int? = null,//是否存在手机号, 0：不存在；1：存在
        val transferCode: String? = null,//转语音
        val inviteUserFirstLogin: Int? = null, //  是否第一次登陆 0不是 1是
        val isContact: Int? = null, //联系过客户 0 没有 1 有
) {



    /**
     * Any key other than the two checked below leaves the fields unchanged but still saves the
     * object.
     */
    fun put(key: String, value: String) {

        if (key == "followSettingStatus") {
            // A non-numeric value such as "abc" stores null.
            followSettingStatus = value.toIntOrNull()
        } else if (key == "mobile") {
            mobile = value
        }

        CacheHelper.getVar().putEntity("user", this)
    }

}
