/*
 * Walks the me tab's list and detail screens the way a user reaches them. Each test signs in a
 * seeded user and opens a screen. started() then follows the intent that screen started into the
 * next activity, and await waits for the server's data to show. Lists are read with rows(), which
 * lays a RecyclerView out on a fixed tall size so its rows exist as children; visibleList() picks
 * the pager page whose userVisibleHint is set. Results are checked on screen and also in the
 * StubServer's maps (subsidies, users, uploads), so a test shows that the request reached the back
 * end.
 */
package com.briverel.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import briverel.common.helper.router.RouterHelper
import com.briverel.hydhome.StartTestBase
import briverel.common.ui.activity.ImageActivity
import com.briverel.my.activity.CommonQuestionAct
import com.briverel.my.activity.CommonSearchActivity
import com.briverel.my.activity.DataStatisticsAct
import com.briverel.my.activity.DiagramActivity
import com.briverel.my.activity.OrderActivity
import com.briverel.my.activity.OrderInfoActivity
import com.briverel.my.activity.PhoneUpdateActivity
import com.briverel.my.activity.QuestionDetAct
import com.briverel.my.activity.SetupActivity
import com.briverel.my.activity.SubsidyActivity
import com.briverel.my.activity.SubsidyAddActivity
import com.briverel.my.activity.SubsidyExamineActivity
import com.briverel.my.activity.SubsidyExamineInfoActivity
import com.briverel.my.activity.SubsidyProcessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The "me" tab's detail and list screens, opened as the app opens them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeListScreensTest : StartTestBase() {

    /** The item views of a list, laid out on a tall screen. */
    private fun RecyclerView.rows(): List<View> {
        // A 480 by 8000 exact measure and layout binds all the rows of these small lists without a
        // window; it is redone on every call so data that arrives later is laid out too.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 8000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Gives null when the view has no such TextView, which the filters below use to tell one kind
     * of row from another.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun <T : android.app.Activity> started(from: android.app.Activity, type: Class<T>): T {
        // Takes the next started intent, so each call consumes one start; checking the class first
        // makes the test fail at the tap that opened the wrong screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The page whose userVisibleHint is true, which is the pager's current page; it is looked up
     * again after each page switch because the current page changes.
     */
    private fun visibleList(act: androidx.fragment.app.FragmentActivity) =
        act.supportFragmentManager.fragments.first { it.userVisibleHint }.requireView().findViewById<RecyclerView>(R.id.vRecyclerView)

    @Test
    fun reservationOpensItsDetail() {
        signIn("1002")
        val (host, me) = meTab("用户2")
        // vStop opens the order list. Its first row, once loaded, is the reservation R2006, and
        // the detail screen gets that id as its id extra.
        me.requireView().findViewById<View>(R.id.vStop).performClick()
        val orders = started(host, OrderActivity::class.java)
        val list = visibleList(orders)
        // A row with vOperate text means the orders have loaded.
        await { list.rows().any { it.text(R.id.vOperate) != null } }
        list.rows().first().performClick()
        val info = started(orders, OrderInfoActivity::class.java)
        assertEquals("R2006", info.intent.getStringExtra("id"))
        await { info.supportFragmentManager.fragments.isNotEmpty() }
        val detail = info.supportFragmentManager.fragments.first { it is com.briverel.my.fragment.OrderInfoFragment }.requireView().findViewById<RecyclerView>(R.id.vRecyclerView)
        await { detail.rows().any { it.text(R.id.vAddress) == "浙江省杭州市西湖区文三路6号" } }
        // The booking section is the row that has vAddress; each of its fields is a view whose
        // value sits in vTvContent.
        val booking = detail.rows().first { it.findViewById<View>(R.id.vAddress) != null }
        assertEquals("YY20261206", booking.findViewById<View>(R.id.vServiceNumber).text(briverel.common.R.id.vTvContent))
        assertEquals("项目经理", booking.findViewById<View>(R.id.vAppointmentType).text(briverel.common.R.id.vTvContent))
        // The worker's name is in the row that has vDate.
        assertEquals("师傅甲", detail.rows().first { it.findViewById<View>(R.id.vDate) != null }.text(R.id.vName))
    }

    /** 全部 made again by the pager (a swipe to 待确认 and back) loads again; a cancel there reloads the pages that have a view. */
    @Test
    fun reservationPageMadeAgainLoadsAgain() {
        signIn("1002")
        val (host, me) = meTab("用户2")
        // vAll opens the order list on its first page, 全部.
        me.requireView().findViewById<View>(R.id.vAll).performClick()
        val orders = started(host, OrderActivity::class.java)
        val pager = orders.findViewById<ViewPager>(R.id.vViewPager)
        await { visibleList(orders).rows().any { it.text(R.id.vOperate) != null } }
        // Switching to page 3 and back makes the pager build page 0's view again; the test then
        // checks that the rebuilt page loads its list again.
        pager.currentItem = 3
        // Idling between the two switches lets the first one settle before returning to page 0.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        pager.currentItem = 0
        val cancels = { visibleList(orders).rows().filter { it.text(R.id.vOperate) == "取消订单" } }
        // The reloaded 全部 page shows exactly one order that can still be cancelled.
        await { cancels().size == 1 }
        cancels()[0].findViewById<View>(R.id.vOperate).performClick()
        // The right button of the confirm dialog goes ahead with the cancel.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(briverel.common.R.id.vTvRight).performClick()
        // The cancelled order loses its 取消订单 button while other orders stay listed, which shows
        // that the page reloaded after the cancel.
        await { cancels().isEmpty() && visibleList(orders).rows().any { it.text(R.id.vOperate) != null } }
    }

    @Test
    fun questionOpensItsAnswer() {
        signIn("1001")
        val questions = Robolectric.buildActivity(CommonQuestionAct::class.java).setup().get()
        val list = questions.findViewById<RecyclerView>(R.id.vRecyclerView)
        await { list.rows().any { it.text(R.id.vTvTitle) == "补贴多久发放？" } }
        // Exactly two rows carry a title, one for each seeded question.
        assertEquals(2, list.rows().count { it.text(R.id.vTvTitle) != null })
        list.rows().first { it.text(R.id.vTvTitle) == "补贴多久发放？" }.performClick()
        val det = started(questions, QuestionDetAct::class.java)
        // The answer arrives after the screen opens, so it is awaited before the question text is
        // checked.
        await { det.findViewById<View>(android.R.id.content).text(R.id.vTvAnswer)?.trim() == "审核通过后7个工作日内发放。" }
        assertEquals("补贴多久发放？", det.findViewById<View>(android.R.id.content).text(R.id.vTvQuestion))
    }

    @Test
    fun appliedSubsidyIsPassedFromTheReviewList() {
        signIn("1004")
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        val screen = Robolectric.buildActivity(SubsidyExamineActivity::class.java).setup()
        val examine = screen.get()
        val list = visibleList(examine)
        val dates = { list.rows().mapNotNull { it.text(R.id.vDate) } }
        // Three subsidies wait for review, listed oldest first.
        await { dates().size == 3 }
        assertEquals(listOf("2026-11-21 09:00", "2026-11-22 09:00", "2026-11-24 09:00"), dates())
        // A tap on vItemContent, not on the row itself, opens the review detail of the newest
        // subsidy.
        list.rows().first { it.text(R.id.vDate) == "2026-11-24 09:00" }.findViewById<View>(R.id.vItemContent).performClick()
        val info = started(examine, SubsidyExamineInfoActivity::class.java)
        await { info.findViewById<View>(R.id.vName).text(briverel.common.R.id.vTvContent) == "用户1" }
        info.findViewById<View>(R.id.vExamine).performClick()
        await { info.supportFragmentManager.fragments.any { it is DialogFragment } }
        // vConfirm in the review dialog passes the subsidy.
        info.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.vConfirm).performClick()
        await { info.isFinishing }
        // The list still on screen reloads without the passed subsidy; nothing taps or reopens it.
        await { dates() == listOf("2026-11-21 09:00", "2026-11-22 09:00") }
        screen.pause().stop().destroy()
    }

    /** 撤回补贴申请 in 审核中 takes the subsidy back to 待申请, which lists it again. */
    @Test
    fun withdrawnSubsidyIsListedToApplyForAgain() {
        signIn("1002")
        val subsidies = Robolectric.buildActivity(SubsidyActivity::class.java).setup().get()
        val toApply = visibleList(subsidies)
        // The 待申请 page starts with one subsidy to apply for.
        await { toApply.rows().count { it.text(R.id.vApply) == "补贴申请" } == 1 }
        // Page 1 is 审核中, where each row can be withdrawn.
        subsidies.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vViewPager).currentItem = 1
        await { visibleList(subsidies).rows().any { it.text(R.id.vApply) == "撤回补贴申请" } }
        visibleList(subsidies).rows().first { it.text(R.id.vApply) == "撤回补贴申请" }.findViewById<View>(R.id.vApply).performClick()
        // toApply is the first page's list, kept from before the switch; the withdrawal reloads it
        // to two rows even though it is not the current page.
        await { toApply.rows().count { it.text(R.id.vApply) == "补贴申请" } == 2 }
    }

    /** 1002's subsidies on the rejected tab, its list, and the form that 重新申请 opens. */
    private fun reapply(): Triple<SubsidyActivity, RecyclerView, SubsidyAddActivity> {
        signIn("1002")
        val subsidies = Robolectric.buildActivity(SubsidyActivity::class.java).setup().get()
        // Page 2 holds the rejected subsidies.
        subsidies.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vViewPager).currentItem = 2
        val list = visibleList(subsidies)
        await { list.rows().any { it.text(R.id.vApply) == "重新申请" } }
        // The first 重新申请 opens SubsidyAddActivity for that subsidy, S1003 in both tests below.
        list.rows().first { it.text(R.id.vApply) == "重新申请" }.findViewById<View>(R.id.vApply).performClick()
        val form = started(subsidies, SubsidyAddActivity::class.java)
        return Triple(subsidies, list, form)
    }

    /** 重新申请 on a rejected subsidy sends the form again; the tabs reload, one whose view is gone too. */
    @Test
    fun rejectedSubsidyIsAppliedAgain() {
        val (subsidies, list, form) = reapply()
        // The form is filled from the stored subsidy; waiting for the name makes sure the load has
        // finished before the form is sent.
        await { form.findViewById<briverel.common.widget.item.CommonEditHLayout>(R.id.vName).getEditTextContent() == "用户1" }
        form.onTvRightClick()
        // Sending the form again sets S1003's status to 1, under review.
        await { server.subsidies["S1003"]!!.get("status").asInt == 1 }
        // The rejected page reloads without the sent subsidy.
        await { list.rows().none { it.text(R.id.vApply) == "重新申请" } }
        subsidies.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vViewPager).currentItem = 1
        // 审核中 now shows four withdrawable rows, S1003 among them.
        await { visibleList(subsidies).rows().count { it.text(R.id.vApply) == "撤回补贴申请" } == 4 }
        // Sleeping and idling once more, then counting again, checks that a late second load does
        // not change the count, for example by adding a duplicate row.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(4, visibleList(subsidies).rows().count { it.text(R.id.vApply) == "撤回补贴申请" })
    }

    /** Its product category picker opens on the stored category, so confirming it keeps the category. */
    @Test
    fun rejectedSubsidyKeepsItsCategoryWhenItsPickerIsConfirmed() {
        val (_, _, form) = reapply()
        val category = form.findViewById<briverel.common.widget.item.CommonSelectedLayout>(R.id.vCateProduct)
        // The stored category is awaited first, since the picker is expected to open on it.
        await { category.getRightTextContent() == "PPR管" }
        category.performClick()
        await { (form.supportFragmentManager.findFragmentByTag("subsidy") as DialogFragment?)?.dialog != null }
        (form.supportFragmentManager.findFragmentByTag("subsidy") as DialogFragment).requireDialog().findViewById<View>(briverel.common.R.id.tv_ok).performClick()
        // Confirming the picker without moving it leaves the category as it was.
        assertEquals("PPR管", category.getRightTextContent())
        form.onTvRightClick()
        await { server.subsidies["S1003"]!!.get("status").asInt == 1 }
        // The category is also what gets sent: the first productCategory's qualityName.
        assertEquals("PPR管", server.subsidies["S1003"]!!.getAsJsonArray("productCategory")[0].asJsonObject.get("qualityName").asString)
    }

    @Test
    fun reviewLogOpensFromASubsidyUnderReview() {
        signIn("1004")
        val host = Robolectric.buildActivity(MeScreensTest.Host::class.java).setup().get()
        // RouterHelper starts the review detail of S1004 from the bare Host, as the app's own
        // routes do.
        RouterHelper.buildSubsidyExamineInfo(host, "S1004", 0)
        val info = started(host, SubsidyExamineInfoActivity::class.java)
        // vProcess opens the review log of that subsidy.
        info.findViewById<View>(R.id.vProcess).performClick()
        val log = started(info, SubsidyProcessActivity::class.java).findViewById<RecyclerView>(R.id.vRecyclerView)
        // Among the log entries, the one with 提交补贴申请 carries its operator and time.
        await { log.rows().any { it.text(R.id.vTvContent) == "提交补贴申请" } }
        val entry = log.rows().first { it.text(R.id.vTvContent) == "提交补贴申请" }
        assertEquals("用户2", entry.text(R.id.vTvOperator))
        assertEquals("2026-12-02 09:00:00", entry.text(R.id.vTvTime))
    }

    @Test
    fun noSubsidyIsTakenBackToApplyFor() {
        signIn("1002")
        val screen = Robolectric.buildActivity(SubsidyActivity::class.java).setup()
        // Page 4 lists the subsidies marked 撤回无补贴.
        screen.get().findViewById<ViewPager>(R.id.vViewPager).currentItem = 4
        val rows = { visibleList(screen.get()).rows().filter { it.text(R.id.vApply) == "撤回无补贴" } }
        await { rows().size == 1 }
        rows()[0].findViewById<View>(R.id.vApply).performClick()
        await { rows().isEmpty() }
        // Status 0 is the 待申请 state that a withdrawn subsidy returns to.
        assertEquals(0, server.subsidies["S1007"]!!.get("status").asInt)
        screen.pause().stop().destroy()
    }

    @Test
    fun noSubsidyIsTakenBackFromItsDetail() {
        signIn("1002")
        val host = Robolectric.buildActivity(MeScreensTest.Host::class.java).setup().get()
        // Opens S1007's detail with 4, the list page it is on; the detail then offers 撤回无补贴 on
        // vSubmit.
        RouterHelper.buildApplySubsidyList(host, "S1007", 4)
        val info = started(host, com.briverel.my.activity.SubsidyInfoActivity::class.java)
        // Waits until the window shows 现金补贴, so the detail has loaded.
        await { com.briverel.orderform.StandIn.texts(info.window.decorView).contains("现金补贴") }
        assertEquals("撤回无补贴", info.findViewById<TextView>(R.id.vSubmit).text.toString())
        info.findViewById<View>(R.id.vSubmit).performClick()
        // The confirm dialog is looked up only once its view exists, since requireView would throw
        // before that.
        await { info.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        info.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.vConfirm).performClick()
        await { server.subsidies["S1007"]!!.get("status").asInt == 0 }
    }

    /** A subsidy to apply for takes its order's pipe use from the order's info entry, and is applied. */
    @Test
    fun subsidyToApplyForIsAppliedWithItsOrdersPipeUse() {
        signIn("1002")
        val host = Robolectric.buildActivity(MeScreensTest.Host::class.java).setup().get()
        // Opens the apply form for S1005.
        RouterHelper.buildApplySubsidyAdd(host, "S1005")
        val form = started(host, SubsidyAddActivity::class.java)
        val total = form.findViewById<briverel.common.widget.common.ItemInputLayout>(R.id.vConsumption)
        // 36 is the total taken from the order's info entry, before any edit.
        await { total.text == "36" }
        // There is a single pipe-size row; setting its value to 40 updates the total at once, with
        // no wait.
        val pipe = form.findViewById<RecyclerView>(R.id.vRvPipingConsumption).rows().single()
        assertEquals("25*4.2", pipe.text(briverel.common.R.id.vTvTitle))
        pipe.findViewById<EditText>(briverel.common.R.id.vEtContent).setText("40")
        assertEquals("40", total.text)
        form.findViewById<briverel.common.widget.item.CommonEditHLayout>(R.id.vName).setEditTextContent("用户2")
        form.findViewById<briverel.common.widget.item.CommonEditHLayout>(R.id.vPhone).setEditTextContent("13800000002")
        form.findViewById<briverel.common.widget.item.CommonEditHLayout>(R.id.vMoney).setEditTextContent("30")
        form.findViewById<View>(R.id.subsidyMethod).performClick()
        // The subsidy-method picker is shown under the tag itemClick, and 现金补贴 is chosen by its
        // text.
        await { (form.supportFragmentManager.findFragmentByTag("itemClick") as DialogFragment?)?.dialog != null }
        com.briverel.orderform.StandIn.click((form.supportFragmentManager.findFragmentByTag("itemClick") as DialogFragment).requireDialog().window!!.decorView, "现金补贴")
        // A three-byte temp file is enough for the upload.
        val photo = java.io.File.createTempFile("pressure", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        form.onFileResult(listOf(com.luck.picture.lib.entity.LocalMedia().apply { realPath = photo.path }))
        await { server.uploads.isNotEmpty() }
        // The form must hold an attachment id returned by the server before it is sent.
        await { form.findViewById<briverel.common.widget.attach.AttachmentView>(R.id.vAttachmentView).getAttachmentIds().isNotEmpty() }
        form.onTvRightClick()
        // its product categories are blank: the form asks before sending
        await { form.supportFragmentManager.fragments.any { it is DialogFragment && it.view?.findViewById<View>(R.id.vConfirm) != null } }
        // The dialog is found by its vConfirm, since other DialogFragments can still be attached.
        form.supportFragmentManager.fragments.first { it is DialogFragment && it.view?.findViewById<View>(R.id.vConfirm) != null }
            .requireView().findViewById<View>(R.id.vConfirm).performClick()
        await { server.subsidies["S1005"]!!.get("status").asInt == 1 }
        // The edited 40 is stored, not the 36 the form started with.
        assertEquals("40", server.subsidies["S1005"]!!.get("consumption").asString)
        // 审核中 lists it, applied today and withdrawable
        val subsidies = Robolectric.buildActivity(SubsidyActivity::class.java).setup().get()
        subsidies.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vViewPager).currentItem = 1
        // The new application is dated today, so its row is matched by today's yyyy-MM-dd prefix.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        await { visibleList(subsidies).rows().any { it.text(R.id.vDate)?.startsWith(today) == true } }
        assertEquals("撤回补贴申请", visibleList(subsidies).rows().first { it.text(R.id.vDate)?.startsWith(today) == true }.text(R.id.vApply))
    }

    @Test
    fun statisticsCountTheStoredOrdersAndSubsidies() {
        signIn("1004")
        val act = Robolectric.buildActivity(DataStatisticsAct::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.vRecyclerView)
        // Six tiles; their counts, in order, come from what the server holds for user 1004.
        await { list.rows().size == 6 }
        assertEquals(listOf("7", "2", "1", "6", "1", "80"), list.rows().map { it.text(R.id.mTvCount) })
    }

    @Test
    fun phoneChangeRefusesAWrongCodeAndSavesWithTheRightOne() {
        signIn("1001")
        // Settings' vPhone row opens the phone change screen.
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        setup.findViewById<View>(R.id.vPhone).performClick()
        val act = started(setup, PhoneUpdateActivity::class.java)
        act.findViewById<EditText>(R.id.vPhone).setText("13811112222")
        act.findViewById<View>(R.id.vCodeSend).performClick()
        await { ShadowToast.getTextOfLatestToast() == "验证码已发送!" }
        act.findViewById<EditText>(R.id.vCode).setText("x")
        act.onTvRightClick()
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The wrong code leaves the stored mobile as it was.
        assertEquals("13800000001", server.users["1001"]!!.get("mobile").asString)
        // The code the server sent to the new number then succeeds; the screen closes and the
        // stored mobile changes.
        act.findViewById<EditText>(R.id.vCode).setText(server.smsCodes["13811112222"])
        act.onTvRightClick()
        await { act.isFinishing }
        assertEquals("13811112222", server.users["1001"]!!.get("mobile").asString)
    }

    /** The "me" tab in MainAct's stand-in, once it shows the user's name. */
    private fun meTab(name: String): Pair<MeScreensTest.Host, MeFragment> {
        // commitNow adds MeFragment into Host's content view at once, so requireView works right
        // away; waiting for the name means the user's details have arrived.
        val host = Robolectric.buildActivity(MeScreensTest.Host::class.java).setup().get()
        val me = MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        await { me.requireView().text(R.id.vUsername) == name }
        return host to me
    }

    /** 下载图纸: the me tab's search, then the photos of the order found, captioned by group; a photo opens the viewer. */
    @Test
    fun diagramSearchShowsTheFoundOrdersPhotos() {
        signIn("1001")
        val (host, me) = meTab("用户1")
        // vDownloadDiagram opens the search screen that leads to the diagrams.
        me.requireView().findViewById<View>(R.id.vDownloadDiagram).performClick()
        val search = started(host, CommonSearchActivity::class.java)
        assertEquals("请输入搜索内容", search.findViewById<EditText>(briverel.common.R.id.vEtSearch).hint.toString())
        search.findViewById<EditText>(briverel.common.R.id.vEtSearch).setText("客户3")
        search.findViewById<View>(briverel.common.R.id.vTvSearch).performClick()
        val diagrams = started(search, DiagramActivity::class.java)
        val list = diagrams.findViewById<RecyclerView>(R.id.vRecyclerView)
        await { list.rows().size == 4 }
        // Each row shows either vTvTitle or vTvName: the order's header, then a caption for each
        // photo.
        assertEquals(listOf("订单 R2003", "进门照", "试压照", "试压照"), list.rows().map { it.text(R.id.vTvTitle) ?: it.text(R.id.vTvName) })
        list.rows()[2].performClick()
        // Row 2 is the first 试压照; the viewer opens at position 1 because photos are counted
        // without the header row (进门照 is 0).
        assertEquals(1, started(diagrams, ImageActivity::class.java).intent.getIntExtra("position", -1))
    }

    @Test
    fun meTabSectionsFollowTheRole() {
        signIn("1002")
        val (_, me) = meTab("用户2")
        // For user 1002 the order section is hidden and subsidy management is shown.
        assertEquals(View.GONE, me.requireView().findViewById<View>(R.id.vOrderContent).visibility)
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(R.id.vSubsidyManagement).visibility)
    }
}
