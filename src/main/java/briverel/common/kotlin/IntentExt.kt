package briverel.common.kotlin

import android.app.Activity
import android.os.Parcelable
import androidx.fragment.app.Fragment

/** The extras of the screen's intent; a fragment reads its activity's. A missing string is "". */
fun Activity.getStringExtra(key: String): String = intent?.getStringExtra(key) ?: ""

fun Activity.getIntExtra(key: String, def: Int = 0): Int = intent?.getIntExtra(key, def) ?: def

fun <T : Parcelable?> Activity.getParcelableExtra(key: String): T? = intent?.getParcelableExtra<T>(key)

fun Fragment.getStringExtra(key: String): String = activity?.getStringExtra(key) ?: ""

fun Fragment.getIntExtra(key: String, def: Int = 0): Int = activity?.getIntExtra(key, def) ?: def

fun <T : Parcelable?> Fragment.getParcelableExtra(key: String): T? = activity?.getParcelableExtra<T>(key)

/** The item at index - offset (index may be a number or its text), or null when out of range. */
fun <T> List<T>.findItemByIndex(index: Any?, offset: Int = 0): T? =
    index?.toString()?.toIntOrNull()?.let { getOrNull(it - offset) }

fun <T> Array<T>.findItemByIndex(index: Any?, offset: Int = 0): T? = asList().findItemByIndex(index, offset)
