/*
 * Sends RxBus event 21 with payload 1 for codes 401, 406, 12100, 12300 and 12400, and payload 2
 * for 12700; any other code posts nothing.
 */
package briverel.common.utils

import com.briverel.base.rxbus.RxBus

// 全局错误码处理器：按错误码通过 RxBus 发送事件 21，始终返回 false。
internal object ChangeNetErrorHandler : (Int, String?) -> Boolean {
    override fun invoke(code: Int, msg: String?): Boolean {
        when (code) {
            401, 406, 12100, 12300, 12400 -> {
                RxBus.instance().post(21, 1)
                return false
            }
            12700 -> {
                RxBus.instance().post(21, 2)
                return false
            }
            else -> return false
        }
    }
}
