/*
 * Shows a subsidy application form for one record: it loads the record, fills the form, lets the
 * user edit the applicant, amount, categories and attachments, and submits it through
 * SubsidyPresenter. initView wires the listeners and then calls request, which waits for the
 * dictionary list before it wires the subsidy-method picker and asks the presenter for the record.
 * onSubsidyInfoData then stores mSubsidyEntity and fills the views. mSubsidyEntity is the shared
 * state: the submit handler copies the views into it, and while it is null neither submitting nor
 * the consumption total does anything. Submitting runs onTvRightClick, then submit, then
 * submitSubsidyApply, and a prompt may stop the flow before each next step; a success reply posts
 * bus events and shows a dialog that finishes the activity.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.adapter.ProductsUseAdapter
import com.briverel.my.adapter.SubsidyPipConsumptionAdapter
import com.briverel.my.adapter.UpVideoAdapter
import com.briverel.my.entity.ProductCategoryEntity
import com.briverel.my.entity.ProductsUseModel
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy_add.*

import briverel.common.helper.router.RouterHelper
import briverel.common.helper.upload.UploadHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.JxsInfoModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.DictUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.PicType
import briverel.common.utils.StringUtils
import briverel.common.widget.attach.OnAttachClickListener
import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomMutiDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.item.CommonSelectedHLayout
import briverel.common.widget.item.CommonSelectedLayout

/**
 * Serves as its own presenter view, as the edit listener for vName and vPhone, and as the click
 * listener for vCateProduct; the header's right text acts as the submit button.
 */
class SubsidyAddActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, CommonEditHLayout.OnEditListener, View.OnClickListener {
    companion object {
        /**
         * Intent extra keys: ID carries the record id passed to every presenter call, and TYPE
         * carries the integer sent as text with the apply request.
         */
        const val ID = "id"
        const val TYPE = "type"
    }

    /**
     * Null when the extra is absent; it is read lazily on first use.
     */
    private val mId by lazy { intent.getStringExtra(ID) }
    /**
     * Defaults to 0 and is converted with toString when submitting.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId() = R.layout.activity_subsidy_add

    /**
     * Listeners and adapters are attached before request(), so the loaded record is shown through
     * them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.ivTitle = "补贴申请"
        mHeaderLayout.rightTv = "提交"

        // The total is not typed; it is recomputed from the per-specification rows below.
        vConsumption.setNoInput()
        // Runs on each row change, but does nothing until onSubsidyInfoData has set
        // mSubsidyEntity.
        mSubsidyPipConsumptionAdapter.setTextChange {
            mSubsidyEntity?.apply {
                var value = 0
                mSubsidyPipConsumptionAdapter.getDatas().forEach {
                    // Each row is truncated with toInt before it is added, rather than the sum
                    // being truncated: rows 2.7 and 3.6 give 2 + 3 = 5.
                    value += CommonUtils.str2Double(it.value).toInt()
                }
                // The total is stored on the entity as an integer string; at submit it is read
                // again from vConsumption.
                consumption = value.toString()
                if (consumption.isNullOrEmpty()) {
                    vConsumption.setContentEmpty()
                } else {
                    vConsumption.setContent(consumption)
                }
            }
        }
        vRvPipingConsumption.adapter = mSubsidyPipConsumptionAdapter

        initData()
        initAttachmentView()
        setUiLoadLayout()

        request()
    }

    /**
     * mQualityData holds the chosen categories in selection order and is the same list submitted
     * as productCategory; mTempData parks deselected categories so that picking them again
     * restores their specifications.
     */
    private val mTempData by lazy { createTempData() }
    private val mQualityData by lazy { createQualityData() }
    /**
     * Option names are read from the dictionaries on first use and kept for the activity's life.
     */
    private val mQuality by lazy { createQuality() }
    private val mPipingSpecification by lazy { createPipingSpecification() }

    /**
     * One dialog serves both the category picker and the specification picker; every opener must
     * set the data and the callback before show, because each call replaces the previous ones.
     */
    private val mDialogQuality: BottomMutiDialog by lazy { createDialogQuality() }

    /**
     * Set only by onSubsidyInfoData; it is null until the record loads.
     */
    var mSubsidyEntity: SubsidyEntity? = null

    private val mSubsidyPipConsumptionAdapter by lazy { SubsidyPipConsumptionAdapter(this) }
    private val mDialogProductsUse: BottomMutiDialog by lazy { createDialogProductsUse() }

