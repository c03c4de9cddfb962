/*
 * Shows the signed-in user's settings screen, fills its rows from the user profile, and routes
 * each row click to an editor screen, a dialog or a presenter call. The profile is fetched through
 * UserPresenter on start and again whenever an RxBus event with Codes.CODE_USER_OPERATE arrives.
 * The loaded UserEntity is kept in mUser so that click handlers can branch on its verification and
 * payment password flags. Avatar changes go through a photo picker and an upload, then a profile
 * update whose result is both toasted and broadcast. Push and the gxh setting are toggled locally
 * through bottom dialogs, apart from the profile.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import com.briverel.push.getui.GTPushHelper

import kotlinx.android.synthetic.main.activity_setup.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.upload.UploadHelper
import briverel.common.kotlin.findItemByIndex
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.LoginHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.webview.WebParam
import briverel.common.ui.activity.BrowserAct

/**
 * Acts as its own click listener and as the IUserView callback target for the presenter created in
 * getPresenter, so presenter results land in the on...Data methods below.
 */
class SetupActivity : BaseActivity<UserPresenter>(), IUserView, View.OnClickListener {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private var isRefresh: Boolean = false
    /**
     * Last profile returned by onUserInfoData. It stays null until the first fetch succeeds, and
     * while it is null the vAuth and vBankBind clicks do nothing.
     */
    private var mUser: UserEntity? = null
    private val mDialogBottom: BottomDialog by lazy { BottomDialog() }
    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Labels for the real-name verification status, which onUserInfoData picks from to fill the
     * verification row.
     */
    private val rzType: Array<String> by lazy { BaseUtils.getStringArray(R.array.rzType) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_setup

    /**
     * Listener wiring and the first profile request run before the subscription is made, so the
     * subscription only covers later changes. The event payload is ignored, and any such event
     * triggers a full refetch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("设置")

        initData()
        request()

        RxBus.instance().registerRxBus(this, Codes.CODE_USER_OPERATE) { _: String? -> request() }
    }

    /**
     * Registers this activity as the click listener for each row and sets the push and gxh rows
     * from locally stored state, not from the server profile.
     */
    private fun initData() {
        vHeaderContent.setOnClickListener(this)
        vUsername.setOnClickListener(this)
        vSign.setOnClickListener(this)
        vPhone.setOnClickListener(this)
        vAuth.setOnClickListener(this)
        vBankBind.setOnClickListener(this)
        vPwdUpdate.setOnClickListener(this)
        vFeedback.setOnClickListener(this)
        vLogout.setOnClickListener(this)
        vAbout.setOnClickListener(this)
        vAbout.setOnClickListener(this)
        vYsAgree.setOnClickListener(this)
        vYsManager.setOnClickListener(this)
        vPush.setOnClickListener(this)
        vGxh.setOnClickListener(this)

        // Push state is read from the push helper with the application context, so the label
        // follows the helper's current setting each time the screen opens.
        val pushTurnedOn = GTPushHelper.getInstance().isPushTurnedOn(BaseApplication.app)
        vPush.setRightTextContent(if(pushTurnedOn)"打开" else "关闭")

        // The stored value is the index picked in the gxh dialog. A value of 0 shows the first
        // option label, and any other value shows the second, matching the order of the dialog's
        // datas array.
        val gxh = CacheHelper.getVar().getInt("gxh", 0)
        vGxh.setRightTextContent(if(gxh != 0)"关闭" else "打开")
    }

    /**
     * Fetches by the id of the locally logged-in user. With no logged-in user, no request is made
     * and the rows keep their layout defaults.
     */
    override fun request() {
        val user = LoginHelper.get().user
        if (user != null) mPresenter.getUserInfoData(user.id.toString())
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            request()
            isRefresh = true
        }
    }

