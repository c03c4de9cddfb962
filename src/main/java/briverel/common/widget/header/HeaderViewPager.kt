package briverel.common.widget.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A header above a scrolling container, in one column: scrolling the container up first scrolls
 * the header away; scrolling down brings it back once the container stands at its top.
 * The container (a nested-scrolling view such as a RecyclerView) is named by
 * setCurrentScrollableContainer.
 */
class HeaderViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface ScrollableContainer {
        fun getScrollableView(): View?
    }

    private var container: ScrollableContainer? = null

    init {
        orientation = VERTICAL
    }

    fun setCurrentScrollableContainer(container: ScrollableContainer) {
        this.container = container
    }

    private val headerHeight: Int
        get() = if (childCount > 1) getChildAt(0).measuredHeight else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 1) {
            // the part below the header gets the whole height, to fill the view once the header is gone
            val others = (1 until childCount - 1).sumOf { getChildAt(it).measuredHeight }
            val last = getChildAt(childCount - 1)
            last.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (measuredHeight - others).coerceAtLeast(0), MeasureSpec.EXACTLY))
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean =
        axes and SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        val scrollable = container?.getScrollableView() ?: target
        val by = when {
            dy > 0 && scrollY < headerHeight -> minOf(dy, headerHeight - scrollY)
            dy < 0 && scrollY > 0 && !scrollable.canScrollVertically(-1) -> maxOf(dy, -scrollY)
            else -> 0
        }
        if (by != 0) {
            scrollBy(0, by)
            consumed[1] = by
        }
    }
}
