/*
 * Builds the personal profile screen. It fetches the signed-in user's data through MePresenter,
 * then shows or hides sections, counters and shortcuts based on the returned role and flags, and
 * routes taps to other screens. Every refresh goes through request(), which is called on resume,
 * on hide or show changes, on pull-to-refresh, after login and on RxBus events. Results come back
 * asynchronously through onUserInfoData, getSellerInfo and onSignData. The latest UserEntity is
 * kept in mUser, and the click handlers and security-code dialog read its flags, so they act on
 * the last fetch, or on null before the first one.
 */
package com.briverel.my

import briverel.common.helper.rxbus.Codes
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.activity.AddServiceCodeAct
import com.briverel.my.activity.CommissionerActivity
import com.briverel.my.activity.CommissionerDetailActivity
import com.briverel.my.activity.CommissionerListActivity
import com.briverel.my.activity.CommonQuestionAct
import com.briverel.my.activity.CommonSearchActivity
import com.briverel.my.activity.DataStatisticsAct
import com.briverel.my.activity.FriendActivity
import com.briverel.my.activity.MateActivity
import com.briverel.my.activity.MateSupActivity
import com.briverel.my.activity.OrderActivity
import com.briverel.my.activity.SetupActivity
import com.briverel.my.activity.SubsidyActivity
import com.briverel.my.activity.SubsidyExamineActivity
import com.briverel.my.activity.TrackUserAct
import com.briverel.my.entity.MemberEntity
import com.briverel.my.entity.SignEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.MePresenter
import com.briverel.my.view.IMeView
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.startActivity
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.SellerInfoModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.GlideHelper
import briverel.common.utils.LoginHelper
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.guide.GuideManager

/**
 * Serves as the presenter's view and as the single click listener for most rows. onClick tells the
 * rows apart by comparing the tapped view against the synthetic view properties.
 */
class MeFragment : BaseFragment<MePresenter>(), IMeView, View.OnClickListener {

    /**
     * Lazily created first-level chooser for securityCode. It is reused, and its item listener is
     * replaced on every call.
     */
    private val mDialogBottom: BottomDialog by lazy { BottomDialog() }

    /**
     * Second-level list of phone numbers, filled from mUser.antifakePhone each time the phone
     * option is picked.
     */
    private val mDialogBottom2: BottomDialog by lazy { BottomDialog() }

    private val mDialogPrompt: PromptDialog by lazy { PromptDialog(mContext) }

    /**
     * Five permission-controlled rows, in the order initData adds them. A MemberEntity whose num
     * is n toggles mViewData[n - 1], so num 4 controls vMate.
     */
    private val mViewData: ArrayList<View> = ArrayList()

    /**
     * Indexed by level minus one. With nine entries, levels 1 to 9 get a badge, and levels 1 and 5
     * through 9 all use ic_level01.
     */
    private val mLevelDrawable: List<Int> = mutableListOf(R.drawable.ic_level01,
            R.drawable.ic_level02, R.drawable.ic_level03,
            R.drawable.ic_level04,
            R.drawable.ic_level01, R.drawable.ic_level01,
            R.drawable.ic_level01, R.drawable.ic_level01,
            R.drawable.ic_level01)

    /**
     * Null until the first non-null onUserInfoData result. A null result leaves the previous value
     * in place.
     */
    private var mUser: UserEntity? = null

    override fun getPresenter(): MePresenter {
        // Binding the fragment as the view lets the presenter's results reach onUserInfoData,
        // getSellerInfo and onSignData.
        return MePresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * hidden is not checked, so both hiding and showing the fragment start a fetch.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        request()
    }

