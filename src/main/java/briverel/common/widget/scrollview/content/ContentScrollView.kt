package briverel.common.widget.scrollview.content

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The scrolling content of a ScrollLayout panel. */
class ContentScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs)
