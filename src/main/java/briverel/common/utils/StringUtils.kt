package briverel.common.utils

import com.google.gson.Gson
import org.json.JSONArray

object StringUtils {

    /** Null, an empty text and an empty collection, map or array are empty. */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

    /** A text worth showing: not null, not blank and not the word "null". */
    @JvmStatic
    fun isValue(text: CharSequence?): Boolean = !text.isNullOrBlank() && text.toString() != "null"

    @JvmStatic
    fun substringBeforeLast(text: String, delimiter: String): String = text.substringBeforeLast(delimiter)

    @JvmStatic
    fun substringAfterLast(text: String, delimiter: String): String = text.substringAfterLast(delimiter)

    /** The items joined by the separator. */
    @JvmStatic
    fun getIdsString(list: List<*>?, separator: String): String = list?.joinToString(separator) ?: ""

    /** The text built with a separator after each item, without the last separator. */
    @JvmStatic
    fun getIdsString(builder: StringBuilder): String =
        if (builder.isEmpty()) "" else builder.substring(0, builder.length - 1)

    /** The list as a JSON array of its objects; null gives an empty array. */
    @JvmStatic
    fun getJSONArray(list: List<*>?): JSONArray = JSONArray(Gson().toJson(list ?: emptyList<Any>()))

    /** The items of a text separated by commas (either width), blank items dropped. */
    @JvmStatic
    fun getListByString(text: String?): Array<String> =
        text?.split(',', '，')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toTypedArray() ?: arrayOf()
}
