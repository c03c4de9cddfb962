/*
 * A vertical, centred tile that inflates widget_me_item into itself and reads its title from the
 * itemTitle attribute once, at construction. After that, the setters change the number and the
 * title, and a null number or amount shows "0".
 */
package com.briverel.my.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.my.R

/**
 * A tile of the "me" tab: a count or amount over its title (app:itemTitle).
 */
class MeItemWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    private val vTvNumber: TextView
    private val vTvTitle: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.widget_me_item, this, true)
        vTvNumber = findViewById(R.id.vTvNumber)
        vTvTitle = findViewById(R.id.vTvTitle)
        // The typed array is recycled right after the title is read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MeItemWidget)
        vTvTitle.text = ta.getString(R.styleable.MeItemWidget_itemTitle)
        ta.recycle()
    }

    fun setTextNumber(number: String?) {
        vTvNumber.text = number ?: "0"
    }

    fun setTextTitle(title: String?) {
        vTvTitle.text = title
    }

    /** An amount; bold when isBold. */
    fun setTextContent(content: String?, isBold: Boolean) {
        vTvNumber.text = content ?: "0"
        // Fake bold stays set until this method changes it; setTextNumber leaves it as it is.
        vTvNumber.paint.isFakeBoldText = isBold
    }
}
