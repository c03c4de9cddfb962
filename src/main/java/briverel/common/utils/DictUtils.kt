/*
 * Keeps the full dictionary list in memory after one network fetch and answers lookups from it.
 * getDictList returns the cached list at once if there is one. Otherwise it posts to
 * v1/app/dict/getAll, stores the result and calls back, and shows a loading dialog only when the
 * host is an AbsActivity. The find helpers read only the cache, so they return null until a fetch
 * has succeeded.
 */
package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber

import kotlin.Unit

import briverel.common.kotlin.postJ
import briverel.common.model.DictModel

object DictUtils {

    /**
     * Null means the list is not loaded yet. A successful fetch that returns null leaves it null,
     * so the next call fetches again.
     */
    private var list: List<DictModel>? = null

    /**
     * 根据字典编码获取字典列表
     * @param dictCode 字典编码
     * @return 字典项列表
     */
    fun findDictListByCode(dictCode: String?): List<DictModel>? {
        return list?.find { it.dictCode == dictCode }?.list
    }

    /**
     * 根据字典编码以及字典项编码获取字典项名称
     * @param dictCode 字典编码
     * @param code 字典项编码
     * @return 字典项名称
     */
    fun getDictName(dictCode: String, code: Any?): String? {
        // Item codes are compared as strings, so a code of 3 matches an item whose code is "3".
        return list?.find { it.dictCode == dictCode }?.list?.find { it.code == code?.toString() }?.name
    }

    fun getDictListByCode(ctx: AppCompatActivity, code: String, isShow: Boolean = true, callback: ((List<DictModel>?) -> Unit)) {
        // 获取全部字典后按编码筛选
        getDictList(ctx, isShow) { callback(findDictListByCode(code)) }
    }

    fun getDictList(ctx: AppCompatActivity, isShow: Boolean = true, callback: ((List<DictModel>?) -> Unit)) {
        getDictList(ctx, isShow, callback, null)
    }

    fun getDictList(ctx: AppCompatActivity, isShow: Boolean = true, callback: ((List<DictModel>?) -> Unit), callbackError: (() -> Unit)? = null) {
        list?.also {
            callback(it)
            return
        }
        if (isShow && ctx is AbsActivity<*>) {
            ctx.show()
        }
        val it = Params()
        it.put("code", "")
        postJ(ctx, "v1/app/dict/getAll", it, object : ReqSubscriber<List<DictModel>>() {
            override fun onSuccess(data: List<DictModel>?) {
                list = data
                callback(data)
            }

            // On failure the cache is not changed and the success callback is not called. Only
            // callbackError runs, if it was given.
            override fun onError(e: Throwable?, str: String?) {
                super.onError(e, str)
                callbackError?.invoke()
            }

            override fun onComplete() {
                super.onComplete()

                if (isShow && ctx is AbsActivity<*>) {
                    ctx.dismissDialog()
                }
            }
        })
    }

}
