/*
 * Checks that a pushed message reaches both the screen its notification opens and the 消息 tab of
 * MainAct, and that opening the tab clears the tab's unread dot. The test signs in user 1002 and
 * waits for the dot from a seeded unread message. It then has MessageArea build a push on the
 * server, hands the payload to PushManager, and follows the posted notification's content intent
 * into MessageListActivity. Both lists are read through rows(), which forces a measure and layout
 * so the RecyclerView binds its rows without a real window.
 */
package com.briverel.message

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import briverel.common.widget.common.BottomBarWidget
import com.briverel.hydhome.R
import com.briverel.hydhome.StartTestBase
import com.briverel.hydhome.activity.MainAct
import com.briverel.message.activity.MessageListActivity
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.MessageArea

/** Messages: a push lists on its notification's screen and on the 消息 tab, and reading them clears the tab's dot. */
@RunWith(RobolectricTestRunner::class)
class MessageTest : StartTestBase() {

    /** The rows' title, content and time, laid out on a tall screen. */
    private fun RecyclerView.rows(): List<List<String>> {
        // An exact 480 by 8000 size gives these short lists room to bind all their rows as
        // children; the measure runs again on each call so rows that arrive later show up.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 8000)
        // mapNotNull drops any of the three views a row lacks, so a row can give fewer than three
        // strings; the new push is therefore compared on its first two only.
        return (0 until childCount).map { i -> listOf(R.id.vTvTitle, R.id.vTvContent, R.id.vTvTime).mapNotNull { getChildAt(i).findViewById<TextView>(it)?.text?.toString() } }
    }

    @Test
    fun pushListsAndReadingClearsTheDot() {
        signIn("1002")
        val controller = Robolectric.buildActivity(MainAct::class.java).setup()
        val main = controller.get()
        val tabs = main.findViewById<BottomBarWidget>(R.id.vWidgetTab)
        // The dot is the 消息 entry's flag in the bottom bar adapter: flag 1 means unread, and a
        // missing entry counts as no dot.
        fun dot() = tabs.mBottomBarAdapter.datas.firstOrNull { it.title == "消息" }?.flag == 1
        await { dot() }   // the seeded unread 积分到账

        val payload = MessageArea.push(server, "1002", "2", "21", "新工单", "订单5002已派给您")
        // deliver reports whether the payload was accepted; the notification it leads to carries
        // the intent used below.
        assertTrue(PushManager.getInstance().deliver(main, payload))
        val nm = shadowOf(main.getSystemService(NotificationManager::class.java))
        await { nm.allNotifications.isNotEmpty() }
        val intent = shadowOf(nm.allNotifications[0].contentIntent).savedIntent
        val list = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.vRecyclerView)
        // The screen lists two messages: the push just made, first, and an older seeded one.
        await { rows.rows().size == 2 }
        assertEquals(listOf("新工单", "订单5002已派给您"), rows.rows()[0].take(2))
        assertEquals(listOf("新订单", "订单5001已派给您，请及时接单", "2026-12-01 10:00:00"), rows.rows()[1])

        // Tapping the bottom bar's third item brings up MessageFragment. Its list should then hold
        // four messages, and the dot should have cleared.
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val tab = main.supportFragmentManager.fragments.first { it is MessageFragment }.requireView().findViewById<RecyclerView>(R.id.vRecyclerView)
        await { tab.rows().size == 4 && !dot() }
        assertEquals(listOf("新工单", "积分到账", "新订单", "系统通知"), tab.rows().map { it[0] })
        controller.destroy()   // its bus listeners go with it (a later test's event 21 is not its)
    }
}
