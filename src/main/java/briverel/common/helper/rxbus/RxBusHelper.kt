package briverel.common.helper.rxbus

import com.briverel.base.rxbus.RxBus

/**
 * The events several screens listen for, posted on the shared bus with their Codes. The payload
 * is a String; the handlers take it non-null, so a null result goes out as "".
 */
object RxBusHelper {

    /** The user's data changed: the profile screens request it again. */
    fun sendUserInfoUpdate(result: String?) = RxBus.instance().post(Codes.CODE_USER_OPERATE, result ?: "")

    /** An order was cancelled: the order lists reload. */
    fun sendOrderCancel(result: String?) = RxBus.instance().post(Codes.CODE_ORDER_CANCEL, result ?: "")

    /** A push message arrived. */
    fun sendMessageReceive(msg: String?) = RxBus.instance().post(Codes.CODE_MESSAGE_RECEIVE, msg ?: "")
}
