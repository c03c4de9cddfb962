/*
 * Drives the "me" tab inside a Host activity under Robolectric: a user is signed in, tiles are
 * tapped, and each screen they start is built from the intent recorded on the starting activity's
 * shadow. meTab must run first because it sets host and me, which tile and started then read. Many
 * steps end in asynchronous requests, so await polls both the screens and the server's user
 * records until the expected state arrives. search adds one hop through CommonSearchActivity
 * before the route's own screen.
 */
package com.briverel.my

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.item.CommonSelectedLayout
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.main.FortuneFra
import com.briverel.fortune.ui.gift.WealthDetailAct
import com.briverel.hydhome.StartTestBase
import com.briverel.my.activity.AddServiceCodeAct
import com.briverel.my.activity.CommissionerActivity
import com.briverel.my.activity.CommissionerDetailActivity
import com.briverel.my.activity.CommissionerListActivity
import com.briverel.my.activity.CommonSearchActivity
import com.briverel.my.activity.CustomerActivity
import com.briverel.my.activity.FriendActivity
import com.briverel.my.activity.IntegralActivity
import com.briverel.my.activity.MateActivity
import com.briverel.my.activity.MateSupActivity
import com.briverel.my.activity.TrackUserAct
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.orderform.StandIn
import com.briverel.orderform.main.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The "me" tab's tiles that open the service-card, 服务专员, mates and invitation screens, and the searches' routes. */
@RunWith(RobolectricTestRunner::class)
class MeTabScreensTest : StartTestBase() {

    /**
     * Set only by meTab, so any test that calls tile without calling meTab first fails on an
     * uninitialised property.
     */
    private lateinit var host: Host
    private lateinit var me: MeFragment

    /** The "me" tab of [userId], its profile loaded. */
    private fun meTab(userId: String) {
        // Signing in before building the host means the fragment's first profile request is made
        // as this user.
        signIn(userId)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        me = MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        // Waits until the username view shows the server's nickname for this user, so the
        // role-dependent tiles have been set up; the !! fails at once if the id is not in
        // server.users.
        await { server.users[userId]!!.get("nickname").asString == me.requireView().findViewById<android.widget.TextView>(R.id.vUsername).text.toString() }
    }

