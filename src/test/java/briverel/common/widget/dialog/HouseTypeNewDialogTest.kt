/*
 * Drives HouseTypeNewDialog's three PickerView wheels with synthetic drags and checks what its
 * confirm button hands to the setValue callback: the chosen room, kitchen and balcony ids and a
 * joined label. Data is set after show(), and the drags act on the wheels found in the shown
 * dialog.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import briverel.common.R
import briverel.common.model.SortModel
import briverel.common.widget.timerselect.PickerView
import com.briverel.base.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Picking a house's room, kitchen and balcony types on the three wheels of HouseTypeNewDialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HouseTypeNewDialogTest {

    /**
     * Swipes one wheel vertically by rows steps of 40 dp: with density 1, rows -1 gives dy -40,
     * moving the finger from y 200 up to 160.
     */
    private fun drag(picker: PickerView, rows: Float) {
        val dy = rows * 40 * picker.resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        // Down, move and up share one down time, with move and up 50 and 60 ms later, all at x 10.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 200f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 200f + dy, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10f, 200f + dy, 0))
    }

    @Test
    fun wheelsReportTheChosenIdsAndLabel() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = HouseTypeNewDialog(act)
        var result: List<Any>? = null
        dialog.setValue { room, kitchen, balcony, label -> result = listOf(room, kitchen, balcony, label) }
        // A Dialog builds its content views when first shown, so show() comes before setDatas and
        // the findViewById calls.
        dialog.show()
        dialog.setDatas(
            mutableListOf(SortModel(1, "一卫"), SortModel(2, "二卫")),
            mutableListOf(SortModel(5, "无厨"), SortModel(6, "一厨"), SortModel(7, "二厨")),
            mutableListOf(SortModel(8, "一阳台"), SortModel(9, "无阳台"))
        )
        // Finger up one row turns to the next kitchen; the rooms don't loop, so a pull down past
        // the first stays there.
        drag(dialog.findViewById(R.id.pv_month), -1f)
        drag(dialog.findViewById(R.id.pv_year), 2f)

        // Confirm passes room, kitchen and balcony ids and a label joining the three names in that
        // order, here 一卫 + 一厨 + 无阳台.
        dialog.findViewById<TextView>(R.id.tv_decide).performClick()

        assertEquals(listOf(1, 6, 9, "一卫一厨无阳台"), result)
    }
}
