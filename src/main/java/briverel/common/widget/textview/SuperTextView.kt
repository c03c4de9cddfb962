package briverel.common.widget.textview

import android.content.Context
import android.util.AttributeSet

import com.prisavel.base.widget.shape.view.ShapeTextView

/**
 * The tag and badge text of list rows (leak, rework, unread marks): a TextView on a shape
 * background.
 */
class SuperTextView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
    ShapeTextView(ctx, attrs)
