/*
 * A null result means the data is not encrypted. The v1/app test is a substring match, so any URL
 * that contains it anywhere is skipped.
 */
package briverel.common.utils

import com.briverel.base.Config
import com.briverel.base.https.AESHexEncrypt

// 加密回调。非测试环境且非 v1/app 接口时对内容做 AES-HEX 加密，否则返回 null。
internal object ChangeNetUrlEncryptor : (String, String?) -> String? {
    override fun invoke(url: String, data: String?): String? {
        if (Config.isTestDev) return null
        if (url.contains("v1/app")) return null
        return AESHexEncrypt.encrypt(data, AESHexEncrypt.KEY)
    }
}
