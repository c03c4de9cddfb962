/*
 * Ends an order in two steps: the user picks a finish status, attaches photos when the status
 * needs them and adds a remark. request() loads the status lists and the order detail; the detail
 * sets the upload adapter's offlineFlag and Config.serviceAddress. statusId is shared state:
 * status clicks set it, canSubmit enables the header button from it, and both examineCategory and
 * endOrder read it. A right click sends examineCategory, its success opens a confirm dialog, and
 * confirming sends endOrder with the same fields.
 */
package com.briverel.orderform.ui.cancelorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.UploadAdapter
import com.briverel.orderform.ui.cancelorder.presenter.CancelOrderPresenter
import com.briverel.orderform.ui.cancelorder.presenter.ICancelOrder
import kotlinx.android.synthetic.main.act_cacel_order.*
import briverel.common.model.FieldModel
import briverel.common.model.SortModel
import briverel.common.model.WaterproofDetailModel
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class CancelOrderAct: BaseActivity<CancelOrderPresenter>(), ICancelOrder {

    companion object {
        /**
         * A null serviceType is stored as 1, the same default the reader uses.
         */
        fun startAct(act: AbsActivity, id: String, serviceType: Int?) {
            val intent = Intent(act, CancelOrderAct::class.java)
            intent.putExtra("id", id)
            intent.putExtra("serviceType", serviceType ?: 1)
            act.startActivity(intent)
        }
    }

    /**
     * Holds -1 until a status is clicked; the id of the clicked SortModel is written here.
     */
    private var statusId = -1
    private val id by lazy { intent.getStringExtra("id") }
    private val serviceType by lazy { intent.getIntExtra("serviceType", 1) }
    private val mTitleAdapter by lazy { TitleAdapter() }
    /**
     * Built on first access in initView, starting from Config.offlineFlag, which
     * getOrderInfoXDetail later overwrites.
     */
    private val mLsAdapter by lazy {
        UploadAdapter(this, mRvLs, false, Config.offlineFlag).setPicType(id, "漏水照片")
    }

    override fun getPresenter(): CancelOrderPresenter = CancelOrderPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_cacel_order

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("结束订单", "提交审核")
        // The title adapter is added first, so it sits above the upload rows in the same list.
        mRvLs.addAdapter(mTitleAdapter)
        mRvLs.addAdapter(mLsAdapter)
        // Any change to the photos re-runs canSubmit.
        mLsAdapter.setChange {
            canSubmit()
        }
        mRvLs.setAdapter()
        setProgress()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        // The two requests are sent back to back, and this code does not fix which reply arrives
        // first.
        mPresenter.getFieldInfo()
        mPresenter.getOrderInfoXDetail(id)
    }

    override fun getFieldInfo(model: FieldModel?) {
        // serviceType 2 uses orderFinishStatusHeating, any other value uses orderFinishStatus, and
        // a null model gives a null list.
        val list = if (serviceType == 2) model?.orderFinishStatusHeating else model?.orderFinishStatus
        mStatus.setOnDatas(this, list, object : BaseAdapter.OnItemClickListener<SortModel> {
            override fun onItemClick(view: View?, position: Int, model: SortModel) {
                // Status 8 passes 1 to setVisible for the photo list, and every other status
                // passes -1.
                if (model.id == 8)
                    BaseUtils.setVisible(mRvLs, 1)
                else
                    BaseUtils.setVisible(mRvLs, -1)

                // A status with a null id resets statusId to -1.
                statusId = model.id ?: -1

                canSubmit()
            }
        })
    }

    override fun getOrderInfoXDetail(data: WaterproofDetailModel?) {
        // The equality can only be true when data is non-null, so the result is the order's
        // offlineFlag, or 2 if that flag is null; null data or any other type gives 1.
        if (data?.orderServiceType == "1")
            mLsAdapter.offlineFlag = data.offlineFlag ?: 2
        else
            mLsAdapter.offlineFlag = 1

        // Stored globally; this becomes null when data is null.
        Config.serviceAddress = data?.serviceDetailAddr
    }

    override fun examineCategorySuc() {
        // Only the right button sends endOrder, and cancelling leaves the order as it is.
        PromptDialog(this).setContent("提交后，该订单即将结束,确定要提交吗?").setLeft("取消").setRight("确定").setRightListener {
            show()
            // Remark and statusId are read again at confirm time; photo ids are sent only for
            // status 8, otherwise null.
            mPresenter.endOrder(id, statusId, mRemark.getText(), if (statusId == 8) mLsAdapter.getIds() else null)
        }.show()
    }

    override fun endOrderSuc() {
        SuccessPopUtils.getInstance().createSuccessPrompt(this).setContent("操作成功!").show(mRootView).dismissDelayed(this)
    }

    override fun onTvRightClick() {
        // isSelect reflects the last canSubmit result, so a click while the button is disabled
        // does nothing.
        if (mHeaderLayout.isSelect) {
            show()
            mPresenter.examineCategory(id, statusId, mRemark.getText(), if (statusId == 8) mLsAdapter.getIds() else null)
        }
    }

    /**
     * For example, status 3 with a picked status enables the button, while status 8 with no
     * uploaded ids keeps it disabled.
     */
    private fun canSubmit() {

        // Status 8 additionally requires uploaded photos
        val isNotEmpty = if (statusId == 8) !mStatus.isEmpty() && mLsAdapter.getIds().isNotEmpty() else !mStatus.isEmpty()

        mHeaderLayout?.setTvRightSelected(isNotEmpty)
    }

    /**
     * Both supertypes supply this method, so Kotlin requires the explicit super<ICancelOrder>
     * choice.
     */
    override fun onCompleted() {
        super<ICancelOrder>.onCompleted()
    }

    override fun OnFailed(code: Int) {
        super<ICancelOrder>.OnFailed(code)
    }

    override fun onError() {
        super<ICancelOrder>.onError()
    }
}
