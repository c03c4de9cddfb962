package briverel.common.utils

import java.security.MessageDigest

object Md5Utils {

    /** The MD5 of the text's UTF-8 bytes as lower-case hex; null counts as "". */
    @JvmStatic
    fun md5Digest(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()).joinToString("") { "%02x".format(it) }
}
