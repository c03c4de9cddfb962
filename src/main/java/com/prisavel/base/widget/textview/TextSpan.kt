package com.prisavel.base.widget.textview

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Styles parts of a text for a TextView: each set* call styles the first place the tag occurs in
 * the text (a tag that does not occur styles nothing); text() puts the result on the view.
 */
class TextSpan(private val tv: TextView?, private val text: String) {

    private val spannable = SpannableString(text)

    fun setTextSpanColor(tag: String, colorRes: Int): TextSpan {
        val view = tv ?: return this
        span(tag, ForegroundColorSpan(ContextCompat.getColor(view.context, colorRes)))
        return this
    }

    fun setTextSpanBold(tag: String): TextSpan {
        span(tag, StyleSpan(Typeface.BOLD))
        return this
    }

    private fun span(tag: String, what: Any) {
        val start = text.indexOf(tag)
        if (tag.isNotEmpty() && start >= 0) {
            spannable.setSpan(what, start, start + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun text() {
        tv?.text = spannable
    }
}
