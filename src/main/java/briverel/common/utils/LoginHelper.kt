/*
 * Holds the signed-in user, shared through get(), and copies its id, nickname and token into
 * Config. intoLogin saves the user to the cache under "user" and sets these fields. initLogin
 * restores the user from that cache at startup, and logout clears the whole cache and resets each
 * field.
 */
package briverel.common.utils

import com.prisavel.base.base.application.BaseApplication
import com.briverel.base.Config

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel

class LoginHelper {

    private var mUserModel: UserModel? = null

    //是否是经销商-单角色
    fun isOnlyJxs(): Boolean {
        return mUserModel?.run {
            isSeller == 1 && roleType == 5
        } ?: false
    }

    //是否是经销商-多角色
    fun isJxsMultiple(): Boolean {
        return mUserModel?.run {
            // True only when roleType is 2, 3 or 4. A null roleType gives false.
            isSeller == 1 && roleType?.takeIf { it in 2..4 } != null
        } ?: false
    }

    val user: UserModel? get() {
        return mUserModel
    }

    fun intoLogin(model: UserModel?) {
        CacheHelper.getVar().putEntity("user", model)
        Config.isLogin = true
        mUserModel = model
        Config.UserId = model?.id
        Config.UserName = model?.nickname
        Config.token = model?.token
    }

    fun initLogin() {
        BaseApplication.setApp(com.briverel.base.base.application.BaseApplication.app)
        val user = CacheHelper.getVar().getEntity("user", UserModel::class.java)
        user?.apply {
            intoLogin(this)
        }
    }

    fun logout() {
        // This clears the entire cache, not just the "user" entry.
        CacheHelper.getVar().clear()
        Config.isLogin = false
        Config.UserId = ""
        Config.UserName = ""
        Config.token = ""
        mUserModel = null
    }

    companion object {
        private val inst by lazy { LoginHelper() }
        fun get(): LoginHelper {
            return inst
        }
    }

}
