/*
 * Runs the app's main screen: a bottom tab bar whose tabs depend on login state and role, and one
 * container, vFlyMain, where each tab's fragment is added on first use and then shown or hidden.
 * initView sets up the address database, the RxBus event handlers, push and the pressure SDK
 * callback, then asks the presenter for display and version data. The presenter's getDisplay
 * callback builds the tabs and picks the first one to show. Tab selection goes through setTab,
 * then setXTab, then setJXsTab or setCustomerTab. Login, logout and role-change events rebuild the
 * bar with notifyTab, drop every fragment with removeAll and select a tab again.
 */
package com.briverel.hydhome.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.config.Mode
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.fragment.JxsJfExchangeEntryFra
import com.velmerex.other.fragment.JxsMineFra
import com.velmerex.other.fragment.MyOrderServiceFra
import com.velmerex.other.fragment.MyOrderServiceMapFra
import com.velmerex.other.utils.PressureSDKUtils
import com.velmerex.other.widget.WorkAreaPopup
import com.briverel.base.Config
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.fragment.AbsFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.main.FortuneFra
import com.briverel.fortunebar.main.BarFra
import com.briverel.fortunebar.ui.detail.PostDetAct
import com.briverel.hydhome.BottomBarUtils
import com.briverel.hydhome.R
import com.briverel.hydhome.presenter.MainPresenter
import com.briverel.hydhome.view.IMain
import com.briverel.message.MessageFragment
import com.briverel.my.MeFragment
import com.briverel.order.utils.LocationUtils
import com.briverel.orderform.main.MyOrderFormFra
import com.briverel.orderform.main.WorkOrderFra
import com.briverel.push.getui.entity.NoticeEntity
import com.briverel.push.common.PushHelper
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.model.AddressDBModel
import briverel.common.model.VersionModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.DownLoadUtils
import briverel.common.utils.LoginHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.VersionUtils
import briverel.common.widget.addrsel.AssetHelper
import briverel.common.widget.addrsel.rxsql.DBManager
import briverel.common.widget.common.BottomBarWidget
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.PromptSucDialog

/**
 * des   :主页面
 */
class MainAct : BaseActivity<MainPresenter>(), IMain {

    // 经销商
    private var mJxsJfExchangeEntryFra: JxsJfExchangeEntryFra? = null
    /**
     * Each fragment field stays null until its tab is first shown and is cleared again by
     * removeAll. A new fragment field must also be added to hideFragment and removeAll, or it
     * stays visible over the selected tab.
     */
    private var mJxsMineFra: JxsMineFra? = null

    private var mMessageFragment: MessageFragment? = null

    /**
     * The bar's adapter is looked up on first access. Its datas list holds the current tab models,
     * whose titles decide which fragment a position shows, and index holds the selected position.
     */
    private val mAdapter: BottomBarWidget.BottomBarAdapter by lazy {
        findViewById<BottomBarWidget>(R.id.vWidgetTab).mBottomBarAdapter
    }

    //财富
    private var mFraFortune: FortuneFra? = null

    //财吧
    private var mFraFortuneBar: BarFra? = null

    // 订单
    private var mFraOrderForm: MyOrderFormFra? = null
    /**
     * The list version and the map version of the appointment page are cached separately, and
     * Config.isMap decides which one setOrderTypeFragment uses. hideFragment hides both, so
     * switching the flag never leaves the other one visible.
     */
    private var mFraMyOrderService: MyOrderServiceFra? = null
    private var mFraOrderService: MyOrderServiceMapFra? = null

    // 工单
    private var mFraWorkOrder: WorkOrderFra? = null
    private var mMeFragment: MeFragment? = null

    override fun getPresenter(): MainPresenter = MainPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mPresenter.initUmsC()

