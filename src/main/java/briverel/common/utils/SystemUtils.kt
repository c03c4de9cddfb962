package briverel.common.utils

import android.content.Context
import com.briverel.base.utils.BaseUtils
import java.util.UUID

/** The device's id for this app; the rest of the system facts are in com.prisavel.base.utils.SystemUtils. */
object SystemUtils {

    /** A random id made at the first call and kept in the app's preferences. */
    @JvmStatic
    fun getUUID(): String {
        val prefs = BaseUtils.getContext().getSharedPreferences("device", Context.MODE_PRIVATE)
        return prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }
}
