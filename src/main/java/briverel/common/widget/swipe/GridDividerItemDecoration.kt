/*
 * Loads the divider drawable once, from the first RecyclerView it serves, and reuses it.
 * getItemOffsets reserves its width to the right of every cell and its height below. onDraw paints
 * a right strip and a bottom strip for each attached child.
 */
package briverel.common.widget.swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Lines between grid cells: the drawable (its intrinsic size as thickness) right of and below each cell. */
class GridDividerItemDecoration(private val drawableRes: Int) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    private fun divider(parent: RecyclerView): Drawable? {
        // A null result is not cached as failure: it is retried on each call, and offsets and
        // drawing are skipped meanwhile.
        if (divider == null) divider = ContextCompat.getDrawable(parent.context, drawableRes)
        return divider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider(parent) ?: return
        // Intrinsic sizes are -1 for drawables without one, so clamping turns that into a zero
        // offset.
        outRect.set(0, 0, d.intrinsicWidth.coerceAtLeast(0), d.intrinsicHeight.coerceAtLeast(0))
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider(parent) ?: return
        val w = d.intrinsicWidth.coerceAtLeast(0)
        val h = d.intrinsicHeight.coerceAtLeast(0)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The right strip runs h past the bottom to fill the corner: with w = h = 2 and a cell
            // ending at x 100 and y 50, it covers x 100..102 and reaches y 52.
            d.setBounds(child.right, child.top, child.right + w, child.bottom + h)
            d.draw(c)
            d.setBounds(child.left, child.bottom, child.right, child.bottom + h)
            d.draw(c)
        }
    }
}
