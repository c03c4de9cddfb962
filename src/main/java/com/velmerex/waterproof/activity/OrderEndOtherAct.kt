/*
 * Runs a two-step flow for ending an order. The finish-status choices come from a dictionary list,
 * and some choices need photos. Submitting first checks the input and calls examineCategory. When
 * examineCategoryLiveData emits, a confirmation dialog opens, and confirming sends the full end
 * request through endOrderOther. The current status code, the isBackAgain flag from the order
 * detail and the widgets' visibility are shared state, so setSelectedStatus runs again whenever
 * any of them changes.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActOrderEndOtherBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.viewmodel.OrderEndVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.gone
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.setAdapter
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderEndOtherAct : BaseActivity<ActOrderEndOtherBinding, OrderEndVM>() {
    /**
     * Read lazily from the extras that start puts in, so the key names here must match the ones
     * used there.
     */
    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Falls back to 1 when the extra is missing, which selects the pipe status list in request.
     */
    private val serviceType: Int by lazy { getIntExtra("serviceType", 1) }

    //已选中状态
    private val selectedCode: String? by lazy { getStringExtra("code") }
    /**
     * A tap on a status row only changes which extra sections are visible; nothing is sent until
     * the user submits.
     */
    private val mOrderFinishStatusAdapter: OrderFinishStatusAdapter by lazy {
        OrderFinishStatusAdapter(this) {
            setSelectedStatus(it.code)
        }
    }

    //图片适配器
    private val mPicAdapter: ServicePictureAddAdapter by lazy { ServicePictureAddAdapter(this, true) }

    //图片
    private val itemPicModel: ServicePictureAddModel by lazy { ServicePictureAddModel() }

    //是否再次上门
    private val mBackAgainAdapter: OptionItemAdapter by lazy { OptionItemAdapter(this, 2) }

    /**
     * Builds the static widgets, then loads the status list and the order detail.
     */
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("结束订单")

        binding?.run {
            vAppBarWidget?.setTvRightBtn("提交") {
                // The selected status model is required; with no selection a toast is shown and
                // the click does nothing else.
                val examineOrderId = mOrderFinishStatusAdapter.selectedModel ?: let {
                    ToastUtils.showToast("请选择完成情况")
                    return@setTvRightBtn
                }
                // Photos are required only while the photo widget is visible, and it is visible
                // only for codes 5, 6 and 8. The single model added to the adapter in initView is
                // read, and its ids are joined, so ids 3 and 7 become "3,7".
                val images = if (vWidgetPic.isVisible) {
                    val data = mPicAdapter.data[0]?.pics?.filterNotNull()?.map { it.id }
                    if (data.isNullOrEmpty()) {
                        // The message uses the current typeName, so it names the photo kind that
                        // matches the selected status.
                        ToastUtils.showToast("请选择${itemPicModel.typeName}")
                        return@setTvRightBtn
                    }
                    TextUtils.join(",", data)
                } else {
                    null
                }
                show()
                mViewModel?.examineCategory(
                    id = orderId,
                    orderFinishStatus = examineOrderId.codeInt,
                    orderFinishRemark = remark.content,
                    leakAttachIds = images
                )
            }

            TextSpan(vTvTitle, "*完成情况").setTextSpanColor("*", R.color.red).text()
            TextSpan(vTvTitle1, "*是否需要再次上门").setTextSpanColor("*", R.color.red).text()

            vRvContent.addAdapter(mOrderFinishStatusAdapter)
            // When the caller passes a code, the status is preset and its section is hidden, so it
            // cannot be changed on this screen.
            if (!selectedCode.isNullOrEmpty()) {
                vWidgetWcqk.gone()
            } else {
                vWidgetWcqk.visible()
            }
            vRvContent.setAdapter()

            // The adapter holds exactly this one model, which is why the submit code reads
            // data[0].
            mPicAdapter.add(itemPicModel)
            vWidgetPic.setAdapter(mPicAdapter)

            val code1 = DictModel().apply { code = "1";name = "是" }
            mBackAgainAdapter.add(code1)
            val code2 = DictModel().apply { code = "2";name = "否" }
            mBackAgainAdapter.add(code2)

            backAgain.addAdapter(mBackAgainAdapter)
            backAgain.setAdapter()
            // The item click handler is set after this call, so it shows or hides the time widget
            // only when the user taps; it does not run for this preset selection.
            mBackAgainAdapter.setSelected(1)
            // 选择再次上门时显示上门时间
            mBackAgainAdapter.setItemClick { model ->
                if (model?.code == "1") vWidgetSmsj.visible() else vWidgetSmsj.gone()
            }

            vWidgetSmsj.setItemClickDate(activity)
        }
        setUiLoadLayout()
        request()
    }

    /**
     * Shows the back-again section only for codes 5, 6 and 8, and only when the order is not
     * already a back-again order. The same codes also pick the photo title.
     */
    internal fun setSelectedStatus(code: String?) {
        binding?.run {
            val list = listOf("5", "6", "8")
            if (!isBackAgain && list.contains(code)) {
                widgetBackAgain.visible()
            } else {
                widgetBackAgain.gone()
            }

            when (code) {
                "5" -> {
                    vWidgetPic.visible()
                    itemPicModel.typeName = "管道回填图片"
                    mPicAdapter.notifyTitleByWidget(vWidgetPic, itemPicModel.typeName)
                }
                "6" -> {
                    vWidgetPic.visible()
                    itemPicModel.typeName = "混装照片"
                    mPicAdapter.notifyTitleByWidget(vWidgetPic, itemPicModel.typeName)
                }
                "8" -> {
                    vWidgetPic.visible()
                    itemPicModel.typeName = "漏水照片"
                    mPicAdapter.notifyTitleByWidget(vWidgetPic, itemPicModel.typeName)
                }
                else -> vWidgetPic.gone()
            }
        }
    }

    /**
     * serviceType 2 loads the floor status list, and any other value loads the pipe status list.
     */
    override fun request() {
        DictUtils.getDictListByCode(
            this,
            if (serviceType == 2) "orderFloorStatus" else "orderPipeStatus",
            false
        ) { list ->
            mOrderFinishStatusAdapter.clear()
            mOrderFinishStatusAdapter.notifyItems(list)
            // toIntOrNull returns null when no code was passed or the code is not a number.
            mOrderFinishStatusAdapter.setSelected(selectedCode?.toIntOrNull())
            // Runs again after the list is filled, so the widgets match the preset code.
            setSelectedStatus(selectedCode)
        }
        mViewModel?.getOrderDetail(orderId)
    }

    /**
     * Starts as false until the detail arrives, so an order can briefly show the back-again
     * section.
     */
    private var isBackAgain = false
    override fun initObserve() {
        liveDataObserve(mViewModel?.detailLiveData) {
            // A missing pid counts as 0, so the order is treated as a back-again order only when
            // pid is positive.
            isBackAgain = (it?.pid ?: 0) > 0
            // Uses the code from the launching intent, not the status the user last tapped.
            setSelectedStatus(selectedCode)
        }
        liveDataObserve(mViewModel?.endOrderOtherLiveData) {
            SuccessPopUtils.getInstance().createSuccessPrompt(this@OrderEndOtherAct)
                .setContent("操作成功!")
                .show(vWidgetRoot)
                .dismissDelayed(this@OrderEndOtherAct)
        }
        liveDataObserve(mViewModel?.examineCategoryLiveData) {
            PromptDialog(this@OrderEndOtherAct)
                .setContent("提交后，该订单即将结束,确定要提交吗?").setLeft("取消").setRight("确定")
                .setRightListener {
                    binding?.run {
                        show()
                        // This step does not check the selection again; it relies on the earlier
                        // submit check having passed.
                        val examineOrderId = mOrderFinishStatusAdapter.selectedModel?.codeInt

                        val images = if (vWidgetPic.isVisible) {
                            val data = mPicAdapter.data[0]?.pics?.filterNotNull()?.map { md -> md.id }
                            // An empty photo list becomes null here instead of stopping the
                            // request.
                            if (data.isNullOrEmpty()) null else TextUtils.join(",", data)
                        } else {
                            null
                        }

                        // Only the option with code "1" means the technician must come back.
                        val backAgain = mBackAgainAdapter.selectedModel?.code == "1"

                        // The time is read even when the time widget is hidden.
                        val date = vWidgetSmsj.content
                        mViewModel?.endOrderOther(
                            id = orderId,
                            orderFinishStatus = examineOrderId,
                            orderFinishRemark = remark.content,
                            leakAttachIds = images,
                            backAgain = backAgain,
                            serviceTime = date
                        )
                    }
                }.show()
        }
    }

    companion object {
        /**
         * code defaults to null, which leaves the status selectable on the screen.
         */
        fun start(act: Activity, orderId: String?, serviceType: Int, code: String? = null) {
            AnkoInternals.internalStartActivity(act, OrderEndOtherAct::class.java,
                arrayOf("orderId" to orderId, "serviceType" to serviceType, "code" to code))
        }
    }
}
