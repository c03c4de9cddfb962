package briverel.common.widget.timerselect

import android.content.Context

/**
 * Picks a service date from today on.
 */
open class DateSelectCurDayDialog(ctx: Context?) : DateWheelDialog(ctx, true)
