package briverel.common.ui.application

import android.os.Build
import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.https.AESHexEncrypt
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.CountlyHelper
import rxhttp.wrapper.param.RxHttpPlugins
import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.utils.ChangeNetErrorHandler
import briverel.common.utils.ChangeNetParamConfigurator
import briverel.common.utils.ChangeNetUrlEncryptor
import briverel.common.utils.LoginHelper
import briverel.common.utils.SystemUtils

/**
 * The application of the apps built on briverel.common: at start it sets up both base libraries
 * and the HTTP layer's rules (params, encryption, error codes), restores the saved login and, once
 * the user has agreed to the privacy terms (cache "ys"), starts the web engine and the device id.
 */
open class CommonApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        com.prisavel.base.base.application.BaseApplication.setApp(this)
        RxHttpPlugins.setOnParamAssembly(ChangeNetParamConfigurator)
        HttpProvider.setEncryptor(ChangeNetUrlEncryptor)
        HttpProvider.setErrorHandler(ChangeNetErrorHandler)
        LoginHelper.get().initLogin()
        if (CacheHelper.getVal().getInt("ys", 0) == 1) {
            initTBS()
            CountlyHelper.get().init(SystemUtils.getUUID())
        }
    }

    companion object {

        /** The rules (permission keys) of the signed-in user's role, from app/role/getRules. */
        private var permissions: List<String> = emptyList()

        /** The signed-in user; null when logged out. */
        @JvmStatic
        val user: UserModel?
            @JvmName("user") get() = LoginHelper.get().user

        @JvmStatic
        fun getUser(): UserModel? = LoginHelper.get().user

        /**
         * Fetches a new access token (the server no longer knows the old one); the requests after
         * it carry the new one.
         */
        @JvmStatic
        fun getAccessToken() {
            val params = Params()
            params.setEncrypt("RSA")
            params.put("aesKey", AESHexEncrypt.KEY)
            params.put("timestamp", System.currentTimeMillis() / 1000)
            HttpProvider.getHttp().postP("app/access/getAccessToken", params, object : ReqCallBack<String>() {
                override fun OnSuccess(result: String?) {
                    Config.token_access = result
                }
            })
        }

        /** Tells the server which phone and app version the signed-in user is on. */
        @JvmStatic
        fun getPhoneInfoData() {
            if (!Config.isLogin) return
            val app = BaseApplication.app
            val params = Params()
            params.put("brand", Build.BRAND)
            params.put("model", Build.MODEL)
            params.put("systemVersion", Build.VERSION.RELEASE)
            params.put("appVersion", app.packageManager.getPackageInfo(app.packageName, 0).versionName)
            params.put("uuid", SystemUtils.getUUID())
            HttpProvider.getHttp().postP("app/user/phoneInfo", params, object : ReqCallBack<String>() {
                override fun OnSuccess(result: String?) {}
            })
        }

        @JvmStatic
        fun initPermission(list: List<String>?) {
            permissions = list ?: emptyList()
        }

        /** A rule grants itself and the rules under it: "service.management" grants "service.management.assign". */
        @JvmStatic
        fun hasPermissionData(key: String): Boolean =
            permissions.any { key == it || key.startsWith("$it.") }
    }
}
