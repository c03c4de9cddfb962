package briverel.common.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A panel over the screen's lower part: open, its content starts maxOffset px above the bottom
 * (the part above shows what lies behind). setToOpen moves it there once laid out.
 */
class ScrollLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var maxOffset = 0
    private var isOpen = false

    fun setMaxOffset(offset: Int) {
        maxOffset = offset
        place()
    }

    fun setToOpen() {
        isOpen = true
        place()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        place()
    }

    private fun place() {
        if (isOpen && height > 0) {
            scrollTo(0, -(height - maxOffset).coerceAtLeast(0))
        }
    }
}
