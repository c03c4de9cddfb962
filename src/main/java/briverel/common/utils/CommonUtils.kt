package briverel.common.utils

import android.graphics.drawable.Drawable
import com.briverel.base.utils.BaseUtils
import com.prisavel.base.utils.NumberUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Resources read through the running application, and the checks and number formats of the forms.
 */
object CommonUtils {

    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private val PWD = Regex("^[A-Za-z0-9]{8,20}$")
    private val IMAGE_ENDS = listOf(".jpg", ".jpeg", ".png", ".bmp", ".webp")

    @JvmStatic
    fun getColor(res: Int): Int = BaseUtils.getColor(res)

    @JvmStatic
    fun getDimen(res: Int): Int = BaseUtils.getDimen(res)

    @JvmStatic
    fun getDrawable(res: Int): Drawable? = BaseUtils.getDrawable(res)

    /** Whether the file name ends as a still image (gif excluded). */
    @JvmStatic
    fun isImageByEnd(name: String?): Boolean {
        val n = name?.lowercase() ?: return false
        return IMAGE_ENDS.any { n.endsWith(it) }
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    @JvmStatic
    fun checkMobileNumber(phone: CharSequence?): Boolean = phone != null && MOBILE.matches(phone.trim())

    /** 8 to 20 digits or letters. */
    @JvmStatic
    fun isMatchesPwd(pwd: CharSequence?): Boolean = pwd != null && PWD.matches(pwd)

    @JvmStatic
    fun formatToTwoDecimalPlaces(value: Double): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** The items joined by ","; null or empty gives "". */
    @JvmStatic
    fun listToString(list: List<*>?): String = list?.joinToString(",") ?: ""

    /** The value to two decimals; type 1 drops trailing zeros ("12.50" gives "12.5", "3.00" gives "3"). */
    @JvmStatic
    fun saveOf2(value: Double, type: Int): String {
        val v = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP)
        return if (type == 1) v.stripTrailingZeros().toPlainString() else v.toPlainString()
    }

    @JvmStatic
    fun str2Double(text: CharSequence?): Double = NumberUtils.str2Double(text)
}
