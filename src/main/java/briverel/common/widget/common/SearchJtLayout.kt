/*
 * Reuses the form-text layout with the fixed label "搜索：" and no arrow. setSearchKey writes the
 * searched term into the content view, and null clears it.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import briverel.common.R

/**
 * The bar over a list of search results that shows what was searched for.
 */
class SearchJtLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true)
        findViewById<ImageView>(R.id.vIvArrow)?.visibility = GONE
        findViewById<TextView>(R.id.vTvTitle)?.text = "搜索："
        // The content view's gravity is set to the start, so the key is aligned to the start of
        // its own view.
        findViewById<TextView>(R.id.vTvContent)?.gravity = Gravity.START
    }

    fun setSearchKey(key: String?) {
        findViewById<TextView>(R.id.vTvContent)?.text = key
    }
}
