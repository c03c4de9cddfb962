/*
 * Shows a read-only preview of a service booking handed over in the launching Intent, and lets the
 * user submit or cancel it. startAct packs an InlineServiceModel and an integer type as extras,
 * and the lazy fields read them back. initView sets the title from the type, wires the submit
 * button to the presenter's getReserveMobile, then calls request() to ask the presenter for the
 * field lists. getField, the IPreviewService callback, receives a FieldModel whose option lists
 * turn the booking's ids into names, and setData writes those names into the layout rows.
 */
package com.briverel.order.ui.service

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.ui.service.presenter.IPreviewService
import com.briverel.order.ui.service.presenter.PreviewServicePresenter
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.widget.common.ItemValueSecLayout

class PreviewServiceAct : BaseActivity<PreviewServicePresenter>(), IPreviewService {

    companion object {

        /**
         * The type defaults to 0. Values 0 and 3 give the booking-preview title; any other value
         * gives the phone-order title and reveals the mOrg row.
         */
        fun startAct(act: AbsActivity, model: InlineServiceModel, type: Int = 0) {
            val intent = Intent(act, PreviewServiceAct::class.java)
            intent.putExtra("model", model)
            intent.putExtra("type", type)
            act.startActivity(intent)
        }
    }

    /**
     * Read on first access, once the Activity has its intent. If the extra is absent this is null,
     * so setData fills nothing and submit passes null to the presenter.
     */
    private val model by lazy {
        intent.getParcelableExtra<InlineServiceModel>("model")
    }

    private val type by lazy {
        intent.getIntExtra("type", 0)
    }

    /**
     * A getter rather than a stored value, so the resource array is fetched again on every access,
     * twice per check in setData.
     */
    private val backFillType: Array<String>
        get() = BaseUtils.getStringArray(R.array.array_back_fill)

    override fun getPresenter(): PreviewServicePresenter {

        return PreviewServicePresenter().attachView(this)
    }

    override fun getLayoutId(): Int {

        return R.layout.act_preview_service
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (type == 0 || type == 3) {
            mHeaderLayout?.setIvTitle("预约预览")
        } else {
            mHeaderLayout?.setIvTitle("电话订单预览")
            // Only phone-order previews show the organisation row; setVisible is called with 1 to
            // reveal it and with -1 to hide it.
            BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.mOrg), 1)
        }
        mHeaderLayout?.setTvCancel("取消预约 ")
        findViewById<TextView>(R.id.mTvSubmit).RxClick {
            show()
            mPresenter.getReserveMobile(model, type)
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {

        mPresenter.getFieldsList()
    }

    /**
     * A null FieldModel is ignored, so every row keeps its layout default.
     */
    override fun getField(model: FieldModel?) {
        if (model != null) {
            setData(model)
        }
    }

    /** 设置数据 */
    private fun setData(model: FieldModel) {
        // The parameter named model shadows the booking field. Inside this block, bare model means
        // the FieldModel lookup lists, while unqualified properties belong to the booking.
        this@PreviewServiceAct.model?.apply {
            if (!customerProvince.isNullOrEmpty()) {
                // The area is dropped when it equals the city, so it is not repeated. For example,
                // province P, city C and area C give P+C+house+quarter.
                val mAddrString: String = if (customerCity == customerArea) {
                    customerProvince + customerCity + customerHouse + customerQuarter
                } else {
                    customerProvince + customerCity + customerArea + customerHouse + customerQuarter
                }
                findViewById<TextView>(R.id.mTvAddr).text = mAddrString
            }
            orderServiceType?.apply {
                // Looks up the service-type name by id. If nothing matches, the row is given null
                // content.
                var b = model.orderServiceType?.firstOrNull {
                    it.id == this@PreviewServiceAct.model?.orderServiceType
                }
                findViewById<ItemValueSecLayout>(R.id.mOrderServiceType).setContent(b?.name)
            }
            serviceCardNo?.apply {
                findViewById<ItemValueSecLayout>(R.id.mServiceCard).setContent(this)
            }
            findViewById<ItemValueSecLayout>(R.id.mServiceUserName).setContent(serviceUserName)
            orderPersonType?.apply {
                // For service type 2, person-type names come from the heating list instead of the
                // general one.
                var b = if (this@PreviewServiceAct.model?.orderServiceType == 2) model.orderPersonTypeHeating?.firstOrNull {
                    it.id == this@PreviewServiceAct.model?.orderPersonType
                } else model.orderPersonType?.firstOrNull {
                    it.id == this@PreviewServiceAct.model?.orderPersonType
                }
                findViewById<ItemValueSecLayout>(R.id.mOrderPersonType).setContent(b?.name)
            }
            orgName?.apply {
                findViewById<ItemValueSecLayout>(R.id.mOrg).setContent(this)
            }
            orderServiceTime?.apply {
                findViewById<ItemValueSecLayout>(R.id.mOrderServiceTime).setContent(this)
            }
            orderPerson?.apply {
                findViewById<ItemValueSecLayout>(R.id.mOrderPerson).setContent(this)
            }
            orderPersonPhone?.apply {
                findViewById<ItemValueSecLayout>(R.id.mOrderPersonPhone).setContent(this)
            }
            // A person type of 1 hides the customer name and phone rows. Any other value,
            // including null, fills them.
            if (orderPersonType != 1) {
                customerName?.apply {
                    findViewById<ItemValueSecLayout>(R.id.mCustomerName).setContent(this)
                }
                customerPhone?.apply {
                    findViewById<ItemValueSecLayout>(R.id.mCustomerPhone).setContent(this)
                }
            } else {
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.mCustomerName), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.mCustomerPhone), -1)
            }

            // Only service type 3 shows the sgArea and waterType rows and hides the back-fill row.
            // Every other type hides the four type-3 rows and may fill back-fill.
            if (orderServiceType != 3) {
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.constructPerson), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.servicePerson), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.sgArea), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.waterType), -1)
                // This row is hidden in both branches, yet its content is still set.
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.mServiceUserName), -1)

                findViewById<ItemValueSecLayout>(R.id.mServiceUserName).setContent(serviceUserName)

                isBackFill?.apply {
                    // isBackFill is 1-based: a value of 1 picks index 0. A value outside the array
                    // leaves the row unchanged.
                    if (this - 1 >= 0 && this - 1 < backFillType.size) {
                        findViewById<ItemValueSecLayout>(R.id.vBackFill).setContent(backFillType[this - 1])
                    }
                }
            } else {
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.constructPerson), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.servicePerson), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.sgArea), 1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.waterType), 1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.mServiceUserName), -1)
                BaseUtils.setVisible(findViewById<ItemValueSecLayout>(R.id.vBackFill), -1)

                findViewById<ItemValueSecLayout>(R.id.constructPerson).setContent(constructPersonName)
                findViewById<ItemValueSecLayout>(R.id.servicePerson).setContent(servicePersonName)
                findViewById<ItemValueSecLayout>(R.id.sgArea).setContent(sgAreaName)
                findViewById<ItemValueSecLayout>(R.id.waterType).setContent(waterType1Name)
            }

            // A null or empty remark shows the placeholder text instead.
            findViewById<TextView>(R.id.mTvRemark).text = if (this.remark.isNullOrEmpty()) "未填写" else this.remark
        }
    }

    override fun onTvCancelClick() {

        // Posts code 8 with the value 1 on RxBus before closing. The meaning of this event is
        // decided by whatever subscribes to it.
        RxBus.instance().post(8, 1)

        finish()
    }
}
