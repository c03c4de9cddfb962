package briverel.common.widget.item

import android.content.Context
import android.util.AttributeSet

/**
 * The entry row (icon, title, content, divider) of the dealer's "mine" page; the same row as
 * CommonItem3Layout.
 */
class CommonItem2Layout(ctx: Context, attrs: AttributeSet?) : CommonItem3Layout(ctx, attrs)
