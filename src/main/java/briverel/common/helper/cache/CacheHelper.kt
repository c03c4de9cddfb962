package briverel.common.helper.cache

import android.content.Context
import android.content.SharedPreferences
import com.briverel.base.utils.BaseUtils
import com.google.gson.Gson

/**
 * Key-value cache on the app's shared preferences: getVal() keeps what outlives a login (first-run
 * flags, the login mode), getVar() what belongs to the signed-in user and goes at logout (clear).
 * Entities are kept as JSON.
 */
class CacheHelper private constructor(private val name: String) {

    companion object {
        private val gson = Gson()
        private val VAL = CacheHelper("cache_val")
        private val VAR = CacheHelper("cache_var")

        @JvmStatic
        fun getVal(): CacheHelper = VAL

        @JvmStatic
        fun getVar(): CacheHelper = VAR
    }

    private val sp: SharedPreferences
        get() = BaseUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /** "" when nothing is kept under key. */
    fun getString(key: String): String = sp.getString(key, null) ?: ""

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /** A null entity removes the key. */
    fun putEntity(key: String, entity: Any?) =
        sp.edit().putString(key, entity?.let { gson.toJson(it) }).apply()

    fun <T> getEntity(key: String, clazz: Class<T>): T? =
        sp.getString(key, null)?.let { gson.fromJson(it, clazz) }

    fun clear() = sp.edit().clear().apply()
}