    /**
     * Views are matched by identity against the synthetic layout properties. A view that is not
     * listed falls through with no action.
     */
    override fun onClick(v: View?) {
        when (v) {
            // A fresh BottomDialog is built on each click, and the list position is saved as the
            // gxh value. For example, choosing the second entry stores 1, which initData later
            // shows as the second label.
            vGxh -> {
                var mDialogBottom = BottomDialog()
                mDialogBottom.datas = arrayOf("打开", "关闭")
                mDialogBottom.setonItemClickListener { _, position, text ->
                    vGxh.setRightTextContent(text?.toString())
                    CacheHelper.getVar().putInt("gxh", position)
                }
                mDialogBottom.show(supportFragmentManager, "isGxh")
            }
            // Position 0 turns push on and any other position turns it off. The row label is set
            // from the chosen text before the helper call.
            vPush -> {
                var mDialogBottom = BottomDialog()
                mDialogBottom.datas = arrayOf("打开", "关闭")
                mDialogBottom.setonItemClickListener { _, position, text ->
                    vPush.setRightTextContent(text?.toString())
                    if(position == 0) {
                        GTPushHelper.getInstance().turnOnPush(BaseApplication.app)
                    } else {
                        GTPushHelper.getInstance().turnOffPush(BaseApplication.app)
                    }
                }
                mDialogBottom.show(supportFragmentManager, "vPush")
            }
            vYsManager -> {
                AccountManagerAct.start(this)
            }
            vYsAgree -> {
                val webParam = WebParam()
                webParam.title = "隐私政策"
                webParam.url = "https://privacy.example/app/app.html#/privacy"
                BrowserAct.start(this, webParam)
            }
            // The picker is opened with false as its second argument. Only the first uploaded URL
            // is sent to the presenter, and an empty or null upload result leaves the profile
            // unchanged.
            vHeaderContent -> {
                UploadHelper().showPhotoSelectedDialog(this, false) { list ->
                    // Upload the picked avatar, then save its address to the profile
                    OssUploadUtils.uploadList(this, PicType.avatar, list) { urls ->
                        if (!urls.isNullOrEmpty()) mPresenter.getUserInfoUpdateData(urls[0])
                    }
                }
            }
            vUsername -> startActivity<UsernameActivity>(
                "name" to mUser?.nickname.toString()
            )
            vPhone ->
                startActivity<PhoneUpdateActivity>()
            vSign -> startActivity<SignActivity>(
                "sign" to mUser?.signature.toString()
            )
            // Status "0" opens the verification form, and "2" shows a toast that the application
            // is under review. Any other value opens the verification details screen.
            vAuth -> { //未认证
                if (mUser != null) {
                    if (mUser?.isRealnameVerify == "0") {
                        startActivity<AuthActivity>()
                    } else if (mUser?.isRealnameVerify == "2") {
                        ToastUtils.showToast("服务专员申请审核中，暂无法服务信息确认!")
                    } else {
                        startActivity<AuthInfoActivity>()
                    }
                }
            }
            // Uses the same status checks as vAuth, but an unverified user gets showAuthDialog(0).
            // Once past verification, an isMoneyPassWord of "0" gets showAuthDialog(1) before the
            // bank screen can be reached.
            vBankBind -> {
                if (mUser != null) {
                    if (mUser?.isRealnameVerify == "0") {
                        showAuthDialog(0)
                    } else if (mUser?.isRealnameVerify == "2") {
                        ToastUtils.showToast("服务专员申请审核中，暂无法服务信息确认!")
                    } else {
                        if (mUser?.isMoneyPassWord == "0") {
                            showAuthDialog(1)
                        } else {
                            startActivity<BankActivity>()
                        }
                    }
                }
            }
            vPwdUpdate -> startActivity<PwdUpdateActivity>()
            vFeedback -> startActivity<FeedbackActivity>()
            vAbout -> startActivity<AboutActivity>()
            // Logout happens only after the user confirms in the prompt, and the presenter reports
            // back through onUserLogoutData.
            vLogout -> {
                PromptDialog(this)
                    .setTitle("提示")
                    .setContent("是否退出登录?")
                    .setLeft("取消")
                    .setRight("退出")
                    .setRightListener {
                        mPresenter.getUserLogoutData()
                    }
                    .show()
            }
        }
    }


    /**
     * A type of 0 sends the confirm button to AuthActivity, and any other value sends it to
     * PwdUpdateActivity. The dialog is dismissed before the new screen starts.
     */
    private fun showAuthDialog(type: Int) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_auth_prot)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    // 0: real-name verification missing, 1: payment password missing
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                        if (type == 0) startActivity<AuthActivity>() else startActivity<PwdUpdateActivity>()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }


    /**
     * Closes the loading indicator and this screen, then posts code 21 with 0 on the RxBus for
     * other subscribers.
     */
    override fun onUserLogoutData(result: String?) {
        dismiss()
        finish()
        RxBus.instance().post(21, 0)
    }


    /**
     * Required by IUserView, but this screen ignores the result.
     */
    override fun onCheckCodeData(result: String?) {
    }


    override fun onCodeData(result: String?) {
    }

    //查询用户信息
    override fun onUserInfoData(result: UserEntity?) {
        // A null result leaves mUser and every row unchanged.
        if (result != null) {
            mUser = result
            vUsername.setRightTextContent(result.nickname)
            vPhone.setRightTextContent(result.mobile)
            // Blank or missing signatures fall back to a placeholder prompt.
            if (StringUtils.isValue(result.signature)) {
                vSign.setRightTextContent(result.signature)
            } else {
                vSign.setRightTextContent("你需要一个伟大的签名")
            }
            vEmptyCard.text = rzType.findItemByIndex(result.isRealnameVerify)
            // Only status "1" gets the grey color; every other status, including unknown ones, is
            // shown in red.
            if (result.isRealnameVerify == "1")
                vEmptyCard.setTextColor(CommonUtils.getColor(R.color.cl_7B8290))
            else
                vEmptyCard.setTextColor(CommonUtils.getColor(R.color.cl_FF1C1C))
            // Bank state is judged only by whether bankCard is null. The row is hidden in both
            // cases, while vEmptyBank shows bound or unbound.
            if (result.bankCard == null) {
                vBankBind.visibility = View.GONE
                vEmptyBank.text = "未绑定"
                vEmptyBank.setTextColor(CommonUtils.getColor(R.color.cl_FF1C1C))
            } else {
                vBankBind.visibility = View.GONE
                vEmptyBank.text = "已绑定"
                vEmptyBank.setTextColor(CommonUtils.getColor(R.color.cl_7B8290))
            }

            GlideHelper.instance().loadHeader(vHeader, result.avatarUrl)

            // Service areas are shown only for roleType "2" or "3". Each area becomes its own
            // line, so a list of two areas gives two lines, each followed by a newline. Other
            // roles leave vAreaContent at its layout visibility.
            if (result.roleType == "2" || result.roleType == "3") {
                val buffer = StringBuilder()
                vAreaContent.visibility = View.VISIBLE
                val serviceAreaStrArr = result.serviceAreaStrArr
                serviceAreaStrArr?.forEach {
                    buffer.append("${it}\n")
                }
                vArea.text = buffer
            }
        }
    }

    /**
     * The result is passed on unchanged through RxBusHelper so that other listeners can react to
     * the new profile data.
     */
    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        RxBusHelper.sendUserInfoUpdate(result)
    }


}
