/*
 * Drives the option grid adapter inside a real RecyclerView under Robolectric: grid builds three
 * options in a virtual layout, settle runs pending main-looper work and lays the list out, and the
 * tests tap rows and read each cell's selected state. It checks selecting by code, moving the
 * selection by tap, ignoring a repeat tap, and clearing by tap when cancelSelected is on.
 */
package briverel.common.ui.adapter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import briverel.common.R
import briverel.common.model.DictModel
import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.VirtualLayoutManager
import com.briverel.base.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The single-select option grid: selection by code, and what a tap on the selected option does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OptionItemAdapterTest {

    private fun option(code: String, name: String) = DictModel().apply { this.code = code; this.name = name }

    private fun grid(cancelSelected: Boolean): Pair<RecyclerView, OptionItemAdapter> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        val manager = VirtualLayoutManager(activity)
        list.layoutManager = manager
        val delegate = DelegateAdapter(manager)
        list.adapter = delegate
        activity.setContentView(list)
        val adapter = OptionItemAdapter(activity).setCancelSelected(cancelSelected)
        adapter.addAll(listOf(option("1", "新房"), option("2", "旧房"), option("3", "别墅")))
        delegate.addAdapter(adapter)
        // Without a measured layout no view holders exist, so findViewHolderForAdapterPosition
        // would return null.
        settle(list)
        return list to adapter
    }

    private fun settle(list: RecyclerView) {
        // Idling the main looper first runs posted work before the list is measured and laid out
        // at a fixed 720 by 1280.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
    }

    private fun tap(list: RecyclerView, i: Int) {
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        settle(list)
    }

    private fun cell(list: RecyclerView, i: Int) =
        list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.vTvValue)

    @Test
    fun selectsByCodeAndATapMovesTheSelection() {
        val (list, adapter) = grid(cancelSelected = false)
        // setSelected takes a code, not a position: code 2 is the second option, at position 1.
        adapter.setSelected(2)
        settle(list)
        assertEquals("旧房", cell(list, 1).text.toString())
        assertEquals(listOf(false, true, false), (0..2).map { cell(list, it).isSelected })

        val picked = mutableListOf<String?>()
        adapter.setItemClick { picked.add(it?.code) }
        tap(list, 2)
        // With cancelSelected off, tapping the already selected option fires no callback, so only
        // one code is recorded.
        tap(list, 2)   // the selected one again: nothing
        assertEquals(listOf<String?>("3"), picked)
        assertEquals(listOf(false, false, true), (0..2).map { cell(list, it).isSelected })

        // Code 9 matches no option, so selectedModel becomes null rather than keeping option 3.
        adapter.setSelected(9)   // no such code clears the selection
        assertNull(adapter.selectedModel)
    }

    @Test
    fun withCancelSelectedATapOnTheSelectedOptionClearsIt() {
        val (list, adapter) = grid(cancelSelected = true)
        val picked = mutableListOf<String?>()
        adapter.setItemClick { picked.add(it?.code) }
        tap(list, 0)
        tap(list, 0)
        // The second tap on the selected option clears the selection and reports null to the click
        // callback.
        assertEquals(listOf("1", null), picked)
        assertEquals(listOf(false, false, false), (0..2).map { cell(list, it).isSelected })
    }
}