    /**
     * Refetches on every resume, so counters and flags are current after returning from the
     * screens opened below.
     */
    override fun onResume() {
        super.onResume()
        request()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // size the placeholder to the real status bar height
        vStatusBar.post {
            // -1 is MATCH_PARENT for the width. Posting defers the change until vStatusBar has
            // been attached and laid out.
            val params = LinearLayout.LayoutParams(-1, BaseUtils.getStatusBarh())
            vStatusBar.layoutParams = params
        }
        // Listeners and RxBus subscriptions are installed once per view creation, before any fetch
        // can run.
        initData()
        initRxBus()
        vMeVipJf.click {
            // The fortune screen opens with type 4 only when buildLogin's callback receives true.
            RouterHelper.buildLogin { if (it) RouterHelper.buildFortune(mContext, 4) }
        }
        // Same login gate as above, but wired through RxClick instead of the click extension.
        RxClick.click(vTrack) { RouterHelper.buildLogin { if (it) TrackUserAct.start(mContext) } }
    }

    private fun initRxBus() {
        // Each of these events triggers a full refetch and ignores its payload. The last
        // subscription uses code 23 with an Int payload instead of a Codes constant.
        RxBus.instance().registerRxBus(this, Codes.CODE_USER_OPERATE) { _: String -> request() }
        RxBus.instance().registerRxBus(this, Codes.CODE_ORDER_CANCEL) { _: String -> request() }
        RxBus.instance().registerRxBus(this, Codes.CODE_ORDER_COMMENT) { _: String -> request() }
        RxBus.instance().registerRxBus(this, Codes.CODE_ORDER_RESERVE) { _: String -> request() }
        RxBus.instance().registerRxBus(this, 23) { _: Int -> request() }
    }


    /**
     * Starts the data load. With no user, it only clears the refresh spinner.
     */
    override fun request() {
        if (CommonApp.getUser() == null) {
            vRefresh.isRefreshing = false
        } else {
            // The safe call re-reads the user, so the fetch is skipped if the user became null.
            // The id is sent as a string.
            CommonApp.getUser()?.apply { mPresenter.getUserInfoData(this.id.toString()) }
            // For isJxsMultiple accounts, seller info is fetched as well, and both widgets get -1.
            // Otherwise both get 1 and vMeMoney receives a fixed title.
            if (LoginHelper.get().isJxsMultiple()) {
                mPresenter.getSellerInfo()
                BaseUtils.setVisible(vMeVipJf, -1)
                BaseUtils.setVisible(vMeMoney, -1)
            } else {
                BaseUtils.setVisible(vMeVipJf, 1)
                BaseUtils.setVisible(vMeMoney, 1)
                vMeMoney.setTextTitle("补贴")
            }
        }
    }

    private fun initData() {
        // The spinner cycles through these four colors.
        vRefresh.setColorSchemeResources(R.color.cl_067C5F, R.color.cl_82BDAF, R.color.cl_00B87A, R.color.cl_3300B87A)
        vRefresh.setOnRefreshListener {
            // The spinner stays on until onUserInfoData or request's logged-out branch turns it
            // off.
            vRefresh.isRefreshing = true
            request()
        }

        // Keep this order: MemberEntity.num values 1 to 5 index into it in onUserInfoData.
        mViewData.add(vCommissionerExamine)
        mViewData.add(vCommissionerAdd)
        mViewData.add(vCustomerAdd)
        mViewData.add(vMate)
        mViewData.add(vFriend)

        // All of these rows route to onClick, which checks for a login before doing anything else.
        vDataStatic.setOnClickListener(this)
        vSetup.setOnClickListener(this)
        vHeader.setOnClickListener(this)
        vUsername.setOnClickListener(this)
        vUserSign.setOnClickListener(this)
        vSign.setOnClickListener(this)
        vOrdering.setOnClickListener(this)
        vServicing.setOnClickListener(this)
        vExamine.setOnClickListener(this)
        vFinish.setOnClickListener(this)
        vCommonQuestion.setOnClickListener(this)

        vDeliver.setOnClickListener(this)
        vService.setOnClickListener(this)
        vComment.setOnClickListener(this)
        vStop.setOnClickListener(this)
        vAll.setOnClickListener(this)
        vMeMoney.setOnClickListener(this)
        vMeIntegral.setOnClickListener(this)

        vSubsidyExamine.setOnClickListener(this)
        vCusNumberAdd.setOnClickListener(this)
        vCommissionerApply.setOnClickListener(this)
        vIntegralFind.setOnClickListener(this)
        vDownloadDiagram.setOnClickListener(this)
        vSecurityCode.setOnClickListener(this)
        vSubsidyManagement.setOnClickListener(this)
        vCommissionerExamine.setOnClickListener(this)
        vCommissionerAdd.setOnClickListener(this)
        vCustomerAdd.setOnClickListener(this)
        vMate.setOnClickListener(this)
        vSupMate.setOnClickListener(this)
        vFriend.setOnClickListener(this)
        // Logged-out users start with the order, integral and staff sections hidden.
        // onUserInfoData may later show some of them by role or member permission.
        if (CommonApp.getUser() == null) {
            vOrderContent.visibility = View.GONE
            vIntegralContent.visibility = View.GONE
            vIntegralFind.visibility = View.GONE
            vCommissionerExamine.visibility = View.GONE
            vCommissionerAdd.visibility = View.GONE
            vCustomerAdd.visibility = View.GONE
        }
    }

