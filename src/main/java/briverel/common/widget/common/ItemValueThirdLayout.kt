/*
 * Inflates the shared form-text layout, hides its arrow and takes its title from form_title, and
 * setTitle and setContent can change the title and value later. Each lookup uses a safe call, so a
 * view missing from the layout is skipped rather than failing.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import briverel.common.R

/**
 * A read-only row of a title and a value that may run over several lines (addresses, products
 * used).
 */
class ItemValueThirdLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_form_text, this, true)
        findViewById<ImageView>(R.id.vIvArrow)?.visibility = GONE
        val ta = context.obtainStyledAttributes(attrs, R.styleable.item_form)
        setTitle(ta.getString(R.styleable.item_form_form_title))
        ta.recycle()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.vTvTitle)?.text = title
    }

    fun setContent(content: String?) {
        // A null content clears the value text.
        findViewById<TextView>(R.id.vTvContent)?.text = content
    }
}
