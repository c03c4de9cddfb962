package com.briverel.orderform.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.orderform.R

/** The search bar of the order lists: a tap opens the search screen with the bar's hint. */
class OrderSearchLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    init {
        LayoutInflater.from(ctx).inflate(R.layout.layout_order_search, this, true)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mTvSearchHint).text = title
    }

    fun getTitle(): String = findViewById<TextView>(R.id.mTvSearchHint).text.toString()
}
