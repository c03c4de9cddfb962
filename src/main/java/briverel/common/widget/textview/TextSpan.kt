package briverel.common.widget.textview

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.briverel.base.utils.BaseUtils

/**
 * Styles substrings of text by attaching spans. Each setter styles the first place the tag occurs
 * (a tag that does not occur styles nothing) and returns this for chaining; text() puts the result
 * on tv, and getSpannable() hands it to any other view.
 */
class TextSpan(private val tv: TextView?, private val text: String) {

    constructor(text: String) : this(null, text)

    private val spannable = SpannableString(text)

    fun getSpannable(): SpannableString = spannable

    fun setTextClickSpan(tagText: String, onTextClick: (text: String) -> Unit): TextSpan {
        span(tagText, object : ClickableSpan() {
            override fun onClick(widget: View) {
                onTextClick(tagText)
            }
        })
        return this
    }

    /**
     * sizePx is a size in pixels, as BaseUtils.getDimen gives it.
     */
    fun setTextSapnSize(tagText: String, sizePx: Int): TextSpan {
        span(tagText, AbsoluteSizeSpan(sizePx, false))
        return this
    }

    fun setTextSpanColor(tagText: String, colorId: Int): TextSpan {
        span(tagText, ForegroundColorSpan(BaseUtils.getColor(colorId)))
        return this
    }

    private fun span(tagText: String, what: Any) {
        val start = text.indexOf(tagText)
        if (tagText.isNotEmpty() && start >= 0) {
            spannable.setSpan(what, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Does nothing without a TextView; read getSpannable() instead.
     */
    fun text() {
        tv?.text = spannable
    }
}
