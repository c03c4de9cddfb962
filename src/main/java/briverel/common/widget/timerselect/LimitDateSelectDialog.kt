package briverel.common.widget.timerselect

import android.content.Context

/**
 * Picks a date of a query range: today or earlier. The left button gets its words and an action
 * run on cancel.
 */
class LimitDateSelectDialog(ctx: Context?) : DateWheelDialog(ctx, false) {

    fun setLeft(text: String?, onLeft: () -> Unit) {
        left = text
        this.onLeft = onLeft
    }
}
