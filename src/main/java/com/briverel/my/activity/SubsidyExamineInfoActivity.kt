/*
 * Shows one subsidy application's details and lets the reviewer change its amount or pass or
 * reject it. On start it reads an id and a type from the intent, asks the presenter for the
 * record, and fills the page in onSubsidyInfoData, keeping the entity for later checks. The type
 * sets the state label and decides which of the update and examine buttons stay visible. The
 * examine dialog stores its icons and reason view in activity fields so a reason posted over RxBus
 * can update them, and typePass carries the chosen verdict into the presenter call. Results come
 * back through the ISubsidyView callbacks, which toast, refresh the amount, or post an event and
 * close.
 */
package com.briverel.my.activity

import briverel.common.helper.rxbus.Codes
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.attach.AttachmentView
import briverel.common.widget.common.ItemValueThirdLayout
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.item.CommonSelectedLayout

class SubsidyExamineInfoActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    /**
     * A missing extra gives an empty id, which is still passed to every presenter call and to the
     * process page.
     */
    private val mId: String by lazy { intent.getStringExtra(ID) ?: "" }
    /**
     * Defaults to 0 when absent, which falls into the else branch of initView and keeps both
     * buttons as the layout defines them.
     */
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Null until onSubsidyInfoData runs; the examine dialog reads subsidyMethod and reviewInfo
     * from it, so opening the dialog before data arrives leaves the reason blank and skips the
     * seller check.
     */
    private var mSubsidyEntity: SubsidyEntity? = null
    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_subsidy_examine_info

    /**
     * Click listeners are wired first, then the record is requested, then the RxBus subscription
     * is registered. Type 3 hides update and shows examine, type 4 hides both, and any other type
     * only changes the state label.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("申请详情")
        initData()
        request()
        initRxBus()

        if (mType == 3) { //经销商通过待审核
            findViewById<TextView>(R.id.vUpdate).gone()
            findViewById<TextView>(R.id.vExamine).visible()
            findViewById<TextView>(R.id.vState).text = "经销商确认审核中"
        } else if (mType == 4) {//经销商已通过
            findViewById<TextView>(R.id.vUpdate).gone()
            findViewById<TextView>(R.id.vExamine).gone()
            findViewById<TextView>(R.id.vState).text = "经销商已确认"
        } else {
            findViewById<TextView>(R.id.vState).text = "市场部经理审核中"
        }
    }

    /**
     * "1" means pass and "2" means not pass. The value is kept on the activity, is reset to pass
     * each time the examine dialog opens, and is read by examine().
     */
    var typePass = "1"

    private fun initData() {
        findViewById<TextView>(R.id.vUpdate).setOnClickListener(this)
        findViewById<TextView>(R.id.vExamine).setOnClickListener(this)
        findViewById<TextView>(R.id.vProcess).setOnClickListener(this)
    }

    /**
     * The dialog views are read through the nullable fields, so an event that arrives before the
     * examine dialog was ever opened only changes typePass. An empty string resets the choice to
     * pass and hides the reason; any other string becomes the shown reason text.
     */
    private fun initRxBus() {
        RxBus.instance().registerRxBus(this, Codes.CODE_SUBSIDY_EXAMINE_REASON) { it: String? ->
            if (StringUtils.isEmpty(it)) {
                typePass = "1"
                vPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                vUnPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                vReason?.visibility = View.GONE
            } else {
                vReason?.text = it
            }

        }
    }

    override fun request() {
        mPresenter.getSubsidyExamineInfoData(mId)
    }

    /**
     * Each click is matched by looking the three buttons up again with findViewById and comparing
     * the references.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.vUpdate)) {
            showUpdateDialog()
        } else if (v == findViewById<TextView>(R.id.vExamine)) {
            showExamineDialog()
        } else if (v == findViewById<TextView>(R.id.vProcess)) {
            // The process page receives the same id this screen was opened with, under the literal
            // key "id".
            AnkoInternals.internalStartActivity(this@SubsidyExamineInfoActivity, SubsidyProcessActivity::class.java,
                    arrayOf("id" to mId))
        }
    }

    /**
     * Every open rebuilds the dialog views and replaces the three activity fields, so RxBus
     * updates always target the latest dialog.
     */
    private fun showExamineDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_examine)     //设置dialog布局文件
                .setConvertListener(object : ViewConvertListener() {

                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        // Resetting here means a rejection chosen in an earlier dialog does not
                        // carry into a new one.
                        typePass = "1"
                        val vPass = holder.getView<LinearLayout>(R.id.vPass)
                        vPassIcon = holder.getView<ImageView>(R.id.vPassIcon)
                        val vUnPass = holder.getView<LinearLayout>(R.id.vUnPass)
                        vUnPassIcon = holder.getView<ImageView>(R.id.vUnPassIcon)
                        vReason = holder.getView<TextView>(R.id.vReason)
                        // Prefills any earlier review text, so a rejection can reuse the stored
                        // reason without typing it again.
                        vReason?.text = mSubsidyEntity?.reviewInfo

                        vPass.setOnClickListener {
                            typePass = "1"
                            vPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                            vUnPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                            vReason?.visibility = View.GONE
                        }

                        // Choosing reject swaps the two icons, shows the reason row and at once
                        // opens the reason editor with the current text, so the edited reason can
                        // be sent back over RxBus.
                        vUnPass.setOnClickListener {
                            typePass = "2"
                            vPassIcon?.setImageResource(R.drawable.ic_selected_unpass)
                            vUnPassIcon?.setImageResource(R.drawable.ic_selected_pass)
                            vReason?.visibility = View.VISIBLE
                            AnkoInternals.internalStartActivity(this@SubsidyExamineInfoActivity, SubsidyReasonActivity::class.java,
                                    arrayOf("reason" to vReason?.text.toString()))
                        }

                        // Tapping the reason row opens the editor again with whatever text it
                        // holds now.
                        vReason?.setOnClickListener {
                            AnkoInternals.internalStartActivity(this@SubsidyExamineInfoActivity, SubsidyReasonActivity::class.java,
                                    arrayOf("reason" to vReason?.text.toString()))
                        }

                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        vConfirm.setOnClickListener {
                            // A pass on a subsidy with method "2" must first clear
                            // checkSellerName: flag 0 lets the review continue, any other stops it.
                            if (typePass == "1" && mSubsidyEntity?.subsidyMethod == "2") {
                                show()
                                mPresenter?.checkSellerName(mId) { flag ->
                                    // dealerNameFlag 0 means the seller check passed, so the review goes on
                                    if (flag == null || flag == 0) {
                                        examine()
                                    } else {
                                        // On a mismatch dismiss() is called before the toast,
                                        // after the show() call made when the check began.
                                        dismiss()
                                        ToastUtils.showToast("经销商名称与工单不一致，请核实")
                                    }
                                }
                            } else {
                                examine()
                            }
                        }

                        val vCancel = holder.getView<TextView>(R.id.vCancel)
                        vCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                    }

                    // The local vReason shadows the field and holds the trimmed text. A rejection
                    // with blank text stops with a toast and sends nothing, while a pass sends
                    // whatever text is present, including prefilled review info. Type 3 goes to
                    // sellerConfirm; every other type goes to getSubsidyExamineData. The dialog is
                    // not dismissed here.
                    private fun examine() {
                        val vReason = vReason?.text.toString().trim()
                        if (typePass == "2" && StringUtils.isEmpty(vReason)) {
                            ToastUtils.showToast("请输入不通过原因!")
                            return
                        }
                        show()
                        if (mType == 3) { //经销商通过待审核
                            mPresenter.sellerConfirm(mId, typePass, vReason)
                        } else {
                            mPresenter.getSubsidyExamineData(mId, typePass, vReason)
                        }
                    }
                })
                .setDimAmount(0.3f)     //调节灰色背景透明度[0-1]
                .setShowBottom(false)     //是否在底部显示dialog
                .show(supportFragmentManager)
    }

    /**
     * These hold views from the most recent examine dialog and stay set after it closes; they are
     * null until it first opens.
     */
    var vPassIcon: ImageView? = null
    var vUnPassIcon: ImageView? = null
    var vReason: TextView? = null

    /**
     * Kept on the activity so onSubsidyUpdateData can show the amount that was sent, since that
     * callback receives only the server's string.
     */
    var updateMoney: String? = null
    private fun showUpdateDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_update)     //设置dialog布局文件
                .setConvertListener(object : ViewConvertListener() {

                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vReason = holder.getView<EditText>(R.id.vReason)
                        // The field takes digits and one decimal point; the watcher below limits
                        // the amount to two decimals and adds a leading zero.
                        vReason.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        vReason.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            // setText inside this method fires the watcher again. For "12.345" the
                            // dot is at index 2 and 6-1-2=3 is above 2, so the text becomes
                            // subSequence(0,5) "12.34"; the re-entered call sees 5-1-2=2 and
                            // stops. For ".5" the text becomes "0.5". The cursor is moved to the
                            // end after each rewrite.
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                val s = vReason.text.toString().trim()
                                if (s.contains(".")) {
                                    if (s.length - 1 - s.indexOf(".") > 2) {
                                        vReason.setText(s.subSequence(0,
                                                s.indexOf(".") + 3))
                                        vReason.setSelection(vReason.text.toString().length)
                                    }
                                }
                                if (s.startsWith(".")) {
                                    vReason.setText("0$s")
                                    vReason.setSelection(vReason.text.length)
                                }
                            }

                            override fun afterTextChanged(p0: Editable?) {
                            }

                        })

                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        // A blank amount is not submitted. Otherwise the dialog closes before
                        // the request is sent.
                        vConfirm.setOnClickListener {
                            if (StringUtils.isEmpty(vReason.text.toString().trim())) {
                                ToastUtils.showToast("请输入金额!")
                                return@setOnClickListener
                            }
                            // The entered amount is stored before the request so the success
                            // callback can display the same value.
                            dialog.dismiss()
                            updateMoney = vReason.text.toString().trim()
                            mPresenter.getSubsidyUpdateData(mId, updateMoney.toString())
                        }

                        val vCancel = holder.getView<TextView>(R.id.vCancel)
                        vCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                })
                .setDimAmount(0.3f)     //调节灰色背景透明度[0-1]
                .setShowBottom(false)     //是否在底部显示dialog
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    override fun onError() {

    }

    override fun onSubsidyData(result: MutableList<SubsidyEntity>?) {

    }

    /**
     * A null result is ignored and leaves the page as it was. The entity is stored first, since
     * the examine dialog and the product list below read it from the field.
     */
    override fun onSubsidyInfoData(result: SubsidyEntity?) {
        result?.let { subsidyEntity ->
            this.mSubsidyEntity = subsidyEntity
            // Only offlineFlag 1 shows the offline tag; any other value, null included, hides it.
            when (subsidyEntity.offlineFlag) {
                1 -> {
                    findViewById<ShapeTextView>(R.id.offlineFlag).visible()
                }

                else -> {
                    findViewById<ShapeTextView>(R.id.offlineFlag).gone()
                }
            }

            findViewById<CommonSelectedLayout>(R.id.subsidyMethod).setRightTextContent(subsidyEntity.subsidyMethodName)

            // The dealer row appears only for subsidyMethod "2", the same method that triggers the
            // seller-name check before a pass.
            if(subsidyEntity.subsidyMethod == "2"){
                findViewById<CommonSelectedLayout>(R.id.dealerId).visible()
                findViewById<CommonSelectedLayout>(R.id.dealerId).setRightTextContent(subsidyEntity.dealerName)

            }else{
                findViewById<CommonSelectedLayout>(R.id.dealerId).gone()

            }
            // The rejection block is only made visible, never hidden, so when reviewInfo has no
            // value it keeps its layout visibility.
            if (StringUtils.isValue(subsidyEntity.reviewInfo)) {
                findViewById<LinearLayout>(R.id.vItemContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.vReasonReject).text = subsidyEntity.reviewInfo
            }

            // Attachments are set only when the list is not null; a null list leaves the view
            // untouched.
            subsidyEntity.pressureAttachs?.let {
                findViewById<AttachmentView>(R.id.vAttachmentView).setAttachmentData(it)
            }

            findViewById<CommonSelectedLayout>(R.id.vName).setRightTextContent(subsidyEntity.subsidyName)
            findViewById<CommonSelectedLayout>(R.id.vPhone).setRightTextContent(subsidyEntity.subsidyPhone)
            findViewById<CommonSelectedLayout>(R.id.vMoney).setRightTextContent(subsidyEntity.subsidyMoney.toString())
            findViewById<CommonSelectedLayout>(R.id.vTimeApply).setRightTextContent(subsidyEntity.applyTime)

            findViewById<CommonSelectedLayout>(R.id.vMarketing).setRightTextContent(subsidyEntity.plumberName)//水工名称
            findViewById<CommonSelectedLayout>(R.id.vNumberCard).setRightTextContent(subsidyEntity.plumberPhone)//水工手机号

            findViewById<CommonSelectedLayout>(R.id.vNameJxs).setRightTextContent(subsidyEntity.cbaName)
            findViewById<CommonSelectedLayout>(R.id.vNameFxs).setRightTextContent(subsidyEntity.distributorName)
            findViewById<CommonSelectedLayout>(R.id.vNameNumber).setRightTextContent(subsidyEntity.serviceCard)
            findViewById<CommonSelectedLayout>(R.id.vCommName).setRightTextContent(subsidyEntity.servicePerson)
            findViewById<TextView>(R.id.vCommPhone).text = subsidyEntity.serviceAddr
            // vNameOwner shows examineTime, vPhoneOwner the service type, vStateFinish the
            // customer phone and vOrderAddress the customer name, so the row ids do not match
            // their content.
            findViewById<CommonSelectedLayout>(R.id.vNameOwner).setRightTextContent(subsidyEntity.examineTime)
            findViewById<TextView>(R.id.vRemark).text = subsidyEntity.note
            // serviceType "1" selects the first label; any other value, null included, selects the
            // second.
            findViewById<CommonSelectedLayout>(R.id.vPhoneOwner).setRightTextContent(
                    if (subsidyEntity.serviceType == "1") "厂家" else "水工")
            findViewById<CommonSelectedLayout>(R.id.vStateFinish).setRightTextContent(subsidyEntity.customerPhone)
            findViewById<CommonSelectedLayout>(R.id.vOrderAddress).setRightTextContent(subsidyEntity.customerName)
            var productStr1=  subsidyEntity.productStr;
            var pipingConsumption1= subsidyEntity.pipingConsumption ;

            findViewById<TextView>(R.id.vServiceAddress).text =
                    CustomerUtils.getProductStr(productStr1,pipingConsumption1)

            // A null consumption shows a placeholder text in place of an empty row.
            findViewById<CommonSelectedLayout>(R.id.vConsumption).setRightTextContent(subsidyEntity.consumption ?: "未填写")//耗材

            //产品耗材
            mSubsidyEntity?.let {
                it.productsUse?.let { itList ->
                    val useMutableList = itList.map { "${it.name}(${it.num}${it.unit ?: "个"})" }.toMutableList()
                    val vProductUse = findViewById<ItemValueThirdLayout>(R.id.mProductsUse)
                    vProductUse.setContent(CommonUtils.listToString(useMutableList))
                }
            }

        }
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {

    }

    /**
     * Shows the stored updateMoney in place of reloading the record, so the amount row changes
     * while the rest of the page stays as it was.
     */
    override fun onSubsidyUpdateData(result: String?) {
        ToastUtils.showToast("修改成功")
        findViewById<CommonSelectedLayout>(R.id.vMoney).setRightTextContent(updateMoney.toString())

    }

    override fun onSubsidyApplyData(result: String?) {

    }

    /**
     * Posts the server result under CODE_SUBSIDY_EXAMINE before finishing, so subscribers receive
     * it while this screen closes.
     */
    override fun onSubsidyExamineData(result: String?) {
        ToastUtils.showToast("审核成功")
        RxBus.instance().post(Codes.CODE_SUBSIDY_EXAMINE, result)
        finish()
    }

    override fun onSubsidyCancelData(result: String?) {

    }

    override fun onSubsidyProcessData(result: MutableList<SubsidyProcessEntity>?) {

    }

    override fun onComplete() {

    }

    /**
     * ID must hold a String extra and TYPE an Int extra, matching getStringExtra and getIntExtra
     * in the lazy fields above.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }
}