    override fun getSellerInfo(result: SellerInfoModel?) {
        // Drops results that arrive after the view is gone, because the synthetic view properties
        // resolve through it.
        if (view == null) return
        vWidgetJxs.showItems(result)
        // Visibility is recomputed from isJxsMultiple when the result arrives, not when the
        // request was sent.
        BaseUtils.setVisible(vWidgetJxs, if (LoginHelper.get().isJxsMultiple()) 1 else -1)
    }

    override fun onClick(v: View?) {
        // A tap while logged out opens login, and success only triggers request(). The tapped
        // action is not performed afterward.
        if (CommonApp.getUser() == null) {
            RouterHelper.buildLogin { if (it) request() }
            return
        }

        if (v == vCommonQuestion) {
            CommonQuestionAct.start(mContext)
        } else if (v == vSetup || v === vHeader || v === vUsername || v === vUserSign) {
            activity?.startActivity<SetupActivity>()
        } else if (v === vSign) {
            // The sign-in result returns in onSignData, which shows the dialog.
            show()
            mPresenter.getSignData()
        } else if (v === vDataStatic) {
            activity?.startActivity<DataStatisticsAct>()
        } else if (v === vOrdering) {
            // Reserve screen types 0 to 3 follow vOrdering, vServicing, vExamine, vFinish. The
            // order screen below uses 1 to 4 for vDeliver to vStop, and 0 for vAll.
            startReserveActivity(0)
        } else if (v === vServicing) {
            startReserveActivity(1)
        } else if (v === vExamine) {
            startReserveActivity(2)
        } else if (v === vFinish) {
            startReserveActivity(3)
        } else if (v === vDeliver) {
            startOrderActivity(1)
        } else if (v === vService) {
            startOrderActivity(2)
        } else if (v === vComment) {
            startOrderActivity(3)
        } else if (v === vStop) {
            startOrderActivity(4)
        } else if (v === vAll) {
            startOrderActivity(0)
        } else if (v === vMeMoney) {
            // Multi-seller accounts open fortune type 3 through the router using mContext. Other
            // accounts use type 1 through startFortuneActivity.
            if (LoginHelper.get().isJxsMultiple()) {
                RouterHelper.buildFortune(mContext, 3)
            } else {
                startFortuneActivity(1)
            }
        } else if (v === vMeIntegral) {
            startFortuneActivity(2)
        } else if (v === vSubsidyExamine) {
            activity?.startActivity<SubsidyExamineActivity>()
        } else if (v === vCusNumberAdd) {
            activity?.startActivity<AddServiceCodeAct>()
        } else if (v === vCommissionerApply) {
            // The checks run in order: a serviceStatus of "2" stops first, then isRealnameVerify
            // must be "1". With mUser null, the second check fails, because null != "1", so a
            // toast is shown and nothing opens.
            if (mUser?.serviceStatus == "2") {
                ToastUtils.showToast("您的服务专员权限已被禁用，请联系管理员开启！")
                return
            }
            if (mUser?.isRealnameVerify != "1") {
                ToastUtils.showToast("请在设置中完成服务信息确认后，再次申请成为服务专员")
                return
            }
            // An isApply of "1" or "2" opens the detail screen. Any other value, including null,
            // opens CommissionerActivity with type 0.
            if (mUser?.isApply == "1" || mUser?.isApply == "2") {
                activity?.startActivity<CommissionerDetailActivity>()
            } else {
                startCommissionerActivity(0)
            }
        } else if (v === vIntegralFind) {
            activity?.startActivity<CommonSearchActivity>("type" to DBConfig.TYPE_SEARCH_INTEGRAL)
        } else if (v === vDownloadDiagram) {
            activity?.startActivity<CommonSearchActivity>("type" to DBConfig.TYPE_SEARCH_DIAGRAM)
        } else if (v === vSecurityCode) {
            securityCode()
        } else if (v === vSubsidyManagement) {
            activity?.startActivity<SubsidyActivity>()
        } else if (v === vCommissionerExamine) {
            activity?.startActivity<CommissionerListActivity>()
        } else if (v === vCommissionerAdd) {
            startCommissionerActivity(1)
        } else if (v === vCustomerAdd) {
            activity?.startActivity<CommonSearchActivity>("type" to DBConfig.TYPE_SEARCH_CUSTOMER)
        } else if (v === vMate) {
            activity?.startActivity<MateActivity>()
        } else if (v === vSupMate) {
            // Does nothing until a user has been loaded. A null manager or managerMobile is passed
            // as the text "null", since toString on null returns that.
            mUser?.run {
                activity?.startActivity<MateSupActivity>("name" to manager.toString(), "phone" to managerMobile.toString())
            }
        } else if (v === vFriend) {
            activity?.startActivity<FriendActivity>()
        }
    }