        ScreenUtils.init(this)
        com.prisavel.base.utils.ScreenUtils.init(this)
        setRxBus()
        // The asset database is copied before DBManager gets its path, so the path given on the
        // next line refers to the copied file.
        AssetHelper.instance().doCopy(Config.DB_ADDRESS_NAME)
        DBManager.get().setPath(AssetHelper.instance().getDatabaseFilepath())
        // Tab taps pass isRefreshTab = false, so a tap only switches the visible fragment and does
        // not rebuild the bar's data.
        findViewById<BottomBarWidget>(R.id.vWidgetTab).setTabClick { index, data -> setTab(false, index) }
        setUiLoadLayout()
        // The tabs are not built here: getDisplay on the presenter calls back into
        // getDisplay(result) below, and that callback builds the bar and selects the first tab.
        request()
        initPush()
        initChange()
        initPressureSDK()
        if (Config.isLogin) {
            // The notice is posted on the bar with a 200 ms delay instead of being shown directly
            // inside initView.
            findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({ showPrompt() }, 200)
        }
    }

    private fun showPrompt() {
        // The flag reads as 1 when it has never been stored. Tapping "知道了" stores 2, so the notice
        // appears on each start or login until it is acknowledged once, and after that it no
        // longer appears.
        if (CacheHelper.getVal().getInt("isPrompt1", 1) == 1) {
            PromptDialog(this)
                .setTitle("关于财服通系统过期积分清零的公告")
                .setContentStart("尊敬的水电师傅：\n"
                                + "      非常感谢您对示例服务中心的支持与信任。\n"
                                + "      2025年即将结束，2024年12月31日及之前已发放未兑换的积分将于2026年1月1日0点（即2025年12月31日23点59分 59秒）清零，请您在规定时间内尽快到当地经销商兑换，具体事项请咨询当地市场部。\n"
                                + "                 示例服务中心\n"
                                + "                              2025年12月4日")
                .isSingle().setStartRight("知道了").setPCancelable(false)
                .setRightListener {
                    CacheHelper.getVal().putInt("isPrompt1", 2)
                }
                .show()
        }
    }

    /**
     * Display and version data are always requested. Phone info is requested only for a logged-in
     * user.
     */
    override fun request() {
        mPresenter.getDisplay()
        mPresenter.getVersionData()

        if (Config.isLogin)
            CommonApp.getPhoneInfoData()
    }

    private fun initPush() {
        if (Config.isLogin) {
            // The listener is set before init, so a client id produced during init reaches it. The
            // id is also kept in Config.clientId, so the login event (5) can bind it again later.
            PushHelper.getInstance().setOnPushClientListener { clientId ->
                Config.clientId = clientId
                mPresenter.getBindClientData(clientId)
            }
            PushHelper.getInstance().init(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun setIntents(intent: Intent) {
        // A null notice or an unlisted smallType matches no branch and does nothing. "21" opens my
        // orders with 3, "22" opens it with 0, and "1", "11" and "12" are accepted with no action.
        val model = intent.getParcelableExtra("model") as NoticeEntity?
        when (model?.smallType) {
            "1", "11", "12" -> {
            }
            "21" -> {
                RouterHelper.buildMyOrder(this, 3)
            }
            "22" -> {
                RouterHelper.buildMyOrder(this, 0)
            }
        }
    }

    private fun setXTab(index: Int) {
        // Users who are only dealers (isOnlyJxs) get the dealer tab set and its fragments.
        // Everyone else gets the customer set.
        if (LoginHelper.get().isOnlyJxs()) {
            setJXsTab(index)
        } else {
            setCustomerTab(index)
        }
    }

    /**
     * When isRefreshTab is true the bar is rebuilt first: type 10 for dealer-only users, the
     * user's roleType when logged in, and null when logged out. A given index is then selected and
     * the method returns. With index -1 a default tab is chosen below.
     */
    private fun setTab(isRefreshTab: Boolean = true, index: Int = -1) {
        if (LoginHelper.get().isOnlyJxs()) {
            if (isRefreshTab) {
                notifyTab(10)
            }
            if (index != -1) {
                setXTab(index)
            }
        } else {
            if (isRefreshTab) {
                if (Config.isLogin) {
                    notifyTab(CommonApp.getUser()?.roleType)
                } else {
                    notifyTab(null)
                }
            }
            if (index != -1) {
                setXTab(index)
            }
        }
        // An explicit index has already been applied above, so the default-tab search below runs
        // only when index is -1.
        if (index != -1) {
            return
        }
        if (Config.isLogin) {
            var next = -1
            // Example: a logged-in customer with tabs [财富, 订单, 消息, 我的]. The first loop finds "订单"
            // at 1 and calls setXTab(1). With no 订单 or 工单 tab, the second loop takes the first 经销商
            // or 预约 tab.
            for ((i, model) in mAdapter.datas.withIndex()) {
                if (model.title == "订单" || model.title == "工单") {
                    next = i
                    break
                }
            }
            if (next == -1) {
                next = -1
                for ((i, model) in mAdapter.datas.withIndex()) {
                    if (model.title == "经销商" || model.title == "预约") {
                        next = i
                        break
                    }
                }
                setXTab(next)
            } else {
                setXTab(next)
            }
        } else {
            // A logged-out user always starts on the first tab.
            setXTab(0)
        }
    }

    /**
     * The result value is not read. Each call rebuilds the bar, selects the default tab and
     * refreshes the unread-message badge.
     */
    override fun getDisplay(result: Int?) {
        setTab()
        requestMessage()
    }

    private fun setJXsTab(index: Int) {
        // An index at or past the end of the list falls back to the first tab's model. For
        // example, with 5 tabs, index 7 shows tab 0's fragment.
        val n = if (index < mAdapter.datas.size) index else 0
        val model = mAdapter.datas[n]
        mAdapter.index = index
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Every cached fragment is hidden in the same transaction, so after the commit only the
        // target fragment is visible.
        hideFragment(transaction)
        // The fragment is chosen by the tab's title text, so titles from BottomBarUtils must match
        // these strings exactly. A title that matches nothing leaves every fragment hidden.
        when (model.title) {
            "预约" -> {
                setOrderTypeFragment(transaction)
            }
            "经销商" -> {
                if (mJxsJfExchangeEntryFra == null) {
                    // Reflective newInstance needs the fragment to have a public no-argument
                    // constructor.
                    mJxsJfExchangeEntryFra = JxsJfExchangeEntryFra::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mJxsJfExchangeEntryFra!!)
                } else {
                    transaction.show(mJxsJfExchangeEntryFra!!)
                }
            }
            "财吧" -> {
                if (mFraFortuneBar == null) {
                    mFraFortuneBar = BarFra::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mFraFortuneBar!!)
                } else {
                    transaction.show(mFraFortuneBar!!)
                }
            }
            "财富" -> {
                if (mFraFortune == null) {
                    mFraFortune = FortuneFra::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mFraFortune!!)
                } else {
                    transaction.show(mFraFortune!!)
                }
            }
            "消息" -> {
                if (mMessageFragment == null) {
                    mMessageFragment = MessageFragment::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mMessageFragment!!)
                } else {
                    transaction.show(mMessageFragment!!)
                }
                // The unread status is requested again every time the message tab is opened.
                requestMessage()
            }
            "我的" -> {
                if (mJxsMineFra == null) {
                    mJxsMineFra = JxsMineFra::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mJxsMineFra!!)
                } else {
                    transaction.show(mJxsMineFra!!)
                }
            }
        }
        // commitNow runs the transaction before returning, so the next tab switch sees the
        // fragments already added. The state-loss variant does not throw if it runs after the
        // state has been saved.
        transaction.commitNowAllowingStateLoss()
    }

    private fun setCustomerTab(index: Int) {
        val n = if (index < mAdapter.datas.size) index else 0
        val model = mAdapter.datas[n]
        mAdapter.index = index
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        hideFragment(transaction)
        // These three titles share one branch, and the page depends on role. Roles 1 and 5 show
        // FortuneFra, 2 shows MyOrderFormFra, and 3 or 4 show WorkOrderFra. For example, role 3 on
        // the "工单" tab shows the work-order list.
        when (model.title) {
            "订单", "工单", "财富" -> {
                // the page shown for these tabs depends on the user's role
                val role = CommonApp.getUser()?.roleType
                if (role == 1 || role == 5) {
                    if (mFraFortune == null) {
                        mFraFortune = FortuneFra()
                        transaction.add(R.id.vFlyMain, mFraFortune!!)
                    } else {
                        transaction.show(mFraFortune!!)
                    }
                } else if (role == 2) {
                    if (mFraOrderForm == null) {
                        mFraOrderForm = MyOrderFormFra()
                        transaction.add(R.id.vFlyMain, mFraOrderForm!!)
                    } else {
                        transaction.show(mFraOrderForm!!)
                    }
                } else if (role == 3 || role == 4) {
                    if (mFraWorkOrder == null) {
                        mFraWorkOrder = WorkOrderFra()
                        transaction.add(R.id.vFlyMain, mFraWorkOrder!!)
                    } else {
                        transaction.show(mFraWorkOrder!!)
                        // Event 30 is posted only when an existing WorkOrderFra is shown again,
                        // not when it is first added.
                        RxBus.instance().post(30, 1)
                    }
                }
                // When logged out, FortuneFra is shown on this tab no matter what the role checks
                // above matched.
                if (!Config.isLogin) {
                    if (mFraFortune == null) {
                        mFraFortune = FortuneFra()
                        transaction.add(R.id.vFlyMain, mFraFortune!!)
                    } else {
                        transaction.show(mFraFortune!!)
                    }
                }
            }
            "财吧" -> {
                if (mFraFortuneBar == null) {
                    mFraFortuneBar = BarFra()
                    transaction.add(R.id.vFlyMain, mFraFortuneBar!!)
                } else {
                    transaction.show(mFraFortuneBar!!)
                }
            }
            "预约" -> {
                setOrderTypeFragment(transaction)
            }
            "消息" -> {
                if (mMessageFragment == null) {
                    mMessageFragment = MessageFragment()
                    transaction.add(R.id.vFlyMain, mMessageFragment!!)
                } else {
                    transaction.show(mMessageFragment!!)
                }
                requestMessage()
            }
            "我的" -> {
                if (mMeFragment == null) {
                    mMeFragment = MeFragment::class.java.newInstance()
                    transaction.add(R.id.vFlyMain, mMeFragment!!)
                } else {
                    transaction.show(mMeFragment!!)
                }
            }
        }
        transaction.commitNowAllowingStateLoss()
    }

    private fun setOrderTypeFragment(transaction: FragmentTransaction) {
        // Each value of Config.isMap caches its own fragment, so both can exist in the container
        // at the same time, with only one of them shown.
        if (Config.isMap) {
            if (mFraOrderService == null) {
                mFraOrderService = MyOrderServiceMapFra()
                transaction.add(R.id.vFlyMain, mFraOrderService!!)
            } else {
                transaction.show(mFraOrderService!!)
            }
        } else {
            if (mFraMyOrderService == null) {
                mFraMyOrderService = MyOrderServiceFra()
                transaction.add(R.id.vFlyMain, mFraMyOrderService!!)
            } else {
                transaction.show(mFraMyOrderService!!)
            }
        }
    }


    private fun requestMessage() {
        if (Config.isLogin) {
            // The request is made only for a logged-in user with a built tab list. The answer
            // arrives in getIssetMessageNotRead, which sets the badge.
            if (mAdapter.datas.isNullOrEmpty().not()) {
                mPresenter.getIssetMessageNotRead()
            }
        }
    }

    private fun hideFragment(transaction: FragmentTransaction) {
        if (mFraFortune != null) transaction.hide(mFraFortune!!)
        if (mFraFortuneBar != null) transaction.hide(mFraFortuneBar!!)
        if (mFraOrderService != null) transaction.hide(mFraOrderService!!)
        if (mFraOrderForm != null) transaction.hide(mFraOrderForm!!)
        if (mFraWorkOrder != null) transaction.hide(mFraWorkOrder!!)
        if (mMeFragment != null) transaction.hide(mMeFragment!!)
        if (mFraMyOrderService != null) transaction.hide(mFraMyOrderService!!)
        if (mJxsJfExchangeEntryFra != null) transaction.hide(mJxsJfExchangeEntryFra!!)
        if (mJxsMineFra != null) transaction.hide(mJxsMineFra!!)
        if (mMessageFragment != null) transaction.hide(mMessageFragment!!)
    }

    /**
     * The transaction commits asynchronously, but the fields are cleared at once. The next setTab
     * therefore creates new instances for the current role in a later transaction, instead of
     * reusing the fragments being removed.
     */
    fun removeAll() {
        val transaction = supportFragmentManager.beginTransaction()
        if (mFraFortune != null) transaction.remove(mFraFortune!!)
        if (mFraFortuneBar != null) transaction.remove(mFraFortuneBar!!)
        if (mFraOrderService != null) transaction.remove(mFraOrderService!!)
        if (mFraOrderForm != null) transaction.remove(mFraOrderForm!!)
        if (mFraWorkOrder != null) transaction.remove(mFraWorkOrder!!)
        if (mMeFragment != null) transaction.remove(mMeFragment!!)
        if (mFraMyOrderService != null) transaction.remove(mFraMyOrderService!!)
        if (mJxsJfExchangeEntryFra != null) transaction.remove(mJxsJfExchangeEntryFra!!)
        if (mJxsMineFra != null) transaction.remove(mJxsMineFra!!)
        if (mMessageFragment != null) transaction.remove(mMessageFragment!!)
        transaction.commitAllowingStateLoss()
        mFraFortune = null
        mFraFortuneBar = null
        mFraOrderService = null
        mFraOrderForm = null
        mFraWorkOrder = null
        mMeFragment = null
        mFraMyOrderService = null
        mJxsMineFra = null
        mJxsJfExchangeEntryFra = null
        mMessageFragment = null
    }


    /**
     * Removes one fragment in its own transaction. A null argument does nothing, and no field is
     * cleared here.
     */
    private fun removeFra(fra: AbsFragment?) {
        if (fra == null) {
            return
        }
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.remove(fra)
        transaction.commitAllowingStateLoss()
    }

    private fun setRxBus() {
        // Events 43 and 31 only refresh the unread badge.
        RxBus.instance().registerRxBus(this, 43) { _: Int? ->
            requestMessage()
        }
        RxBus.instance().registerRxBus(this, 2) { _: Int? ->
            LoginAct.startAct(this)
        }
        RxBus.instance().registerRxBus(this, 13100) { _: Int? ->
            CommonApp.getAccessToken()
        }
        // Event 21 is ignored once logged out. Otherwise it logs out, rebuilds the logged-out bar,
        // drops all fragments and selects a tab. Type 2 then asks the user to log in again because
        // the role changed. Type 1 and any other type open the login screen after 200 ms.
        RxBus.instance().registerRxBus(this, 21) { type: Int? ->
            if (Config.isLogin.not()) return@registerRxBus
            LoginHelper.get().logout()
            when (type) {
                2 -> {
                    notifyTab(null)
                    startActivity(Intent(this, MainAct::class.java))
                    removeAll()
                    setTab()
                    PromptDialog(this).setContent("你的角色权限已变更,请重新登录")
                        .setLeft("取消")
                        .setRight("重新登录")
                        .setRightListener {
                            LoginAct.startAct(this)
                        }
                        .show()
                }
                1 -> {
                    startActivity(Intent(this, MainAct::class.java))
                    notifyTab(null)
                    removeAll()
                    setTab()
                    findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({ LoginAct.startAct(this) }, 200)
                }
                else -> {
                    notifyTab(null)
                    removeAll()
                    setTab()
                    findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({ LoginAct.startAct(this) }, 200)
                }
            }
        }
        // If no "预约" tab exists, index stays -1 and setTab(false, -1) falls through to its
        // default-tab search, without rebuilding the bar.
        RxBus.instance().registerRxBus(this, 22) { _: Int? ->
            var index = -1
            for ((i, model) in mAdapter.datas.withIndex()) {
                if (model.title == "预约") {
                    index = i
                    break
                }
            }
            setTab(false, index)
        }
        RxBus.instance().registerRxBus(this, 25) { _: Int? ->
            LocationUtils.getInstance().getLoacattion(object : LocationUtils.OnLocationChangedListener {
                // The coordinates are cached as strings under "latitude" and "longitude". A failed
                // lookup changes nothing.
                override fun onSuccess(latitude: Double, longitude: Double, addressstrreq: String?) {
                    CacheHelper.getVar().put("latitude", latitude.toString())
                    CacheHelper.getVar().put("longitude", longitude.toString())
                }

                override fun onFail(errCode: Int, errInfo: String?) {
                }
            })
        }
        // Event 5 follows a login-state change. It restarts push and rebinds the client id when
        // logged in, rebuilds the bar for the new role, and recreates the fragments through
        // removeAll then setTab.
        RxBus.instance().registerRxBus(this, 5) { _: Int? ->
            initPush()
            if (Config.isLogin) {
                findViewById<BottomBarWidget>(R.id.vWidgetTab).postDelayed({ showPrompt() }, 200)
                notifyTab(CommonApp.getUser()?.roleType)
                mPresenter.getBindClientData(Config.clientId)
            } else {
                notifyTab(null)
            }
            removeAll()
            setTab()
            requestMessage()
            mPresenter?.getVersionData()
            CommonApp.getPhoneInfoData()
        }
        // An empty or null post id shows the cached "post_hint" message. Otherwise a success
        // dialog opens, and its button goes to that post's detail page.
        RxBus.instance().registerRxBus(this, 19) { postId: String? ->
            if (postId.isNullOrEmpty()) {
                val msg = CacheHelper.getVar().getString("post_hint")
                PromptSucDialog(this).setIcon(R.drawable.mgxx).setContent(msg).setRight("知道了").show()
            } else {
                PromptSucDialog(this).setContent("发帖成功")
                    .setRight("查看帖子详情")
                    .setOkListener { PostDetAct.startAct(this, postId) }
                    .show()
            }
        }
        RxBus.instance().registerRxBus(this, 9) { msg: String ->
            PromptSucDialogAct.startAct(this, msg, 0)
        }
        RxBus.instance().registerRxBus(this, 31) { _: String? ->
            requestMessage()
        }
        // The toast appears and the popup closes only in setWorkArea's success callback.
        RxBus.instance().registerRxBus(this, 44) { _: Int? ->
            WorkAreaPopup.create(this).setCompleteClick { id, dialog ->
                show()
                mPresenter.setWorkArea(id) {
                    ToastUtils.showToast("操作成功")
                    dialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Holds the time of the last back press that showed the exit hint; 0 means none yet.
     */
    var exitTime = 0L

    override fun onBackPressed() {
        val current = System.currentTimeMillis()
        // Two presses within 2000 ms exit the app. For example, a first press at 10000 stores
        // 10000, and a second at 11500 differs by 1500, so the app exits. A second press at 12500
        // differs by 2500, so the hint shows again and 12500 is stored.
        if (current - exitTime > 2 * 1000) {
            ToastUtils.showToast("再按一次退出程序")
            exitTime = current
        } else {
            super.onBackPressed()
        }
    }

    override fun onVersionData(result: VersionModel?) {
        // An update dialog is shown for any non-null result whose isNewVersion is neither "0" nor
        // "-1".
        if (result != null && "0" != result.isNewVersion && "-1" != result.isNewVersion) {
            VersionUtils.showUpdateDialog(this, result)
        }
    }

    override fun onAddressDBData(result: AddressDBModel?) {
        // The address database file is downloaded only when isUpdate is exactly "1".
        if (result != null && "1" == result.isUpdate) {
            DownLoadUtils.getInstance().downLoadBDFile(result.url)
        }
    }

    override fun getIssetMessageNotRead(isRead: Int) {
        if (isRead == 1) {
            // The badge is found by the tab title "消息", so it only appears when the current bar
            // has that tab.
            mAdapter.showCircle("消息")
        } else {
            mAdapter.hideCircle("消息")
        }
    }

    /**
     * The type can be 10 for dealer-only users, a roleType, or null when logged out.
     * BottomBarUtils turns it into the tab list given to the bar.
     */
    private fun notifyTab(type: Int?) {
        val bottomBar = BottomBarUtils.getBottomBar(type)
        findViewById<BottomBarWidget>(R.id.vWidgetTab).setData(bottomBar)
    }

    private fun initChange() {

        BaseUtils.setVisible(findViewById<TextView>(R.id.vTvExchange), -1)
        BaseUtils.setVisible(findViewById<TextView>(R.id.vTvExchangeMap), -1)

    }

    private fun initPressureSDK() {
        // Referencing callback here creates the lazy object and registers it. onDestroy releases
        // the SDK.
        PressureSDK.getInstance().registerDataCallback(callback)
    }

    override fun onDestroy() {
        OssUploadUtils.destroy()
        LocationUtils.getInstance().stop()
        PressureSDKUtils.release()
        PressureSDK.getInstance().release()
        super.onDestroy()
    }

    private val callback by lazy {
        object : DataCallback {
            override fun onData(data: RealData?) {
                // Null data also returns here, because null?.mode is null and not SMART, so data
                // is non-null below.
                if (data?.mode != Mode.SMART) {
                    return
                }
                // Every SMART sample replaces pressureData. resultData changes only for the final
                // qualified or unqualified status. Event 50 goes out on the other RxBus for each
                // accepted sample.
                PressureSDKUtils.pressureData = data
                if (data.status == Status.RESULT_UNQUALIFIED || data.status == Status.RESULT_QUALIFIED) {
                    PressureSDKUtils.resultData = data
                }
                com.prisavel.base.rxbus.RxBus.post(50, 1)
            }

            override fun onError(message: String?) {

            }

        }
    }

    override fun getLayoutId(): Int = R.layout.act_main

    override fun isUseStatus(): Boolean = false
    override fun isUseHeader(): Boolean = false
}