    private val mProductUseAdapter by lazy {
        ProductsUseAdapter(false)
    }

    /**
     * Wires the form editors; it is called once from initView, before the record loads.
     */
    private fun initData() {
        mRvProductsUse.layoutManager = LinearLayoutManager(this)
        mRvProductsUse.adapter = mProductUseAdapter
        // Keeps productsUseList a copy of the adapter rows so that onTvRightClick can submit it.
        mProductUseAdapter.setChange {
            productsUseList.clear()
            productsUseList.addAll(mProductUseAdapter.getDatas())
        }

        // Sets the header's selected look from the fields, which are still empty at this point.
        changeSubmitStyle()
        vCateProduct.setOnClickListener(this)
        vName.onEditListener = this
        vPhone.onEditListener = this
        vMoney.editInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        vMoney.setOnEditListener { s ->
            changeSubmitStyle()
            //如果有小数点，则最多两位小数
            s.split(".").let {
                // Only the part after the first dot is checked: '12.345' splits into '12' and
                // '345' and is rewritten as '12.34'.
                if (it.size > 1 && it[1].length > 2) {
                    ToastUtils.showToast("最多输入两位小数！")
                    vMoney.setEditTextContent("${it[0]}.${it[1].substring(0, 2)}")
                    if (s.length > 13) {
                        vMoney.setEditTextContent(s.substring(0, 13))
                    }
                } else {
                    // When there is no long fraction, text longer than 12 characters, such as a
                    // 13-digit amount, is cut to its first 12.
                    if (s.length > 12) {
                        vMoney.setEditTextContent(s.substring(0, 12))
                    }
                }
            }
        }

        // Empty text clears the dealer and distributor names. Text of 8 or more characters looks
        // up the service code, but only after the first such change, which only sets isNoOne.
        vNumberCard.setOnEditListener {
            if (it.isEmpty()) {
                vNameJxs.setContent("")
                vNameFxs.setContent("")
            } else if (it.length >= 8) {
                if (isNoOne) {
                    // The reply arrives in onSubsidyServiceCodeData, which fills vNameJxs and
                    // vNameFxs.
                    mPresenter.getServiceCodeInfo(vNumberCard.getEditTextContent(), mSubsidyEntity?.orderId)
                } else {
                    isNoOne = true
                }
            }
        }
        vRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length is measured after trim, but the cut keeps the first 200 characters of
                // the untrimmed text and then moves the cursor to the end.
                if (s.toString().trim().length > 200) {
                    ToastUtils.showToast("输入数字超过限制200个")
                    vRemark.setText(s.toString().substring(0, 200))
                    vRemark.setSelection(vRemark.text.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * False until the card field first reaches 8 characters; from then on, each change with 8 or
     * more characters triggers a lookup.
     */
    var isNoOne = false

    /**
     * Opens the category picker with the current names preselected; on confirm, the category rows
     * are rebuilt from scratch.
     */
    override fun onClick(v: View?) {
        if (v == vCateProduct) {
            mDialogQuality.setDatas(mQuality, vCateProduct.getRightTextContent())
            mDialogQuality.setValue { list, listId ->
                mTempData.addAll(mQualityData)
                mQualityData.clear()
                vCateProduct.setRightTextContent("")
                vCateProductContent.removeAllViews()


                // A null or empty list leaves the row text empty and adds no category rows.
                list?.forEachIndexed { index, s ->
                    vCateProduct.setRightTextContent(StringUtils.getIdsString(list, "、"))

                    var quality = ProductCategoryEntity()
                    // A new entity takes the dialog's id at the same index as its name.
                    quality.quality = listId?.get(index)
                    quality.qualityName = s

                    // A parked entity with the same name replaces the new one and keeps its
                    // specification; if several match, the last one wins.
                    mTempData.forEach {
                        if (it.qualityName == s) {
                            quality = it
                        }
                    }

                    mQualityData.add(quality)
                    vCateProductContent.addView(initCategoryProductView(quality))
                }
                // Picked entries leave the parking list; unselected ones stay for the next pick.
                mTempData.removeAll(mQualityData)
            }
            mDialogQuality.show(supportFragmentManager, "subsidy")
        }
    }

    override fun onEditClick(content: String?) {
        changeSubmitStyle()
    }

    /**
     * Called after edits, uploads and the record load so that the header reflects canSubmit.
     */
    private fun changeSubmitStyle() {
        if (canSubmit()) {
            mHeaderLayout.tvRightSelected = true
        } else {
            mHeaderLayout.tvRightSelected = false
        }
    }

    /**
     * Only drives the header's selected look. onTvRightClick does its own checks and never calls
     * this.
     */
    private fun canSubmit(): Boolean {
        // Checks the name, the amount, the phone format and then the attachment count, in that
        // order; the first failure returns false.
        val name = vName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        val money = vMoney.getEditTextContent()
        if (StringUtils.isEmpty(name)) {
            return false
        }
        if (StringUtils.isEmpty(money)) {
            return false
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            return false
        }
        // Needs at least one attachment.
        return if (vAttachmentView.getAttachmentData().size > 0) {
            true
        } else false
    }

    /**
     * The picker and the presenter call are set up only inside the dictionary callback, so the
     * record is requested after the dictionary list is fetched.
     */
    override fun request() {
        DictUtils.getDictList(this, false) {
            subsidyMethod.setItemClick(this, "subsidyMethod") { key, model ->
                if (model?.code == "1") {
                    dealerId.gone()
                    mSubsidyEntity?.dealerId = null
                    mSubsidyEntity?.dealerName = null
                    dealerId.setContent("")
                } else {
                    dealerId.visible()
                }
                mSubsidyEntity?.subsidyMethod = model?.code
                // Fetches the dealer list again and fills in the dealer when exactly one exists.
                setJxsInfo(1)
            }
            dealerId.click { setJxsInfo(2) }
            // The reply goes to onSubsidyInfoData.
            mPresenter.getSubsidyInfoDataAField(mId, "1")
        }
    }

    /**
     * Fetches the dealers for mId. Type 1 assigns the dealer only when the list has exactly one
     * entry and otherwise leaves the entity unchanged. Any other type opens a bottom list, and the
     * pick is written to the entity.
     */
    fun setJxsInfo(type: Int) {
        show()
        mPresenter?.getJxsList(mId) {
            when (type) {
                1 -> {//赋值
                    if (!it.isNullOrEmpty()) {
                        if (it.size == 1) {
                            mSubsidyEntity?.dealerId = it[0].uid
                            mSubsidyEntity?.dealerName = it[0].dealerName
                        }
                    }
                }
                else -> {
                    dealerId.showBottom(this, it) { key, model ->
                        mSubsidyEntity?.dealerId = (model as JxsInfoModel).uid
                        mSubsidyEntity?.dealerName = model.dealerName
                    }
                }
            }

        }
    }

    /**
     * Does nothing until the record is loaded. It first copies every view into mSubsidyEntity,
     * then validates in a fixed order and stops at the first toast, so the fields are written even
     * when validation fails.
     */
    override fun onTvRightClick() {
        mSubsidyEntity?.apply {
            subsidyName = vName.getEditTextContent()
            subsidyPhone = vPhone.getEditTextContent()
            subsidyMoney = vMoney.getEditTextContent()
            pressureAttachIds = vAttachmentView.getAttachmentIds()
            videoAttachId = mUpVideoAdapter.getIds()
            orgName = vMarketing.getRightTextContent() //营销中心
            cbaName = vNameJxs.getEditTextContent() //经销商
            distributorName = vNameFxs.getEditTextContent() //分销商
            serviceCard = vNumberCard.getEditTextContent()
            // This is the live list, so specification picks made later on its entities are still
            // included.
            productCategory = mQualityData
            note = vRemark.text.toString().trim()
            servicePersonName = vCommName.getRightTextContent()
            servicePersonPhone = vCommPhone.getRightTextContent()
            customerName = vNameOwner.getRightTextContent()
            customerPhone = vPhoneOwner.getRightTextContent()
            orderFinishInfo = vStateFinish.getRightTextContent()
            examineTime = vTimeFinish.getRightTextContent()
            serviceTypeName = vPressure.getRightTextContent()
            consumption = vConsumption.getText()
            productsUse = productsUseList

            if (StringUtils.isEmpty(subsidyName)) {
                ToastUtils.showToast("请输入补贴人姓名！")
                return
            }
            if (StringUtils.isEmpty(subsidyPhone)) {
                ToastUtils.showToast("请输入补贴人电话！")
                return
            }
            if (StringUtils.isEmpty(subsidyMethod)) {
                ToastUtils.showToast("请选择补贴类型！")
                return
            }

            // A dealer is required only for method '2'.
            if (subsidyMethod == "2") {
                if (StringUtils.isEmpty(dealerId)) {
                    ToastUtils.showToast("请选择经销商！")
                    return
                }
            }

            if (StringUtils.isEmpty(subsidyMoney)) {
                ToastUtils.showToast("请输入申请补贴积分！")
                return
            }

            if (StringUtils.isEmpty(consumption)) {
                ToastUtils.showToast("请输入总用管量！")
                return
            }

            if (StringUtils.isEmpty(vAttachmentView.getAttachmentIds())) {
                ToastUtils.showToast("请上传试压照片！")
                return
            }

            // Uploads that are still running block submission with their own toast.
            if (vAttachmentView.uploadingState()) {
                ToastUtils.showToast("附件上传中，请稍后!")
                return
            }

            // When both the owner's phone and name equal the applicant's, the user must confirm
            // before submit runs; cancelling leaves the form as it is.
            if (vPhoneOwner.getRightTextContent() == subsidyPhone
                && vNameOwner.getRightTextContent() == subsidyName) {
                PromptDialog(this@SubsidyAddActivity)
                    .setContent("补贴人是业主")
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener {
                        submit()
                    }
                    .show()
                return
            }

            submit()
        }
    }

    /**
     * If any work-order field (marketing center, dealer, distributor, service card or categories)
     * is empty, a dialog is shown, and only its confirm button continues to submitSubsidyApply.
     */
    private fun submit() {
        mSubsidyEntity?.apply {
            if (StringUtils.isEmpty(orgName)
                || StringUtils.isEmpty(cbaName)
                || StringUtils.isEmpty(distributorName)
                || StringUtils.isEmpty(serviceCard)
                || StringUtils.isEmpty(productCategory)
            ) {
                showSubmitDialog()
                return
            }

            submitSubsidyApply()
        }
    }

    private fun submitSubsidyApply() {
        mSubsidyEntity?.apply {
            // The part of dealerName before the first '-' is compared with the work order's
            // dealer: 'A-North' gives 'A', and a null name gives ''.
            val value = dealerName?.split("-")
            val jxs = if (value.isNullOrEmpty()) "" else value[0]
            // For method '2', a mismatch asks for confirmation; both paths end in the same
            // getSubsidyApplyData call, with mType sent as text.
            if (subsidyMethod == "2" && cbaName != jxs) {
                PromptDialog(this@SubsidyAddActivity)
                    .setContent("工单中经销商与补贴发放经销商信息不一致，是否继续提交？")
                    .setRight("确定")
                    .setLeft("取消")
                    .setRightListener {
                        show()
                        mPresenter.getSubsidyApplyData(mType.toString(), this)
                    }
                    .show()
                return
            }
            show()
            mPresenter.getSubsidyApplyData(mType.toString(), this)
        }
    }

    /**
     * Cancel only closes the dialog; confirm closes it and runs the dealer check in
     * submitSubsidyApply.
     */
    private fun showSubmitDialog() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_subsidy_submit)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.getView<TextView>(R.id.vCancel).setOnClickListener {
                        dialog.dismiss()
                    }
                    holder.getView<TextView>(R.id.vConfirm).setOnClickListener {
                        dialog.dismiss()
                        submitSubsidyApply()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    /**
     * Opens the add-service route for this record, passing 3 and mId.
     */
    override fun onTvCancelClick() {
        RouterHelper.buildAddService(this, 3, InlineServiceModel(mId))
    }

    private fun initAttachmentView() {
        vAttachmentView.setOnAttachClickListener(object : OnAttachClickListener {
            // Limits the picker to 9 minus the number already attached, so 3 attached allows 6
            // more; the chosen files go to onFileResult.
            override fun onAttachAddClick(attachSize: Int) {
                PictureHelper.instance().setMaxSelectNum(9 - attachSize)
                UploadHelper().showPhotoSelectedDialog(this@SubsidyAddActivity, true) {
                    onFileResult(it)
                }
            }

            override fun onAttachDeleteClick(attachSize: Int) {
            }
        })
        vRvContent.addAdapter(mUpVideoAdapter)
        vRvContent.setAdapter()
    }

    /**
     * Created lazily on first use, which happens inside initAttachmentView once vRvContent exists.
     */
    private val mUpVideoAdapter by lazy {
        UpVideoAdapter(this, vRvContent, false, true)
    }

    /**
     * Tapping outside cannot dismiss this dialog; confirm closes it and finishes the activity.
     */
    private fun showApplyDialog() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_subsidy_success)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vTitle = holder.getView<TextView>(R.id.vTitle)

                    holder.getView<TextView>(R.id.vConfirm).setOnClickListener {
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
     * A null result is ignored. The entity is stored first, because later steps and the editor
     * callbacks read it; the dealer row is shown only for method '2'.
     */
    override fun onSubsidyInfoData(result: SubsidyEntity?) {
        result?.let {
            mSubsidyEntity = it
            //检查是否是离线申请
            if (it.offlineFlag == 1) {
                offlineFlag.visible()
                vLine.gone()
            } else {
                offlineFlag.gone()
                vLine.visible()
            }

            subsidyMethod.setContent(it.subsidyMethodName)
            if (it.subsidyMethod == "2") {
                dealerId.visible()
                dealerId.setContent(it.dealerName)
            } else {
                dealerId.gone()
            }

            mUpVideoAdapter.setOrderId(it.orderId, "视频说明")

            vName.setEditTextContent(it.subsidyName)
            vPhone.setEditTextContent(it.subsidyPhone)
            vMoney.setEditTextContent(it.subsidyMoney)
            // Loaded images also reset the picker's limit to 9 minus their count.
            it.pressureAttachImgs?.let { pressureAttachImgs ->
                vAttachmentView.setAttachmentData(pressureAttachImgs)
                PictureHelper.instance().setMaxSelectNum(9 - pressureAttachImgs.size)
            }

            // Replaces the video list instead of appending to it.
            it.video?.let { video ->
                mUpVideoAdapter.clear()
                mUpVideoAdapter.notifyItemsNew(video)
            }

            vMarketing.setRightTextContent(it.orgName) //营销中心
            // Dealer and distributor names are read-only here; only the service-code lookup
            // changes them.
            vNameJxs.setCanEdit(false)
            vNameJxs.setContent(it.cbaName)
            vNameFxs.setCanEdit(false)
            vNameFxs.setContent(it.distributorName) //分销商
            vNumberCard.setEditTextContent(it.serviceCard)

            initCategoryProduct()

            vRemark.setText(it.note)
            vCommName.setRightTextContent(it.servicePersonName)
            vCommPhone.setRightTextContent(it.servicePersonPhone)
            vNameOwner.setRightTextContent(it.customerName)
            vPhoneOwner.setRightTextContent(it.customerPhone)
            vStateFinish.setRightTextContent(it.orderFinishInfo)
            vCustomerAddress.setRightTextContent(it.customerAddr)
            vServiceAddress.setRightTextContent(it.serviceAddr)
            vTimeFinish.setRightTextContent(it.examineTime)
            vPressure.setRightTextContent(it.serviceTypeName)
            // Evaluated again once all the fields are filled.
            changeSubmitStyle()
        }
    }


    /**
     * Everything here, including the pipe-consumption rows and the products-used list, runs only
     * when the record has a category list; with null categories none of them is loaded.
     */
    private fun initCategoryProduct() {
        mSubsidyEntity?.apply {
            productCategory?.let { categories ->
                mQualityData.addAll(categories)
                vCateProduct.setRightTextContent(this@SubsidyAddActivity.getProductCategory())
                vCateProductContent.removeAllViews()
                mSubsidyEntity?.productCategory?.forEach {
                    // Loaded rows use the plain layout, which has no specification picker; only
                    // rows rebuilt by the category picker get one.
                    vCateProductContent.addView(initCategoryProductView2(it))
                }

                mSubsidyPipConsumptionAdapter.setDatas(mSubsidyEntity?.pipingConsumption)
                mSubsidyPipConsumptionAdapter.notifyChanged()

                vConsumption.setContent(mSubsidyEntity?.consumption)

                //是否产品使用过
                mSubsidyEntity?.productsUse?.let {
                    mProductUseAdapter.notifyData(it)
                    val names = it.map { value -> value.name }
                    productsUseList.clear()
                    productsUseList.addAll(it)
                    // The row shows the joined names, or its empty state when there are none.
                    if (names.isNotEmpty()) {
                        findViewById<ItemSelectLayout>(R.id.mProductsUse).setContent(CommonUtils.listToString(names))
                    } else {
                        findViewById<ItemSelectLayout>(R.id.mProductsUse).setContentEmpty()
                    }
                }
            }
        }
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {

    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {

    }

    /**
     * Posts the result under code 33 and under CODE_SUBSIDY_APPLY, then shows the success dialog.
     */
    override fun onSubsidyApplyData(result: String?) {
        RxBus.instance().post(33, result)
        RxBus.instance().post(Codes.CODE_SUBSIDY_APPLY, result)
        showApplyDialog()
    }

    override fun onSubsidyUpdateData(result: String?) {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    override fun getField(mFieldModel: FieldModel?) {
        // Only hides the enter mark on the products-used row; the model is not read.
        findViewById<ItemSelectLayout>(R.id.mProductsUse).hideEnter()
    }

    /**
     * Builds an editable row for one chosen category. Its specification picker reuses
     * mDialogQuality and writes ids and names joined by '、' directly into the passed entity, which
     * is the same object held in mQualityData.
     */
    private fun initCategoryProductView(productCategory: ProductCategoryEntity): CommonSelectedHLayout {
        val v = CommonSelectedHLayout(this).apply {
            leftTextContent = productCategory.qualityName
            // With no specification name yet, the row shows the placeholder through
            // rightTextContent2 instead.
            if (StringUtils.isEmpty(productCategory.pipingSpecificationName)) {
                rightTextContent2 = "请选择"
            } else {
                rightTextContent = productCategory.pipingSpecificationName
            }
            rightIcon = CommonUtils.getDrawable(R.drawable.ic_arrow_r)
            hasLine = true
        }
        v.setOnClickListener {
            mDialogQuality.setDatas(mPipingSpecification, v.getRightTextContent())
            mDialogQuality.setValue { list, listId ->
                productCategory.pipingSpecification = StringUtils.getIdsString(listId, "、")
                productCategory.pipingSpecificationName = StringUtils.getIdsString(list, "、")
                v.setRightTextContent(StringUtils.getIdsString(list, "、"))
            }
            mDialogQuality.show(supportFragmentManager, "subsidy")
        }


        return v
    }

    /**
     * Builds a read-only row for a loaded category.
     */
    private fun initCategoryProductView2(productCategory: ProductCategoryEntity): CommonSelectedLayout {
        return CommonSelectedLayout(this).apply {
            leftTextContent = productCategory.qualityName
            rightTextContent = productCategory.pipingSpecificationName
        }
    }

    /**
     * Appends each name followed by '、' and passes the text to StringUtils.getIdsString.
     */
    private fun getProductCategory(): String {
        val builder = StringBuilder()
        mQualityData.forEach {
            builder.append(it.qualityName).append("、")
        }
        return StringUtils.getIdsString(builder)
    }

    /**
     * A null or empty list does nothing. Otherwise the local files are shown first and then
     * uploaded against the order; the callback converts the returned file models to attachment
     * models and then refreshes the submit style.
     */
    fun onFileResult(list: List<LocalMedia>?) {
        if (!list.isNullOrEmpty()) {
            vAttachmentView.getAttachmentDataByImageItem(list)
            OssUploadUtils.uploadListOrder(this, mSubsidyEntity?.orderId, PicType.subsidy, list) { fileModel ->
                fileModel.map { model ->
                    CustomerUtils.fileModel2AttachModel(model)
                }.let {
                    vAttachmentView.setAttachmentDataById(it)
                }
                changeSubmitStyle()
            }
        }
    }

    override fun onSubsidyCancelData(result: String?) {

    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
        // A null result leaves the names unchanged.
        result?.let {
            vNameJxs.setContent(it.cbaName)
            vNameFxs.setContent(it.distributorName)
        }
    }

    /**
     * Holds the products-used rows from the loaded record or from the adapter's change callback;
     * onTvRightClick assigns this list to the entity.
     */
    private val productsUseList by lazy { mutableListOf<ProductsUseModel>() }


    // parked categories (unselected ones come back with their specifications when picked again)
    private fun createTempData(): MutableList<ProductCategoryEntity> = mutableListOf()

    private fun createQualityData(): MutableList<ProductCategoryEntity> = mutableListOf()

    // the picker's codes are the 1-based positions, as the dictionaries number them
    private fun createQuality(): List<String> = DictUtils.findDictListByCode("productCategory")?.mapNotNull { it.name } ?: listOf()

    /**
     * Dictionary names with nulls dropped; an absent dictionary gives an empty list.
     */
    private fun createPipingSpecification(): List<String> =
        DictUtils.findDictListByCode("pipingSpecification")?.mapNotNull { it.name } ?: listOf()

    private fun createDialogQuality(): BottomMutiDialog = BottomMutiDialog()

    private fun createDialogProductsUse(): BottomMutiDialog = BottomMutiDialog()

}
