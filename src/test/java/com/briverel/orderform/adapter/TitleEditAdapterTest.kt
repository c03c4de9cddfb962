/*
 * Hosts TitleEditAdapter in a DelegateAdapter on a VirtualLayoutManager list, and checks its row
 * count, title change and edit callback. The adapter is added to the delegate before show is
 * called. After that, the looper is idled and the list is measured and laid out, so that the view
 * holder at position 0 exists when the row is read.
 */
package com.briverel.orderform.adapter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.VirtualLayoutManager
import com.briverel.base.base.application.BaseApplication
import com.briverel.orderform.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The section title row of the order screens, shown in a vlayout list as the screens do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TitleEditAdapterTest {

    @Test
    fun showsOneTitleRowWhoseEditTextCallsBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        val manager = VirtualLayoutManager(activity)
        list.layoutManager = manager
        val delegate = DelegateAdapter(manager)
        list.adapter = delegate
        activity.setContentView(list)

        val adapter = TitleEditAdapter("试压信息")
        // isHideEdit is set before the row is bound; the visibility check on mTvEdit below depends
        // on it.
        adapter.isHideEdit = false
        var edits = 0
        adapter.setOnEdit { edits++ }
        delegate.addAdapter(adapter)
        // show is called twice here, and the single-row count below requires the second call to
        // add nothing.
        adapter.show()
        adapter.show()
        // notifyTitle replaces the title given to the constructor, so the row must show 订单信息 and
        // not 试压信息.
        adapter.notifyTitle("订单信息")
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)

        // The delegate's count sums the items of its adapters, and only this adapter was added.
        assertEquals(1, delegate.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("订单信息", row.findViewById<TextView>(R.id.mTvTitle)!!.text.toString())
        val edit = row.findViewById<TextView>(R.id.mTvEdit)!!
        assertEquals(View.VISIBLE, edit.visibility)
        edit.performClick()
        assertEquals(1, edits)

        // After hide, the row goes away and the delegate counts zero items.
        adapter.hide()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, delegate.itemCount)
    }
}