    /**
     * The default argument pops the next started intent when the call is made, so a caller that
     * already popped an intent must pass it in rather than lose it. A null intent or component
     * fails with a NullPointerException instead of an assertion message.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>, intent: Intent? = shadowOf(from).nextStartedActivity): T {
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps the tile of the "me" tab and builds the screen it starts. */
    private fun <T : Activity> tile(id: Int, type: Class<T>): T {
        // performClick fires the listener even on a hidden view, so the visibility check is what
        // makes a tile hidden for this user fail here.
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(id).visibility)
        me.requireView().findViewById<View>(id).performClick()
        return started(host, type)
    }

    /**
     * Each row is what StandIn.texts returns for one child view, so only children attached after
     * StandIn.layout are read.
     */
    private fun rows(list: RecyclerView): List<List<String>> {
        StandIn.layout(list)
        return (0 until list.childCount).map { StandIn.texts(list.getChildAt(it)) }
    }

    private fun Activity.edit(id: Int, text: String) = findViewById<CommonEditHLayout>(id).setEditTextContent(text)

    /**
     * The read-only value of a CommonSelectedLayout row is its right-side text.
     */
    private fun Activity.shown(id: Int) = findViewById<CommonSelectedLayout>(id).rightTextContent

    /** The search tile's screen: the keyword typed and searched opens the route's screen. */
    private fun <T : Activity> search(id: Int, keyword: String, type: Class<T>): T {
        // The keyword is set directly on the EditText, and the search button starts the route's
        // screen from CommonSearchActivity, not from the host.
        val search = tile(id, CommonSearchActivity::class.java)
        search.findViewById<EditText>(R.id.vEtSearch).setText(keyword)
        search.findViewById<View>(R.id.vTvSearch).performClick()
        return started(search, type)
    }

    @Test
    fun addedServiceCardAnswersItsLookup() {
        meTab("1003")
        val add = tile(R.id.vCusNumberAdd, AddServiceCodeAct::class.java)
        // This code must already exist on the server, so the first save is refused with a toast;
        // the second, new code is accepted and the screen finishes.
        add.edit(R.id.vCode, "FW2024001")
        add.edit(R.id.vCbaName, "宁波跟单水电部")
        add.edit(R.id.vDistributorName, "鄞州水暖经销部")
        add.onTvRightClick()
        await { ShadowToast.getTextOfLatestToast() == "服务卡号已存在" }
        add.edit(R.id.vCode, "FW2026001")
        add.onTvRightClick()
        await { add.isFinishing }
        // The card is read back through HttpProvider rather than through a screen. card is set in
        // the callback, which is why the check awaits it.
        var card: ServiceCodeEntity? = null
        HttpProvider.getHttp().postP("app/servicecode/getServiceCodeInfo", Params().put("serviceCode", "FW2026001"),
            object : ReqCallBack<ServiceCodeEntity>() {
                override fun OnSuccess(t: ServiceCodeEntity?) {
                    card = t
                }
            })
        await { card != null }
        assertEquals("宁波跟单水电部", card!!.cbaName)
        assertEquals("鄞州水暖经销部", card!!.distributorName)
    }

    /** 申请服务专员: the form sends the application; the tab reads the profile again and its tile then opens the application, under review. */
    @Test
    fun applicationIsThenShownUnderReview() {
        meTab("1001")
        val apply = tile(R.id.vCommissionerApply, CommissionerActivity::class.java)
        // Name and phone are prefilled from the user's profile after a request, so the name is
        // awaited before the phone is checked.
        await { apply.findViewById<CommonEditHLayout>(R.id.vName).getEditTextContent() == "测试全部角色" }
        assertEquals("13800000001", apply.findViewById<CommonEditHLayout>(R.id.vPhone).getEditTextContent())
        apply.edit(R.id.vArea, "浙江省杭州市西湖区")
        apply.onTvRightClick()
        await { apply.isFinishing }
        // A submitted application sets the user's isApply to "1".
        assertEquals("1", server.users["1001"]!!.get("isApply").asString)
        var next: Intent? = null
        // The click repeats inside await because the tab reloads the profile asynchronously. Until
        // that happens the tile still opens CommissionerActivity, and each of those popped intents
        // is discarded.
        await {
            me.requireView().findViewById<View>(R.id.vCommissionerApply).performClick()
            next = shadowOf(host).nextStartedActivity
            next?.component?.className == CommissionerDetailActivity::class.java.name
        }
        // next is passed in so that started does not pop a second intent.
        val detail = started(host, CommissionerDetailActivity::class.java, next)
        await { detail.shown(R.id.vState) == "审核中" }
        assertEquals("浙江省杭州市西湖区", detail.shown(R.id.vArea))
        // "-" is shown as the review time while the application has not been reviewed.
        assertEquals("-", detail.shown(R.id.vExamineTime))
    }

    @Test
    fun reviewerPassesAnApplication() {
        meTab("1004")
        val review = tile(R.id.vCommissionerExamine, CommissionerListActivity::class.java)
        val list = review.findViewById<RecyclerView>(R.id.vRecyclerView)
        // The first text of a row is the name and the phone joined by two spaces.
        await { rows(list).any { "测试经销商  13800000005" in it } }
        assertEquals(listOf("测试经销商  13800000005", "审核中", "服务区域：浙江省杭州市西湖区", "申请时间：2026-12-01 09:00:00", "驳回", "通过"),
            rows(list).first())
        StandIn.click(list, "通过")
        // Passing the application sets user 1005's isApply to "2", the same value that a direct
        // add by a manager writes.
        await { server.users["1005"]!!.get("isApply").asString == "2" }
        await { rows(list).first().contains("已通过") }
        // Once the row shows 已通过 its pass button is gone, so it cannot be passed twice.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.vPass).visibility)
    }

    @Test
    fun managerAddsARegisteredUserAsCommissioner() {
        meTab("1004")
        val add = tile(R.id.vCommissionerAdd, CommissionerActivity::class.java)
        add.edit(R.id.vName, "用户2")
        add.edit(R.id.vPhone, "13800009999")
        add.edit(R.id.vArea, "浙江省杭州市")
        add.onTvRightClick()
        // An unregistered phone is refused with a toast. Only after switching to user 1002's phone
        // does the save finish, and that user's isApply goes straight to "2" with no review step.
        await { ShadowToast.getTextOfLatestToast() == "该手机号未注册" }
        add.edit(R.id.vPhone, "13800000002")
        add.onTvRightClick()
        await { add.isFinishing }
        assertEquals("2", server.users["1002"]!!.get("isApply").asString)
    }

    /** 我的跟班: the manager's mates with its remark; 搜索 opens the list again for the keyword. */
    @Test
    fun mateListShowsTheMatesAndSearchesThem() {
        meTab("1004")
        val mates = tile(R.id.vMate, MateActivity::class.java)
        val list = mates.findViewById<RecyclerView>(R.id.vRecyclerView)
        await { rows(list).size == 2 }
        assertEquals(listOf("用户2  13800000002", "西湖片区", "2026-11-02 10:00:00"), rows(list)[0])
        // The right-hand title button opens the common SearchAct. Searching there starts a new
        // MateActivity filtered to the keyword, which here leaves exactly one row.
        mates.onTvRightClick()
        val search = started(mates, briverel.common.ui.activity.SearchAct::class.java)
        search.findViewById<EditText>(R.id.vEtSearch).setText("用户3")
        search.findViewById<View>(R.id.vTvSearch).performClick()
        val found = started(search, MateActivity::class.java).findViewById<RecyclerView>(R.id.vRecyclerView)
        await { rows(found).size == 1 }
        assertEquals(listOf("用户3  13800000003", "宁波片区", "2026-11-05 10:00:00"), rows(found)[0])
    }

    @Test
    fun supMateShowsTheManager() {
        meTab("1003")
        val sup = tile(R.id.vSupMate, MateSupActivity::class.java)
        // These values are asserted without waiting, so the manager's name and phone must already
        // be shown when the activity's setup returns.
        assertEquals("用户4", sup.shown(R.id.vName))
        assertEquals("13800000004", sup.shown(R.id.vPhone))
        assertEquals(View.VISIBLE, sup.findViewById<View>(R.id.vCall).visibility)
    }

    @Test
    fun friendShowsTheInvitationAndSharesIt() {
        meTab("1001")
        val friend = tile(R.id.vFriend, FriendActivity::class.java)
        // The invitation code is the user's id, and the link below is built from server.url() plus
        // that id.
        await { friend.shown(R.id.vCode) == "1001" }
        assertEquals(server.url() + "h5/invite/1001", friend.shown(R.id.vLink))
        friend.findViewById<View>(R.id.vShare).performClick()
        // Tapping share adds a dialog fragment tagged "mDialogShare".
        await { friend.supportFragmentManager.findFragmentByTag("mDialogShare") != null }
    }

    /** 我邀请的用户 shows once a user registered with the code, and lists them. */
    @Test
    fun trackTileListsTheInvitedUsers() {
        meTab("1001")
        // The track tile only becomes visible once its own request reports an invited user, so it
        // is awaited before tile's visibility assertion.
        await { me.requireView().findViewById<View>(R.id.vTrack).visibility == View.VISIBLE }
        val track = tile(R.id.vTrack, TrackUserAct::class.java)
        val list = track.findViewById<RecyclerView>(R.id.vRecyclerView)
        await { rows(list).isNotEmpty() }
        assertEquals(listOf(listOf("用户2  13800000002", "西湖片区", "2026-11-02 10:00:00")), rows(list))
    }

    @Test
    fun integralSearchListsThePointsOfThePerson() {
        meTab("1003")
        val found = search(R.id.vIntegralFind, "13800000002", IntegralActivity::class.java)
        // This screen's list is reached through its binding rather than through findViewById.
        val list = found.getBinding()!!.vRvContent
        await { rows(list).any { "20" in it } }
        assertEquals(1, rows(list).size)
        // containsAll checks the texts without depending on their order within the row.
        assertTrue(rows(list)[0].containsAll(listOf("积分发放", "20", "用户2(13800000002)", "2026-12-05 15:00:00", "杭州市滨江区江南大道1号")))
    }

    /** 客户查询: one row a customer (by phone) of the stored orders and reservations, with the address. */
    @Test
    fun customerSearchListsTheMatchingCustomers() {
        meTab("1003")
        val found = search(R.id.vCustomerAdd, "客户1", CustomerActivity::class.java)
        val list = found.findViewById<RecyclerView>(R.id.vRecyclerView)
        await { rows(list).isNotEmpty() }
        assertEquals("客户1  13900000001", rows(list)[0][0])
        // Counting by the first text checks that a customer with several stored orders or
        // reservations still appears in only one row.
        assertEquals(1, rows(list).count { it[0] == "客户1  13900000001" })
    }

    /** 财富 → 补贴 → 明细: the wealth's money records, newest first; the me tab's 补贴 tile shows the wealth's balance. */
    @Test
    fun wealthDetailListsTheMoneyRecords() {
        meTab("1001")
        // The balance is read without waiting, so it must already be set when the nickname
        // appears.
        assertEquals("128.50", me.requireView().findViewById<View>(R.id.vMeMoney).findViewById<android.widget.TextView>(R.id.vTvNumber).text.toString())
        val fortune = FortuneFra()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fortune).commitNow()
        fortune.requireView().findViewById<ViewPager>(R.id.mVpFortune).currentItem = 1
        // The detail entry is looked up from the host because the pager's pages sit in the host's
        // view tree; it is awaited until page 1 has been created.
        await { host.findViewById<View>(R.id.mllyDetail) != null }
        host.findViewById<View>(R.id.mllyDetail).performClick()
        val detail = started(host, WealthDetailAct::class.java)
        val list = detail.findViewById<RecyclerView>(R.id.vRvContent)
        await { rows(list).size == 3 }
        // Row 0 is the newest record, and expired subsidy shows as a negative amount.
        assertEquals(listOf("补贴过期", "-11.50", "杭州营销中心", "2026-12-01 00:00:00"), rows(list)[0])
    }
}
