/*
 * Shows the signed-in user's subsidy balance and gates the withdrawal flow behind a chain of
 * account checks. The presenter fetches the data: it is requested on lazy load, on pull-to-refresh
 * and on RxBus events. Each result comes back through getWealthInfo, which caches it in model and
 * redraws the balance, the expiry notice, the action label and the corner widgets. Taps on the
 * withdrawal widget read that cached model, so the checks use whatever the last response held.
 */
package com.briverel.fortune.ui.gift

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithdrawal.CashWithdrawalAct
import com.briverel.fortune.ui.gift.presenter.GiftPresenter
import com.briverel.fortune.ui.gift.presenter.IGift
import com.briverel.fortune.widget.CashDialog
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fra_gift.*
import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.ui.activity.WebViewAuthAct
import briverel.common.utils.GlideHelper
import briverel.common.utils.LeadUtil
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.PromptSucDialog
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.textview.TextSpan
import briverel.common.widget.webview.WebParam

class GiftFra : LazyFragment<GiftPresenter>(), IGift {

    private val mDialogCash by lazy(LazyThreadSafetyMode.NONE) { CashDialog() }

    override fun getPresenter(): GiftPresenter {
        return GiftPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_gift
    }

    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        GlideHelper.instance().loadScale(mIvbg, R.drawable.gift_bg, -1)
        RxClick.click(vWidgetTx) {
            cashWithMoney()
        }
        RxClick.click(mllyDetail) {
            // The login callback receives true only when a user is signed in, and only then is the
            // detail screen opened.
            RouterHelper.buildLogin {
                if (it) RouterHelper.buildWealthDetail(mContext)
            }
        }
        ply_refrsh.setPtrHandler(object : PtrHandler {
            /***
             * 在此方法内检查是否能滑动 可以实现判断当前的列表是不是在顶端
             */
            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // Pull-to-refresh is allowed only while logged in, so a guest can never start a
                // request by dragging.
                return Config.isLogin
            }

            /**
             * 下拉刷新回调
             */
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                request()
            }
        })

        RxClick.click(vWidgetExchange) {
            RouterHelper.buildSubsidyExchangeAddressAct(mContext)
        }

        // This sets the state before lazyLoad runs: logged-in users get the normal layout, while
        // guests get both corner widgets set with -1.
        if (Config.isLogin) {
            setUiLoadLayout()
        } else {
            BaseUtils.setVisible(vWidgetTx, -1)
            BaseUtils.setVisible(vWidgetExchange, -1)
        }

    }

    /**
     * Holds the last response and stays null until the first one arrives. Before then every
     * `model?.x == n` test is false, so a tap falls through to the auth-card screen because
     * isRealnameVerify is not 1.
     */
    private var model: WealthInfoModel? = null

    /**
     * The gates run in a fixed order and the first one that fails ends the flow: forbidden
     * withdrawal, real-name review or missing verification, expired verification, missing
     * password, missing bank card, then the one-time notice.
     */
    private fun cashWithMoney() {
        RouterHelper.buildLogin {
            if (!it) return@buildLogin
            if (model?.forbidWithdraw == 1) {
                PromptDialog(mContext)
                    .setContent("您已领取三防管/青绿管补贴\n请至经销门店兑换补贴！")
                    .setRight("知道了").isSingle().show()
                return@buildLogin
            }

            // A value of 1 passes on to the next checks, a value of 2 stops with a toast, and any
            // other value, including null, opens card authentication.
            if (model?.isRealnameVerify == 2) {
                ToastUtils.showToast("服务专员申请审核中，暂无法服务信息确认")
                return@buildLogin

            } else if (model?.isRealnameVerify == 1) {
            } else {
                RouterHelper.buildAuthCard(mContext)
                return@buildLogin

            }

            if (model?.isHtt != 2) {
                PromptDialog(mContext).setContent("实名信息已过期，请重新进行服务信息确认")
                    .setRight("去服务信息确认")
                    .setRightListener {
                        show()
                        // Missing name or ID values are sent as empty strings rather than null.
                        mPresenter.kingMoguVerify(model?.realname ?: "", model?.idCard ?: "")
                    }.isSingle().show()


            } else {
                if (model?.isMoneyPassWord == 0) {
                    PromptDialog(mContext).setContent("提现请先设置提现密码")
                        .setRight("立即设置")
                        .setRightListener {
                            RouterHelper.buildProcess(mContext, 0)
                        }.isSingle().show()
                } else {
                    if (model?.cardNum.isNullOrEmpty()) {
                        PromptDialog(mContext).setContent("提现前需绑定银行卡,请先绑卡!").setLeft("取消")
                            .setRight("立即绑卡")
                            .setRightListener {
                                RouterHelper.buildBankCard(mContext)
                            }.show()
                    } else {


                        // the notice is shown once, then the flag is set to 2
                        if (CacheHelper.getVar().getInt("isPrompt", 1) == 1) {


                            PromptDialog(mContext).setTitle("关于示例系统提现方式调整的公告")
                                .setContentStart("尊敬的水电师傅：\n" +
                                        "      非常感谢您对示例服务中心的支持与信任。\n" +
                                        "      为提升水电师傅提现的时效性，预定8月26日起全面停止提现功能使用。所有积分提现由当地经销商兑现，具体事项请咨询当地市场部。\n" +
                                        "      给各位师傅带来不便，我们深表歉意。如有任何疑问或急需帮助，请随时联系我们，联系电话4000000000。\n" +
                                        "                 示例服务中心\n").isSingle()
                                .setRight("确定").setPCancelable(false)
                                .setRightListener {
                                    // The flag is written before navigation, so later taps skip
                                    // straight to the withdrawal screen.
                                    CacheHelper.getVar()
                                        .putInt("isPrompt", 2)

                                    CashWithdrawalAct.startAct(mContext)

                                }.show()
                        } else {

                            CashWithdrawalAct.startAct(mContext)
                        }

                    }
                }
            }

        }
    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    /**
     * A logged-in user gets the guide overlay, the bus listeners and a first fetch. A guest
     * instead gets the login prompt, whose tap starts login with an empty callback.
     */
    override fun lazyLoad() {
        if (Config.isLogin) {
            BaseUtils.setVisible(mllyLogin, -1)

            LeadUtil.go(mContext,ply_refrsh, "gift")
            // Listeners are registered here and only on the logged-in path, so a guest session
            // never reacts to these bus codes.
            setRxBus()
            request()
        } else {
            val tvLogin = findId(R.id.mTvLogin) as TextView
            tvLogin.isSelected = true
            BaseUtils.setVisible(mllyLogin,1)
            tvLogin.RxClick {
                RouterHelper.buildLogin { }
            }
        }
    }

    /**
     * Opens the returned URL in the auth web view under a fixed title.
     */
    override fun getUrl(url: String) {
        val param = WebParam()
        param.url = url
        param.title = "服务信息确认"
        WebViewAuthAct.startAct(mContext, param)
    }


    /**
     * The label is set from the verification state before the cached model is replaced. The money
     * text falls back to "0.0" when null.
     */
    override fun getWealthInfo(model: WealthInfoModel) {
        setFunText(model.isRealnameVerify != 1)
        this.model = model
        mTvCount.text = model.money ?: "0.0"

        // Unparseable or null values count as 0.0. For example, "12.5" shows the notice with 12.5
        // highlighted, while "abc" hides it.
        var weal = model.expiredMoneyYear?.toDoubleOrNull() ?: 0.0

        if (weal == 0.0)  {
            vWidgetPrompt.gone()
            vView.gone()

        } else {

            vWidgetPrompt.visible()
            vView.visible()


            // The same raw string is both embedded and passed as the text to colour, so the
            // highlight matches the displayed amount exactly.
            val span = TextSpan(vTvPrompt, "您有${model.expiredMoneyYear ?: 0
                }积分年底过期失效，请尽快使用！")
            span.setTextSpanColor(
                (model.expiredMoneyYear ?: 0).toString(),
                R.color.cl_E01616
            )
                .text()

        }




        // The icon and label colour switch to the grey pair only when forbidWithdraw is 1, and
        // this overrides the icon chosen by setFunText.
        if (model.forbidWithdraw != 1) {
            mIvFlag.setImageResource(R.drawable.icon_tx)
            BaseUtils.setTvColor(mTvFun, R.color.cl_394353)
        } else {
            mIvFlag.setImageResource(R.drawable.icon_tx_grey)
            BaseUtils.setTvColor(mTvFun, R.color.cl_9BA0AA)

        }


        /* 右下角标识类型
*1.开始提现
*2.开始补贴:年底兑换补贴
*3.提现兑换补贴*/
        when (model.tag) {
            // Tags 0 to 3 set the two corner widgets in each on/off combination, and any other tag
            // leaves them unchanged.
            0 -> {
                BaseUtils.setVisible(vWidgetTx, -1)
                BaseUtils.setVisible(vWidgetExchange, -1)

            }
            1 -> {
                BaseUtils.setVisible(vWidgetTx, 1)
                BaseUtils.setVisible(vWidgetExchange, -1)

            }
            2 -> {
                BaseUtils.setVisible(vWidgetTx, -1)
                BaseUtils.setVisible(vWidgetExchange, 1)

            }
            3 -> {
                BaseUtils.setVisible(vWidgetTx, 1)
                BaseUtils.setVisible(vWidgetExchange, 1)

            }
            else -> {
            }
        }

        BaseUtils.setVisible(vWidgetTx, -1)

    }

    override fun onCompleted() {
        // The safe call covers a completion arriving after the view is gone, when the synthetic
        // view lookup yields null.
        ply_refrsh?.refreshComplete()
    }

    /**
     * True means verification is still needed, so the widget shows the verification label and icon
     * instead of the withdrawal pair.
     */
    private fun setFunText(isVerfy: Boolean) {
        if (isVerfy) {
            mTvFun.text = "服务信息确认"
            mIvFlag.setImageResource(R.drawable.icon_smrz)
        } else {
            mTvFun.text = "补贴提现"
            mIvFlag.setImageResource(R.drawable.icon_tx)

        }
    }

    private fun setRxBus() {
        // Code 23 carries an Int. A value of 1 shows the success dialog, and every event
        // refetches.
        RxBus.instance().registerRxBus(this, 23) { it: Int? ->
            if (it != null && it == 1) {
                PromptSucDialog(mContext).setContent("提现申请成功!\n预计1-3个工作日到账，请耐心等待!")
                    .setRight("知道了").show()
            }
            request()
        }
        // The local password flag is set at once, so a tap before the refetch returns gets past
        // the password gate.
        RxBus.instance().registerRxBus(this, Codes.CODE_USER_OPERATE) { _: String? ->
            model?.isMoneyPassWord = 1
            mPresenter.getWealthInfo()

        }
        // Shows the loading indicator before refetching.
        RxBus.instance().registerRxBus(this, 39) { _: Int? ->
            show()
            request()
        }
    }


}
