/*
 * Changes each outgoing request before it is sent. The accessToken header applies to every Param
 * type, while body fields are added only to JSON requests.
 */
package briverel.common.utils

import com.briverel.base.Config

import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Param

// 默认请求配置：注入 accessToken header、分页 size 兜底、token 及时间戳等。
internal object ChangeNetParamConfigurator : (Param<*>) -> Unit {
    override fun invoke(param: Param<*>) {
        val accessToken = Config.token_access
        if (!accessToken.isNullOrEmpty()) {
            param.addHeader("accessToken", Config.token_access)
        }
        if (param is JsonParam) {
            val jParam: JsonParam = param
            val map = jParam.getBodyParam()
            // Paging default: a body with current or page but no size gets size 20, and a size the
            // caller already set is never overwritten.
            if ((map.containsKey("current") || map.containsKey("page")) && !map.containsKey("size")) {
                jParam.add("size", 20)
            }
            if (Config.isLogin) {
                jParam.add("token", Config.token)
            }
            // v1/app 接口追加 isWaterBack 参数
            if (jParam.getUrl().contains("v1/app")) {
                jParam.add("isWaterBack", 1)
            }
            // The timestamp is whole seconds since the epoch, sent as a Double, so 1700000000123
            // ms becomes 1.7E9.
            jParam.add("timestamp", (System.currentTimeMillis() / 1000).toDouble())
        }
    }
}
