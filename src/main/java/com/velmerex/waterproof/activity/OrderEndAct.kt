/*
 * Closes an order: the user picks a completion status, may answer two yes/no questions and attach
 * pictures, then submits. initView sets up the title bar, the status list, the yes/no widgets and
 * the picture row, then calls request, which loads the status dictionary and the order info.
 * Tapping a status shows or hides the extra widgets, and the submit handler checks only the
 * widgets that are visible before passing everything to the view model. Observers store the
 * service address when the order info arrives, and on a successful save they post two bus events
 * and close the screen.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActOrderEndBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.viewmodel.OrderEndVM
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.gone
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.utils.DictUtils

class OrderEndAct : BaseActivity<ActOrderEndBinding, OrderEndVM>() {
    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Both answers stay null until the user picks in the matching widget, and are submitted as
     * null otherwise.
     */
    private var againConstruct: Int? = null
    private var againCheck: Int? = null
    override fun initView(savedInstanceState: Bundle?) {
        binding?.let { binding ->
            vAppBarWidget?.setIvTitle("结束订单")
            vAppBarWidget?.setTvRightBtn("提交") {
                // Checks run in order and the first failure shows a toast and stops the submit, so
                // hidden widgets never block it.
                if (mOrderFinishStatusAdapter.selectedModel == null) {
                    ToastUtils.showToast("请选择完成情况")
                    return@setTvRightBtn
                }
                if (binding.vWidgetsg.isVisible() && binding.vWidgetsg.isEmptyToast()) {
                    return@setTvRightBtn
                }
                if (binding.vWidgetJc.isVisible() && binding.vWidgetJc.isEmptyToast()) {
                    return@setTvRightBtn
                }
                // The picture row is visible only for status "13". data[0] is the single model
                // added in initView; null pictures are dropped and the rest are joined by id, so
                // ids "a" and "b" become "a,b", while an empty list aborts the submit.
                val picIds = if (binding.vRvPic.isVisible()) {
                    val model = mServicePictureAddAdapter.data[0]
                    val list = model?.pics?.filterNotNull()?.map { it.id }
                    if (list.isNullOrEmpty()) {
                        ToastUtils.showToast("请上传不合格图片")
                        return@setTvRightBtn
                    }
                    TextUtils.join(",", list)
                } else null
                show()
                mViewModel?.submitVerify(
                    orderId, mOrderFinishStatusAdapter.selectedModel?.code,
                    binding.remark.content, againConstruct, againCheck, picIds
                )
            }
            TextSpan(binding.vTvTitle, "*完成情况").setTextSpanColor("*", R.color.red).text()

            binding.vRvContent.addAdapter(mOrderFinishStatusAdapter)
            binding.vRvContent.setAdapter()

            binding.vWidgetsg.setItemClick(this, "yesOrNo") { _, model ->
                againConstruct = model?.code?.toIntOrNull() ?: 1
            }
            binding.vWidgetJc.setItemClick(this, "yesOrNo") { _, model ->
                againCheck = model?.code?.toIntOrNull() ?: 1
            }
            // The third argument reverses the layout, so items are placed from the right edge.
            binding.vRvPic.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
            // Only this one model is added, which is why the submit handler reads index 0.
            ServicePictureAddModel().apply {
                required = 1
                typeName = "不合格图片"
            }.let {
                mServicePictureAddAdapter.add(it)
            }
            binding.vRvPic.adapter = mServicePictureAddAdapter
            mServicePictureAddAdapter.setOrderId(orderId)
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        DictUtils.getDictListByCode(this, "orderCheckStatus", false) {
            // Clearing first keeps a repeated request from adding the same statuses twice.
            mOrderFinishStatusAdapter.clear()
            mOrderFinishStatusAdapter.notifyItems(it)
        }
        mViewModel?.getOrderInfo(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.orderInfoLiveData) {
            Config.serviceAddress = it?.serviceDetailAddr
            mServicePictureAddAdapter.setOfflineFlag(1)
        }
        liveDataObserve(mViewModel?.savePicsLiveData) {
            ToastUtils.showToast("操作成功")
            // Two separate bus classes are notified, each with its own event id and value.
            RxBus.instance().post(14, 0)
            com.prisavel.base.rxbus.RxBus.post(53, 1)
            finish()
        }
    }

    private val mOrderFinishStatusAdapter by lazy {
        // Status "1" shows both yes/no widgets and their divider, and "13" also shows the picture
        // row. Any other code hides all of these.
        OrderFinishStatusAdapter(this) {
            binding?.let { binding ->
                when (it.code) {
                    "1", "13" -> {
                        binding.vWidgetsg.visible()
                        binding.vWidgetJc.visible()
                        binding.vView1.visible()
                        if (it.code == "13") {
                            binding.vRvPic.visible()
                            binding.vView2.visible()
                        } else {
                            binding.vRvPic.gone()
                            binding.vView2.gone()
                        }
                    }
                    else -> {
                        binding.vWidgetsg.gone()
                        binding.vWidgetJc.gone()
                        binding.vView1.gone()
                        binding.vRvPic.gone()
                        binding.vView2.gone()
                    }
                }
            }
        }
    }

    private val mServicePictureAddAdapter by lazy { ServicePictureAddAdapter(this, true) }

    companion object {
        /**
         * The order id is passed as the "orderId" extra, which the lazy orderId property reads
         * back.
         */
        fun start(act: Activity, orderId: String?) =
            AnkoInternals.internalStartActivity(act, OrderEndAct::class.java, arrayOf("orderId" to orderId))
    }
}