    private fun showApplyDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_commissioner_apply).setConvertListener(ApplyDialogConvertListener()).setDimAmount(0.3f)
                .setShowBottom(false).show(activity?.supportFragmentManager)
    }

    private fun showSignDialog(sign: SignEntity?) {
        NiceDialog.init().setLayoutId(R.layout.dialog_sign).setConvertListener(SignDialogConvertListener(sign)).setDimAmount(0.3f)
                .setShowBottom(false).show(activity?.supportFragmentManager)
    }


    private fun showSignNewDialog(sign: SignEntity?) {
        // The fragment itself is passed to the convert listener along with the sign data.
        NiceDialog.init().setLayoutId(R.layout.dialog_sign_new).setConvertListener(SignNewDialogConvertListener(sign, this)).setDimAmount(0.3f)
                .setShowBottom(false).show(activity?.supportFragmentManager)
    }

    private fun securityCode() {
        // Position 0 lists the numbers that StringUtils splits out of antifakePhone. Position 1
        // opens the security-code search.
        mDialogBottom.setDatas(arrayOf("电话查询", "防伪码查询"))
        mDialogBottom.setonItemClickListener { _, position, _ ->
            when (position) {
                // If mUser or antifakePhone is null, the block is skipped and no second dialog
                // appears.
                0 -> mUser?.antifakePhone?.apply {
                    mDialogBottom2.setDatas(StringUtils.getListByString(this))
                    mDialogBottom2
                            .setonItemClickListener { _, _, item -> PhoneUtils.call(mContext as AppCompatActivity, item) }
                    mDialogBottom2.show(childFragmentManager, "dialog")
                }
                1 -> activity?.startActivity<CommonSearchActivity>("type" to DBConfig.TYPE_SEARCH_CODE_SECURITY)
            }
        }
        // Both dialogs use the tag "dialog". The second one is shown only from inside the first
        // one's item listener.
        mDialogBottom.show(childFragmentManager, "dialog")
    }

    private fun startCommissionerActivity(type: Int) {
        // The type is delivered as the "type" extra: 0 for applying, 1 for adding.
        activity?.startActivity<CommissionerActivity>("type" to type)
    }

    private fun startFortuneActivity(type: Int) {
        // Skipped while the fragment is detached. The host is cast to AbsActivity for the router.
        activity?.let {
            RouterHelper.buildFortune(it as AbsActivity, type)
        }
    }

    private fun startReserveActivity(type: Int) {
        activity?.let {
            // The same detached check and AbsActivity cast as startFortuneActivity, but routed to
            // buildMyOrder.
            RouterHelper.buildMyOrder(it as AbsActivity, type)
        }
    }

    private fun startOrderActivity(type: Int) {
        activity?.startActivity<OrderActivity>("type" to type)
    }

    override fun onUserInfoData(result: UserEntity?) {
        // The spinner is cleared before the view check, with a safe call, so it stops even when
        // the rest is skipped.
        vRefresh?.isRefreshing = false
        if (view == null) return

        result?.apply {
            // Only non-null results replace mUser, which the click handlers then read.
            this@MeFragment.mUser = this
            // A null trackUserNum counts as zero and hides vTrack.
            if ((trackUserNum ?: 0) == 0) {
                vTrack.gone()
            } else vTrack.visible()
            if (isSignin == "1") {
                vSign.setImageResource(R.drawable.ic_signed)
            } else vSign.setImageResource(R.drawable.ic_sign)

            // These two flags only ever make views visible. A value other than "1" leaves the
            // current visibility as it was.
            if (isSubsidyReviewAuth == "1") {
                vBusinessContent.visibility = View.VISIBLE
                vSubsidyExamine.visibility = View.VISIBLE
            }
            if (roleStatus == "1") {
                vBusinessContent.visibility = View.VISIBLE
                vDataStatic.visibility = View.VISIBLE
            }

            vActiveContent.visibility = View.VISIBLE
            GlideHelper.instance().loadHeader(vHeader, this.avatarUrl)
            vUsername.text = this.nickname
            vActive.text = this.postTag
            // For example, level "3" gives index 2 and ic_level03. Level 0 or anything above 9
            // leaves the badge unchanged.
            if (StringUtils.isValue(level)) {
                level?.toInt()?.let {
                    if (it > 0 && it <= mLevelDrawable.size) {
                        vLevel.setImageResource(mLevelDrawable[it - 1])
                    }
                }
            }
            // diamondLast is shown directly as text, with no formatting.
            vIntegral.text = diamondLast
            if (StringUtils.isValue(orderTag)) {
                vSkilled.visibility = View.VISIBLE
                vSkilled.text = orderTag
            }

            // A missing signature falls back to a fixed default text after the same prefix.
            if (StringUtils.isValue(signature)) {
                vUserSign.text = "签名:$signature"
            } else {
                vUserSign.text = "签名:你需要一个伟大的签名"
            }

            appointment?.apply {
                // Appointment counters feed the order-screen rows; order counters below feed the
                // reserve-screen rows.
                vDeliver.setTextNumber(this.waitTake)
                vService.setTextNumber(this.service)
                vComment.setTextNumber(this.confirm)
                vStop.setTextNumber(this.finish)
            }

            order?.apply {
                vOrdering.setTextNumber(this.waitAssign)
                vServicing.setTextNumber(this.servicing)
                vExamine.setTextNumber(this.comment)
            }

            vMeVipJf.setTextContent(nowPoints, true)
            vMeMoney.setTextContent(money, true)
            vMeIntegral.setTextContent(creditLast, true)

            // vMate follows isHasFellow here, but the member loop below can still change it.
            if (this.isHasFellow == "1") vMate.visibility = View.VISIBLE else vMate.visibility = View.GONE
            showGuideView(2)

            // sections shown depend on the user's role
            when (roleType) {
                "1" -> {
                    // isWaterProof returns an Int, unlike the String flags around it.
                    if (isWaterProof == 1) {
                        // Role "1" shows the order section only when isWaterProof is 1, and hides
                        // every integral and staff row.
                        vOrderContent.visibility = View.VISIBLE
                    } else {
                        vOrderContent.visibility = View.GONE
                    }
                    vIntegralContent.visibility = View.GONE
                    vIntegralFind.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE
                    vCustomerAdd.visibility = View.GONE
                }
                "2" -> {
                    // Role "2" hides the order and commissioner rows, shows subsidy management,
                    // and offers guide 0 on vIntegralContent.
                    vOrderContent.visibility = View.GONE
                    vCommissionerApply.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE
                    vSubsidyManagement.visibility = View.VISIBLE
                    showGuideView(0)
                }
                "3" -> {
                    // Role "3" shows the business section with the customer-number row, and offers
                    // guide 1 on vOrderContent.
                    vBusinessContent.visibility = View.VISIBLE
                    vCusNumberAdd.visibility = View.VISIBLE
                    vCommissionerApply.visibility = View.GONE
                    vSubsidyManagement.visibility = View.VISIBLE
                    showGuideView(1)
                }
                "4" -> {
                    // Role "4" combines role 1's waterproof rule with role 3's business rows, then
                    // offers guide 0. A roleType matching no branch changes none of these
                    // sections.
                    if (isWaterProof == 1) {
                        vOrderContent.visibility = View.VISIBLE
                    } else {
                        vOrderContent.visibility = View.GONE
                    }
                    vBusinessContent.visibility = View.VISIBLE
                    vCusNumberAdd.visibility = View.VISIBLE
                    vCommissionerApply.visibility = View.GONE
                    showGuideView(0)
                }
                "5" -> {
                    // Role "5" hides the same rows as role "1" and also hides vMeMoney.
                    vOrderContent.visibility = View.GONE
                    vIntegralContent.visibility = View.GONE
                    vIntegralFind.visibility = View.GONE
                    vCommissionerExamine.visibility = View.GONE
                    vCommissionerAdd.visibility = View.GONE
                    vCustomerAdd.visibility = View.GONE
                    vMeMoney.visibility = View.GONE
                }
            }
            // Runs after the role switch, so member permissions override the role defaults for the
            // five rows. For example, num "2" with isShow "1" shows vCommissionerAdd even for role
            // "1".
            mUser?.member?.forEach { member ->
                member.num?.toInt()?.let { if (it > 0 && it <= mViewData.size) initPermissionItem(mViewData[it - 1], member) }
            }
        }
    }

    private fun initPermissionItem(view: View, member: MemberEntity) {
        // Any isShow other than "1", including null, hides the row.
        if (member.isShow == "1") view.visibility = View.VISIBLE else view.visibility = View.GONE
    }

    /**
     * Each guide is shown only while GuideManager.isNeverShowed reports true for its tag (2 or 3).
     * Types other than 0 and 1 do nothing.
     */
    private fun showGuideView(type: Int) {
        when (type) {
            0 -> {
                val guideTag = 2
                if (GuideManager.isNeverShowed(mContext as Activity, guideTag))
                    GuideManager(mContext as Activity, guideTag).addView(vIntegralContent, 1).show()
            }
            1 -> {
                val guideTag = 3
                if (GuideManager.isNeverShowed(mContext as Activity, guideTag))
                    GuideManager(mContext as Activity, guideTag).addView(vOrderContent, 1).show()
            }
        }
    }

    /**
     * A null result does nothing. Otherwise, the refetch after the dialog updates vSign to match
     * the new isSignin value.
     */
    override fun onSignData(result: SignEntity?) {
        result?.apply {
            showSignNewDialog(this)
            request()
        }
    }
}
