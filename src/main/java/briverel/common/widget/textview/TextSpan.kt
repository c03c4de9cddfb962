/*
 * Styles parts of one fixed string and can put the result into a TextView. Each setter finds where
 * tagText first appears (setTextlastSpanColor uses the last match), case-sensitive, and adds a
 * span over it to one SpannableString made lazily from the text. A missing tagText leaves it
 * unchanged. Setters return this so they chain, and the spans reach the view only when text() is
 * called at the end. Example: for "共3件" and tagText "3", start is 1 and the span covers index 1 up
 * to 2.
 */
package briverel.common.widget.textview

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import kotlin.LazyThreadSafetyMode

import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

class TextSpan(val tv: TextView?, private val text: String) {

    constructor(text: String) : this(null, text)

    val value: String
        get() = text

    /**
     * Made on first use and then kept, so spans from every setter pile up on this one object; NONE
     * means no locking, so it must be used from one thread.
     */
    private val span: SpannableString by lazy(LazyThreadSafetyMode.NONE) { SpannableString(text) }

    val spannable: SpannableString
        get() = span

    /**
     * The click fires only if the TextView handles link movement, which this class does not set
     * up.
     */
    fun setTextClickSpan(tagText: String, onTextClick: (text: String) -> Unit): TextSpan {
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        val textClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onTextClick(tagText)
            }
        }
        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the match does not join the
        // span.
        spannable.setSpan(
            textClickSpan,
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }


    fun setTextSapnStyle(tagText: String, styleID: Int): TextSpan {
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        spannable.setSpan(
            TextAppearanceSpan(tv?.context, styleID),
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this

    }


    /**
     * Sets size and colour over the same match; colour uses INCLUSIVE_EXCLUSIVE, so text inserted
     * right at the start would take the colour but not the size.
     */
    fun setTextSapn(tagText: String, colorId: Int, sizeId: Int): TextSpan {
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        spannable.setSpan(
            AbsoluteSizeSpan(CommonUtils.getDimen(sizeId), false),
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //设置字体前景色
        val fcsRed = ForegroundColorSpan(CommonUtils.getColor(colorId))
        spannable.setSpan(fcsRed, start, start + tagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this

    }

    /**
     * 设置字体大小
     */
    fun setTextSapnSizeDimen(tagText: String, sizeId: Int): TextSpan {
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        spannable.setSpan(
            AbsoluteSizeSpan(CommonUtils.getDimen(sizeId), false),
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    /**
     * 设置字体大小
     */
    fun setTextSapnSize(tagText: String, sizeId: Int): TextSpan {
        // sizeId is used as a pixel size as it stands and is not looked up as a resource;
        // setTextSapnSizeDimen resolves it through CommonUtils.getDimen instead.
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        spannable.setSpan(
            AbsoluteSizeSpan(sizeId, false),
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    /**
     * 设置color
     */
    fun setTextSpanColorT(tagText: String, mColor: Int): TextSpan {
        val start: Int = value.indexOf(tagText, 0, false)
        if (start < 0) return this
        //设置字体前景色
        val fcsRed = ForegroundColorSpan(mColor)
        spannable.setSpan(fcsRed, start, start + tagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 设置color
     */
    fun setTextSpanColor(tagText: String, colorId: Int): TextSpan {
        // Only a tagText that StringUtils.isValue accepts is searched for; any other returns
        // unchanged.
        if (StringUtils.isValue(tagText)) {
            val start: Int = value.indexOf(tagText, 0, false)
            if (start < 0) return this
            //设置字体前景色
            val fcsRed = ForegroundColorSpan(CommonUtils.getColor(colorId))
            spannable.setSpan(
                fcsRed,
                start,
                start + tagText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return this
    }

    /**
     * 设置color
     */
    fun setTextlastSpanColor(tagText: String, colorId: Int): TextSpan {
        if (StringUtils.isValue(tagText)) {
            // lastIndexOf picks the final match: "3" in "3/13" starts at 3, not 0.
            val start: Int = value.lastIndexOf(tagText)
            if (start < 0) return this
            //设置字体前景色
            val fcsRed = ForegroundColorSpan(CommonUtils.getColor(colorId))
            spannable.setSpan(
                fcsRed,
                start,
                start + tagText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return this
    }

    /**
     * Does nothing when built without a TextView; calling it again sets the same spannable, with
     * any spans added since.
     */
    fun text() {
        tv?.let {
            it.text = spannable
        }
    }
}
