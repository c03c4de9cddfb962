/*
 * Shows one order's details in a lazily loaded fragment. lazyLoad calls request, which asks the
 * presenter for the field list and the detail. getField stores the field list, and getInfo reads
 * it to name the order person type. getInfo sets card visibility from status codes, the host
 * screen and the person type, and fills a row only when the model has a value for it.
 */
package com.briverel.orderform.ui.orderinfo

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.orderinfo.presenter.IOrderInfo
import com.briverel.orderform.ui.orderinfo.presenter.OrderInfoPresenter
import kotlinx.android.synthetic.main.fra_order_info.*
import briverel.common.model.FieldModel
import briverel.common.utils.StringUtils

class OrderInfoFra : LazyFragment<OrderInfoPresenter>(), IOrderInfo {

    /**
     * The value is 1 when the host is WorkOrderDetailAct and 0 otherwise. It is passed to the
     * presenter as the request type and also gates the service person card.
     */
    private val type by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }
    /**
     * Falls back to an empty id when the intent has no id extra.
     */
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }
    private var fieldModel: FieldModel? = null

    override fun lazyLoad() {
        request()
    }

    override fun getPresenter(): OrderInfoPresenter = OrderInfoPresenter().attachView(this)
    override fun getLayoutId(): Int = R.layout.fra_order_info
    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        mOrderPersonPhone.callPhone(mContext, false)
        setUiLoadLayout()
    }

    override fun request() {
        mPresenter.request(type, id)
    }

    private fun getBackFillType(): Array<String> {
        return BaseUtils.getStringArray(R.array.array_back_fill)
    }

    override fun getField(model: FieldModel?) {
        // Kept for getInfo. If the detail arrives first, the person-type lookup finds nothing and
        // the name is set from null.
        fieldModel = model
    }

    override fun getInfo(model: OrderInfoModel) {
        // The finish card shows only for statusIcon 6 together with statusDetail 2.
        if (model.statusIcon == 6 && model.statusDetail == 2) {
            BaseUtils.setVisible(mCvFinishSituation, 1)
            mFinishSituation.setContent(model.finishSituation)
            mFinishTime.setContent(model.finishTime)
            mFinishRemark.setContent(model.finishRemark)
        } else {
            BaseUtils.setVisible(mCvFinishSituation, -1)
        }

        if (type == 1) {
            if (model.statusIcon != null && model.statusIcon == 2) {
                BaseUtils.setVisible(mCvServicePerson, 1)

                model.servicePersonName?.let {
                    mServicePersonName.setContent(it)
                }

                model.servicePersonPhone?.let {
                    mServicePersonPhone.setContent(it)
                }

                model.assignTime?.let {
                    mAssignTime.setContent(it)
                }
            } else {
                BaseUtils.setVisible(mCvServicePerson, -1)
            }
        } else {
            BaseUtils.setVisible(mCvServicePerson, -1)
        }

        if (!model.customerAddr.isNullOrEmpty())
            mTvCustomerAddr.setContent(model.customerAddr ?: "")
        mOrderServiceType.setContent(model.orderServiceTypeName)

        // With orderServiceType 2 the heating list is searched, and otherwise the general list.
        // The first entry whose id equals orderPersonType wins, so type 2 with orderPersonType 3
        // picks heating id 3. No match gives a null name.
        val orderPersonModel = if (model.orderServiceType == 2) {
            fieldModel?.orderPersonTypeHeating
        } else {
            fieldModel?.orderPersonType
        }?.find {
            model.orderPersonType == it.id
        }

        mOrderPersonType.setContent(orderPersonModel?.name)

        model.orderNum?.let {
            mOrderNum.setContent(it)
        }

        model.orderServiceTime?.let {
            mOrderServiceTime.setContent(it)
        }

        model.orderPerson?.let {
            mOrderPerson.setContent(it)
        }

        model.orderPersonPhone?.let {
            mOrderPersonPhone.setContent(it)
        }

        // Customer rows are hidden only when orderPersonType is exactly 1, so a null type shows
        // them.
        if (model.orderPersonType != 1) {
            model.customerName?.let {
                mCustomerName.setContent(it)
            }

            model.customerPhone?.let {
                mCustomerPhone.setContent(it)
                mCustomerPhone.callPhone(mContext)
            }
            BaseUtils.setVisible(mCustomerName, 1)
            BaseUtils.setVisible(mCustomerPhone, 1)
        } else {
            BaseUtils.setVisible(mCustomerName, -1)
            BaseUtils.setVisible(mCustomerPhone, -1)
        }

        model.remark?.let {
            mRemark.setContent(it)
        }

        if (StringUtils.isValue(model.isBackFill)) {
            model.isBackFill?.let {
                val length = getBackFillType().size
                // isBackFill is 1-based
                val index = it.toInt() - 1
                // For example, isBackFill "2" gives index 1, the second array entry. Values
                // outside 1..size leave the row unchanged.
                if (index in 0 until length) {
                    vBackFill.setContent(getBackFillType()[index])
                }
            }
        }

        // This runs after the customer address is set, so the service address is applied
        // afterwards.
        if (model.addrStatus == 1) {
            model.serviceAddr?.let {
                mTvCustomerAddr.setServiceAddr(it)
            }
        }
    }
}
