package briverel.common.widget.timerselect

import android.content.Context

/**
 * Picks the booking form's service date, from today on.
 */
class DateSelectFormCurDayDialog(ctx: Context?) : DateSelectCurDayDialog(ctx)
