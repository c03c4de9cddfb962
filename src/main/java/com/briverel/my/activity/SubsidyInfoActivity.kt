/*
 * Shows the detail screen for one subsidy application, loaded by the id passed in the intent.
 * initView sets the title and adapts the status icon, state label and bottom button to the
 * intent's type. It then asks the presenter for the record and registers a bus listener that
 * closes the screen. The presenter answers through onSubsidyInfoData, which stores the entity in
 * mSubsidyEntity and fills every field. The header and button handlers act only once that entity
 * has arrived, routing withdraw or resubmit actions through a confirm dialog or the add screen.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy_info.*

import org.jetbrains.anko.startActivity

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class SubsidyInfoActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    /**
     * Intent extra keys read lazily below; onClick reuses ID and TYPE when starting
     * SubsidyAddActivity.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
        const val CAN_CANCEL_APPLY = "canCancelApply"
    }

    /**
     * Stays null until onSubsidyInfoData delivers a record; the click handlers skip their work
     * while it is null, so taps before loading finishes do nothing.
     */
    private var mSubsidyEntity: SubsidyEntity? = null

    /**
     * Read on first use and may be null if the extra was not supplied; it is passed unchanged to
     * the presenter.
     */
    private val mId by lazy { intent.getStringExtra(ID) }

    /**
     * Defaults to 0 when absent, which matches no branch in initData or onClick, so the layout
     * defaults stay and the button has no action.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * A missing extra is null, which is not equal to "0", so in that case the withdraw button
     * stays visible for type 1.
     */
    private val mCanCancelApply by lazy { intent.getStringExtra(CAN_CANCEL_APPLY) }

    override fun getField(model: FieldModel?) {
        super<ISubsidyView>.getField(model)
    }

    override fun getPresenter(): SubsidyPresenter {
        return SubsidyPresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.activity_subsidy_info

    /**
     * initData runs before request so the type-dependent labels are in place before data arrives;
     * for type 1 onSubsidyInfoData later replaces the state text.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("申请详情")
        initData()
        request()
        initRxBus()
    }

    private fun initData() {
        // Type 1 is under review, 2 rejected, 3 approved and 4 cancelled, per the branch comments;
        // only type 2 adds the header cancel action and shows vItemContent.
        when (mType) {
            1 -> {//审核中
                vStateIcon.setImageResource(R.drawable.ic_examineing)
                if (mCanCancelApply == "0") {
                    vSubmit.visibility = View.GONE
                } else {
                    vSubmit.text = "撤回补贴申请"
                }
            }
            2 -> {//驳回
                mHeaderLayout.setTvCancel("撤回补贴申请")
                vStateIcon.setImageResource(R.drawable.ic_sub_refuse)
                vState.text = "被驳回"
                vSubmit.text = "重新申请"
                vItemContent.visibility = View.VISIBLE
                vTimeRepay.visibility = View.GONE
            }
            3 -> {//通过
                vStateIcon.setImageResource(R.drawable.ic_sub_examined)
                vState.text = "已通过"
                vTimeRepay.visibility = View.VISIBLE
                vSubmit.visibility = View.GONE
            }
            4 ->{//已取消
                vStateIcon.setImageResource(R.drawable.ic_sub_examined)
                vState.text = "已取消补贴审核"
                vSubmit.text = "撤回无补贴"
                vTimeRepay.visibility = View.VISIBLE
            }
        }
        // Set for every type, even when the button is hidden, because onClick itself filters by
        // mType.
        vSubmit.setOnClickListener(this)
    }

    private fun initRxBus() {
        // Any post of CODE_SUBSIDY_APPLY finishes this screen, including the one it sends itself
        // in onSubsidyApplyData.
        RxBus.instance().registerRxBus(this, Codes.CODE_SUBSIDY_APPLY) { _: Any? ->
            finish()
        }
    }

    override fun request() {
        // Uses a fixed second argument of "0"; the record comes back through onSubsidyInfoData.
        mPresenter.getSubsidyInfoData(mId, "0")
    }

    /**
     * Header action only labelled for type 2; it sends cancel type "2", the same as the type-1
     * button, and passes 1 as supType.
     */
    override fun onTvCancelClick() {
        mSubsidyEntity?.let {
            showCancelDialog(it, "2", 1)
        }
    }

    /**
     * Example: with mType 2 the add screen opens with the loaded entity's id rather than mId;
     * types 1 and 4 open the confirm dialog with cancel types "2" and "10".
     */
    override fun onClick(v: View?) {
        if (v == vSubmit) {
            if (mType == 1) {//审核中
                mSubsidyEntity?.let {
                    showCancelDialog(it,"2")
                }
            } else if (mType == 2) {//驳回
                mSubsidyEntity?.let {
                    startActivity<SubsidyAddActivity>(ID to it.id, TYPE to 2)
                }
            } else if (mType == 4) {//已取消
                mSubsidyEntity?.let {
                    showCancelDialog(it,"10")
                }
            }
        }
    }

    /**
     * 撤回确认弹窗
     */
    private fun showCancelDialog(entity: SubsidyEntity, type : String, supType :Int? = 0) {
        // The presenter call runs only on confirm, after dismissing the dialog; its outcome
        // arrives in onSubsidyCancelData.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_cancel)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vCancel: TextView = holder.getView(R.id.vCancel)
                        val vConfirm: TextView = holder.getView(R.id.vConfirm)
                        vCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        vConfirm.setOnClickListener {
                            dialog.dismiss()
                            mPresenter.getSubsidyCancelData(entity.id, type)
                        }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }

    /**
     * 申请成功
     */
    private fun showApplyDialog() {
        // setOutCancel(false) blocks dismissal by tapping outside, so confirm is the only exit,
        // and it also finishes the activity.
        NiceDialog.init().setLayoutId(R.layout.dialog_subsidy_success)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vTitle: TextView = holder.getView(R.id.vTitle)
                        val vConfirm: TextView = holder.getView(R.id.vConfirm)
                        vConfirm.setOnClickListener {
                            dialog.dismiss()
                            finish()
                        }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    /**
     * Joins every category's qualityName with no separator, treating null names as empty; e.g.
     * names "A" and "B" give "AB", which CustomerUtils combines with pipingConsumption. A null
     * list yields "".
     */
    private fun getProductCategory(subsidy: SubsidyEntity): String {
        var productCategory = ""
        subsidy.productCategory?.let { list ->
            list.forEach {
                productCategory += it.qualityName ?: ""
            }
        }
        return CustomerUtils.getProductStr(productCategory, subsidy.pipingConsumption)
    }

    override fun onSubsidyUpdateData(result: String?) {

    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
    }

    /**
     * A null result changes nothing on screen and keeps any earlier mSubsidyEntity.
     */
    override fun onSubsidyInfoData(result: SubsidyEntity?) {
        result?.let { entity ->
            mSubsidyEntity = entity

            if (entity.offlineFlag == 1) {
                offlineFlag.visible()
            } else {
                offlineFlag.gone()
            }

            // For records under review the server's status text replaces the static label from
            // initData.
            if (mType == 1) {
                vState.text = entity.reviewStatusInfo
            }

            subsidyMethod.setRightTextContent(entity.subsidyMethodName)
            // The dealer row is shown only when subsidyMethod is exactly the string "2".
            if(entity.subsidyMethod == "2"){
                dealerId.visible()
                dealerId.setRightTextContent(entity.dealerName)
            }else{
                dealerId.gone()
            }

            vDepartReject.setRightTextContent(entity.reviewDepartment)
            vReasonReject.text = entity.reviewInfo
            vTimeReject.setRightTextContent(entity.reviewTime)

            vName.setRightTextContent(entity.subsidyName)
            vPhone.setRightTextContent(entity.subsidyPhone)
            // Appends a unit suffix to the raw amount with no conversion or formatting.
            vMoney.setRightTextContent(entity.subsidyMoney.toString() + "分")
            vTimeApply.setRightTextContent(entity.applyTime)
            vTimeRepay.setRightTextContent(entity.reviewTime)
            // Images and videos are set only when present; videos are first converted to
            // attachment models.
            entity.pressureAttachImgs?.let { vAttachmentView.setAttachmentData(it) }
            entity.video?.let{
                val videos = it.map { CustomerUtils.fileModel2AttachModel(it) }
                vAttachmentVideo.setAttachmentData(videos)
            }

            vMarketing.setRightTextContent(entity.orgName)
            vNameJxs.setRightTextContent(entity.cbaName)
            vNameFxs.setRightTextContent(entity.distributorName)
            vNumberCard.setRightTextContent(entity.serviceCard)

            vCateProduct.text = getProductCategory(entity)
            vRemark.text = entity.note

            vCommName.setRightTextContent(entity.servicePersonName)
            vCommPhone.setRightTextContent(entity.servicePersonPhone)

            vNameOwner.setRightTextContent(entity.customerName)
            vPhoneOwner.setRightTextContent(entity.customerPhone)
            vStateFinish.setRightTextContent(entity.orderFinishInfo)

            vOrderAddress.setRightTextContent(entity.customerAddr)
            vServiceAddress.setRightTextContent(entity.serviceAddr)

            vTimeFinish.setRightTextContent(entity.examineTime)
            vPressure.setRightTextContent(entity.serviceTypeName)
            vConsumption.setRightTextContent(entity.consumption?:"未填写")

            //材料使用情况
            mSubsidyEntity?.productsUse?.let{
                val list = it.map { "${it.name}(${it.num}${it.unit?:"个"})"}
                mProductsUse.setContent(CommonUtils.listToString(list))
            }

        }
    }

    /**
     * This screen is itself registered for this code in initRxBus, so the post can also finish it
     * alongside the success dialog.
     */
    override fun onSubsidyApplyData(result: String?) {
        RxBus.instance().post(Codes.CODE_SUBSIDY_APPLY, result)
        showApplyDialog()
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    /**
     * Notifies other bus listeners of the cancel before closing this screen.
     */
    override fun onSubsidyCancelData(result: String?) {
        RxBus.instance().post(Codes.CODE_SUBSIDY_CANCEL, result)
        ToastUtils.showToast("取消成功")
        finish()
    }

}
