/*
 * Follows one VIP subsidy from the dealer's confirm list through to its approval. Signed in as
 * 1010, the test opens VipJfConfirmAct and taps 张师傅's row. It then confirms on
 * SubsidyExamineInfoActivity through its dialog fragment. Last, it reads subsidy S1004 back
 * through the app's HttpProvider and expects status 3. row lays out the window and returns the
 * list row holding a text, or null while the list is loading, so await can poll it.
 */
package com.velmerex.other

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.hydhome.StartTestBase
import com.briverel.my.activity.SubsidyExamineInfoActivity
import com.briverel.orderform.StandIn
import com.velmerex.other.activity.VipJfConfirmAct
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** VIP积分发放: the dealer (1010) confirms a plumber's visit waiting for it. */
@RunWith(RobolectricTestRunner::class)
class VipJfConfirmTest : StartTestBase() {

    /**
     * Layout first, so the RecyclerView has created its rows; null when StandIn.find finds no such
     * text.
     */
    private fun row(root: View, text: String): View? {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        var v = StandIn.find(root, text) ?: return null
        // The RecyclerView's direct child is the row that takes the click.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun confirmingAVisitPassesItsSubsidy() {
        signIn("1010")
        val list = Robolectric.buildActivity(VipJfConfirmAct::class.java).setup().get()
        await { row(list.window.decorView, "张师傅") != null }
        row(list.window.decorView, "张师傅")!!.performClick()
        // Builds the detail screen from the intent the list started.
        val act = Robolectric.buildActivity(SubsidyExamineInfoActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The name item's content text showing "用户1" means the subsidy details have loaded.
        await { act.findViewById<View>(R.id.vName).findViewById<TextView>(briverel.common.R.id.vTvContent).text.toString() == "用户1" }
        act.findViewById<View>(R.id.vExamine).performClick()
        // Idling adds the confirm dialog fragment before it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        act.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.vConfirm).performClick()
        await { act.isFinishing }
        var subsidy: JSONObject? = null
        // The callback fills subsidy on success; await polls until it does.
        HttpProvider.getHttp().postP("app/moneySubsidyExamine/getExamineDetails", Params().put("id", "S1004"),
            object : ReqCallBack<JSONObject>() {
                override fun OnSuccess(t: JSONObject?) {
                    subsidy = t
                }
            })
        await { subsidy != null }
        // After the confirm, the subsidy's status must read 3.
        assertEquals(3, subsidy!!.getInt("status"))
    }
}
