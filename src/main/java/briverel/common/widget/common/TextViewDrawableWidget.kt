package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text with its compound drawable (e.g. the booker's phone with a phone icon); callers use it
 * as a TextView.
 */
class TextViewDrawableWidget(ctx: Context, attrs: AttributeSet?) : AppCompatTextView(ctx, attrs)
