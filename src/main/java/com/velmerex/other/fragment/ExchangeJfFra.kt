/*
 * Drives the points-exchange form, which collects a phone number, a points amount, an SMS code and
 * an optional remark. A code is requested through ExchangeVM.sendSms, and the exchange is then
 * sent through exchange or exchangeVip. The type extra defaults to 1 and selects the ordinary
 * wording and calls; any other value selects the VIP set. Edits to the three required fields
 * recompute the exchange button's selected state, which onClick checks before sending. Results
 * arrive through the view model's LiveData in initObserve, and failures arrive through onFailed.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import android.view.View
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.NumberUtils
import com.velmerex.other.R
import com.velmerex.other.activity.ExchangeAct
import com.velmerex.other.activity.JfCountAct
import com.velmerex.other.activity.JfDetailAct
import com.velmerex.other.activity.VipJfDetailAct
import com.velmerex.other.databinding.FraExchangeBinding
import com.velmerex.other.viewmodel.ExchangeVM
import briverel.common.kotlin.getIntExtra
import briverel.common.widget.dialog.PromptSucDialog
import briverel.common.widget.textview.TextSpan

class ExchangeJfFra : BaseFragment<FraExchangeBinding, ExchangeVM>() {

    /**
     * Holds the points text captured when a code was last requested. An exchange is refused if the
     * amount has changed since then, so the code matches the amount it was sent for. It stays null
     * until the first code request, and while it is null no such check is made.
     */
    private var saveCode: String? = null
    private val type by lazy {
        getIntExtra("type", 1)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.let { bind ->
            if(mContext is ExchangeAct){
                BaseUtils.setVisible(bind.vIvClose,1)
                RxClick.click(bind.vIvClose){mContext.finish()}
            }
            if (type == 1) {
                bind.vTvTitle1.text = "积分明细"
                bind.vTvTitle2.text = "积分统计"
                bind.vTvTopTitle.text = "积分兑换"
                bind.vIvBg.setBackgroundResource(R.drawable.ic_jf_exchange_bg)
            } else {
                bind.vTvTitle1.text = "VIP积分明细"
                bind.vTvTitle2.text = "VIP积分统计"
                bind.vTvTopTitle.text = "VIP 积分兑换"
                bind.vTvJfGrade.setHint("请输入VIP兑换积分数")
                bind.vIvBg.setBackgroundResource(R.drawable.ic_vip_jf_exchange_bg)
            }

            // Each of the three required fields reruns isCanLogin on every edit. The remark has no
            // listener because it does not count toward enabling the exchange.
            bind.vWidgetMobile.setTextChange {
                isCanLogin()
            }
            bind.vTvJfGrade.setTextChange {
                isCanLogin()
            }
            bind.vWidgetCode.setTextChange {
                isCanLogin()
            }
            bind.vWidgetCode.setOnCode {
                if (!bind.vWidgetCode.isEnabled) {
                    return@setOnCode
                }
                if (bind.vWidgetMobile.isEmpty) {
                    ToastUtils.show("请输入手机号")
                    return@setOnCode
                } else if (bind.vTvJfGrade.isEmpty) {
                    ToastUtils.show("请输入兑换积分数")
                    return@setOnCode
                } else if (NumberUtils.str2Double(bind.vTvJfGrade.text) == 0.0) {
                    ToastUtils.show("积分兑换积分要大于0")
                    return@setOnCode
                }
                saveCode = bind.vTvJfGrade.text
                // Disabling blocks repeat taps through the check at the top of this handler until
                // the request ends: the sendSms callback or the sent code re-enables the button.
                bind.vWidgetCode.isEnabled = false
                show()
                mViewModel?.sendSms(
                    bind.vWidgetMobile.text,
                    bind.vTvJfGrade.text,
                    type
                ) {
                    // The binding is read again, null-safely, rather than through the captured
                    // bind. This way nothing is touched once the fragment's binding has been
                    // cleared.
                    binding?.vWidgetCode?.isEnabled = true
                }
            }

            RxClick.click(bind.vTvExchange) { view ->
                onClick(view)
            }
            RxClick.click(bind.vWidgetJfDetail) { view ->
                onClick(view)
            }
            RxClick.click(bind.vWidgetJfCount) { view ->
                onClick(view)
            }
        }

    }

    private fun onClick(view: View) {
        binding?.let { bind ->
            when (view) {
                bind.vTvExchange -> {
                    // The selected state set by isCanLogin acts as the gate. While any required
                    // field is empty, the tap is ignored without a message.
                    if (!bind.vTvExchange.isSelected) return
                    else if (NumberUtils.str2Double(bind.vTvJfGrade.text) == 0.0) {
                        ToastUtils.show("积分兑换积分要大于0")
                        return
                    }else if(!saveCode.isNullOrEmpty()&&saveCode!=bind.vTvJfGrade.text){
                        ToastUtils.show("兑换积分修改后，请重新获取验证码。")
                        return
                    }
                    show()
                    if (type == 1) {
                        mViewModel?.exchange(bind.vWidgetMobile.text,bind.vTvJfGrade.text,bind.vWidgetCode.text,bind.vWidgetRemark.text)
                    } else {
                        mViewModel?.exchangeVip(bind.vWidgetMobile.text,bind.vTvJfGrade.text,bind.vWidgetCode.text,bind.vWidgetRemark.text)
                    }
                }
                bind.vWidgetJfDetail -> {
                    if (type == 1) {
                       JfDetailAct.start(mContext)
                    } else {
                       // The VIP detail screen is always opened with a fixed 2, not with this
                       // fragment's type.
                       VipJfDetailAct.start(mContext,2)
                    }
                }
                bind.vWidgetJfCount -> {
                    JfCountAct.start(mContext,type)
                }
                else -> {}
            }
        }
    }

    /**
     * Marks the exchange button as selected exactly when the phone, points and code fields are all
     * non-empty. onClick ignores the exchange tap otherwise.
     */
    private fun isCanLogin() {
        binding?.let {
            it.vTvExchange.isSelected =
                !it.vWidgetMobile.isEmpty && !it.vTvJfGrade.isEmpty && !it.vWidgetCode.isEmpty
        }
    }

    override fun initObserve() {
        // A successfully sent code re-enables the button and starts its countdown.
        liveDataObserve(mViewModel?.sendSmsInfo) {
            ToastUtils.show("发送成功")
            binding?.let {
                it.vWidgetCode.isEnabled = true
                it.vWidgetCode.startTime()
            }
        }

        // After a successful exchange, all inputs are cleared and the countdown is stopped, so the
        // next exchange needs a freshly requested code.
        liveDataObserve(mViewModel?.exchangeInfo) {
            binding?.let { bind ->
                bind.vWidgetMobile.content = ""
                bind.vTvJfGrade.content = ""
                bind.vWidgetCode.stopTime()
                bind.vWidgetCode.setTextContent("")
                bind.vWidgetRemark.content = ""
                // Only type 2 gets the VIP message here, whereas initView uses VIP wording for any
                // type other than 1.
                val str = if(type==2){
                    "VIP积分兑换成功"
                }else{
                    "积分兑换成功"
                }

                PromptSucDialog(mContext)
                    .setContent(str)
                   .setRight("确定").show()
            }

        }

    }

    /**
     * Base failure handling runs first for every code. Code 13200 additionally opens a dialog with
     * an error icon, whose second line is set to a smaller text size.
     */
    override fun onFailed(code: Int) {
        super.onFailed(code)
        if(code == 13200){
            val span = TextSpan("积分兑换失败\n请确认用户积分余额是否充足").setTextSapnSize("请确认用户积分余额是否充足",BaseUtils.getDimen(R.dimen.sp_14))

            PromptSucDialog(mContext).setContent(span).setIcon(R.drawable.ic_error)
                .setRight("确定").show()
        }
    }


}
