/*
 * Screen for reassigning an order to another organization. It reads an order id and an
 * OrderTransferParamModel from the launching intent and shows the order's area and address. The
 * user picks a service area, then an organization from a bottom dialog that the presenter fills,
 * and the header's right button sends the change. Success is shown as a prompt and announced on
 * RxBus with events 12 and 11. Launch it through startAct so that both extras are set.
 */
package com.briverel.orderform.ui.ordertransfer

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.NeedOrgsModel
import com.briverel.orderform.model.OrderTransferParamModel
import com.briverel.orderform.ui.ordertransfer.presenter.IOrderTransfer
import com.briverel.orderform.ui.ordertransfer.presenter.OrderTransferPresenter

import briverel.common.widget.common.ItemSelectLayout
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderTransferAct : BaseActivity<OrderTransferPresenter>(), IOrderTransfer {
    /**
     * Both extras are read on first access; startAct stores a missing id as an empty string.
     */
    private val id: String?  by lazy { intent.getStringExtra("id") }
    private val model by lazy { intent.getParcelableExtra<OrderTransferParamModel>("model") }

    companion object {
        fun startAct(ctx: AbsActivity, id: String?, model: OrderTransferParamModel) {
            val intent = Intent(ctx, OrderTransferAct::class.java)
            intent.putExtra("id", id ?: "")
            intent.putExtra("model", model)
            ctx.startActivity(intent)
        }
    }

    private var areaId = ""
    private var areaName = ""
    /**
     * Set only by picking an organization in the dialog; onTvRightClick sends it as it is.
     */
    private var orgid = ""

    override fun getPresenter() = OrderTransferPresenter().attachView<OrderTransferPresenter>(this)
    override fun getLayoutId() = R.layout.act_order_transfer

    override fun initView(savedInstanceState: Bundle?) {
        areaId = intent.getStringExtra("areaId") ?: ""
        areaName = intent.getStringExtra("areaName") ?: ""

        mHeaderLayout?.setIvTitleTv("订单转派", "确定")
        mHeaderLayout?.setTvRightSelected(true)


        // The model's customer area replaces the values read from the intent just above; a null
        // model or a null field leaves empty strings.
        areaId = model?.customerArea ?: ""
        areaName = model?.customerAreaText ?: ""

        val mTvAddr = findViewById<TextView>(R.id.mTvAddr)
        mTvAddr.text = model?.serviceArea
        val mTvTime = findViewById<TextView>(R.id.mTvTime)
        mTvTime.text = model?.customerAddr

        val mServiceArea = findViewById<ItemSelectLayout>(R.id.mServiceArea)
        mServiceArea.setContent(model?.serviceArea)
        // Picking a new address clears the chosen organization, so one picked for a previous area
        // cannot be submitted.
        findViewById<ItemSelectLayout>(R.id.mServiceArea).setOnAddr {
            findViewById<ItemSelectLayout>(R.id.mOrgs).setContentEmpty()
        }
        findViewById<ItemSelectLayout>(R.id.mOrgs).setOnClick {
            val address = findViewById<ItemSelectLayout>(R.id.mServiceArea).getAddr()
            // Without a selected address, the last known area, at first the model's, is used for
            // the lookup.
            if (address != null) {
                areaId = address.areaId ?: ""
                areaName = address.area ?: ""
            }
            getNeedOrgs()
        }
    }
    fun getNeedOrgs() {
        show()
        mPresenter.getNeedOrgs(areaId, areaName)
    }

    override fun onTvRightClick() {
        if (findViewById<ItemSelectLayout>(R.id.mOrgs).isEmpty()) {
            ToastUtils.showToast("不能为空")
            return
        }

        // With a null model nothing is sent and no error is shown.
        model?.apply {
            mPresenter.orderChange(
                this@OrderTransferAct.id,
                orgid,
                customerProvinceText ?: "",
                customerCityText ?: "",
                customerAreaText ?: ""
            )
        }

    }

    override fun orderChangeSuc() {
        SuccessPopUtils.getInstance()
            .createSuccessPrompt(this)
            .setContent("订单转派成功!")
            .show(mRootView)
            .dismissDelayed(this)
        RxBus.instance().post(12, 1)
        RxBus.instance().post(11, 1)
    }

    /**
     * Created once and reused, so each getNeedOrgs call replaces its data and its click listener.
     */
    private val mDialogOrg: BottomItemDialog<NeedOrgsModel> by lazy {
        BottomItemDialog<NeedOrgsModel>()
    }

    override fun getNeedOrgs(list: List<NeedOrgsModel>) {
        mDialogOrg.setDatas(list)
        mDialogOrg.setonItemClickListener { itemView, position, cmodel ->
                if (cmodel.id == model?.orgId) {
                    ToastUtils.showToast("订单已在该机构下")
                    return@setonItemClickListener
                }
                orgid = cmodel.id ?: ""
                findViewById<ItemSelectLayout>(R.id.mOrgs).setContent(cmodel.name)
            }
        mDialogOrg.show(supportFragmentManager, "mDialogOrg")
    }
}
