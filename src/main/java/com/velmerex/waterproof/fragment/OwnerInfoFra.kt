/*
 * Binds an owner and customer info form to a BaseInfoOtherModel handed in through setData, and
 * writes each edit straight back into that model. initView wires the listeners once. setData then
 * stores the model, sets up the order-person type picker and fills the fields. It also loads
 * pressure test pictures into a horizontal list unless orderServiceType is 2. Every write goes
 * through _params with safe calls, so edits made before setData are dropped.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.adapter.ServicePictureAddItemAdapter
import com.velmerex.waterproof.databinding.FraOwnerInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.Config
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.DictUtils

class OwnerInfoFra: LazyFragment<FraOwnerInfoBinding, BaseInfoAddVM>() {

    /**
     * Built on first use; setPressureTests is passed as the adapter's callback, so pressureTests
     * is recomputed whenever the adapter invokes it.
     */
    private val mZbkzpAdapter by lazy {
        ServicePictureAddItemAdapter(mContext as AbsActivity<*>, Config.offlineFlag){ setPressureTests() }
    }

    /**
     * Model under edit; null until setData runs.
     */
    private var _params: BaseInfoOtherModel? = null

    // Joins the ids of all uploaded pictures into the comma separated pressureTests field
    fun setPressureTests(){
        // Entries whose url is null or empty are filtered out, so two uploaded pictures with ids 5
        // and 8 plus an empty entry give "5,8".
        mZbkzpAdapter.getData().filter { !it?.url.isNullOrEmpty() }.map { it?.id }.apply {
            _params?.pressureTests = TextUtils.join(",", this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            // Stores the chosen code, then re-evaluates whether the customer-present picker is
            // shown.
            isPresent.setItemClick(mContext, "presentStatus"){ p,m->
                _params?.customerInfo?.isPresent = m?.codeInt
                showCustomerPresent()
            }
            isCustomerPresent.setItemClick(mContext, "customerPresent"){ p,m->
                _params?.customerInfo?.isCustomerPresent = m?.codeInt
            }
            customerName.setTextChange(mContext){ _params?.customerInfo?.customerName = it }
            customerPhone.setTextChange(mContext){ _params?.customerInfo?.customerPhone = it }
            orderPerson.setTextChange(mContext){
                _params?.customerInfo?.orderPerson = it
                // The top-level orderPerson mirrors this edit only while the model's
                // orderPersonType equals the chosen type; two nulls also count as equal.
                if (_params?.orderPersonType == _params?.customerInfo?.orderPersonType) {
                    _params?.orderPerson = it
                }
            }
            orderPersonPhone.setTextChange(mContext){
                _params?.customerInfo?.orderPersonPhone = it
                if (_params?.orderPersonType == _params?.customerInfo?.orderPersonType) {
                    _params?.orderPersonPhone = it
                }
            }

            vRvZbkzp.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // A null entry is seeded before attaching; setPressureTests skips it because its url
            // reads as null.
            mZbkzpAdapter.add(null)
            vRvZbkzp.adapter = mZbkzpAdapter

        }
    }



    override fun initObserve() {

    }

    private fun showCustomerPresent() {
        binding?.apply {
            // Only code 1 shows the picker; any other value, including null, hides it.
            if (_params?.customerInfo?.isPresent == 1){
                visible(isCustomerPresent)
                isCustomerPresent.setContent(DictUtils.getDictName("customerPresent", _params?.customerInfo?.isCustomerPresent))
            }else{
                gone(isCustomerPresent)
            }
        }
    }

    fun setData(params: BaseInfoOtherModel? = null){
        _params = params
        params?.customerInfo?.let { info ->
            binding?.apply {
                // The dictionary key depends on service type 2. A picked code of 1 copies the
                // customer's name and phone. A code equal to the top-level orderPersonType
                // restores the top-level contact. A code equal to principalType uses the project
                // manager. Any other code clears both.
                orderPersonType.setItemClick(mContext, if (_params?.orderServiceType == 2)  "personTypeHeating" else "personType"){ p,m->
                    _params?.customerInfo?.orderPersonType = m?.codeInt
                    _params?.customerInfo?.orderPersonTypeName = m?.name
                    if (m?.codeInt == 1) {
                        setOrderPerson(info.customerName, info.customerPhone)
                    } else if (_params?.orderPersonType == m?.codeInt) {
                        setOrderPerson(_params?.orderPerson, _params?.orderPersonPhone)
                    } else if (_params?.principalInfo?.principalType == m?.codeInt) {
                        setOrderPerson(_params?.principalInfo?.projectManager, _params?.principalInfo?.projectManagerPhone)
                    } else {
                        setOrderPerson(null, null)
                    }
                }

                isPresent.setContent(DictUtils.getDictName("presentStatus", info.isPresent))
                showCustomerPresent()

                customerName.setContent(info.customerName)
                customerPhone.setContent(info.customerPhone)

                if (_params?.orderServiceType == 2) {
                    gone(vWidgetZbk)
                    gone(vRvZbkzp)
                } else {
                    visible(vWidgetZbk)
                    visible(vRvZbkzp)
                    // Null or empty pressureTests passes null to the adapter; otherwise it is
                    // parsed as a JSON array of FileModel.
                    val tests = if (_params?.pressureTests.isNullOrEmpty()) null else JSON.parseArray(_params?.pressureTests, FileModel::class.java)
                    mZbkzpAdapter.notifyData(tests)
                    // Rewrites pressureTests in joined-id form from whatever the adapter now
                    // holds.
                    setPressureTests()
                }

                // Filled last, from customerInfo, after the type picker has been wired.
                orderPerson.setContent(info.orderPerson)
                orderPersonPhone.setContent(info.orderPersonPhone)
                orderPersonType.setContent(info.orderPersonTypeName)
            }

        }
    }

    /**
     * Writes both values into customerInfo and the visible fields; passing nulls clears them.
     */
    private fun setOrderPerson(_orderPerson: String?, _orderPersonPhone: String?) {
        binding?.apply {
            _params?.customerInfo?.orderPerson = _orderPerson
            _params?.customerInfo?.orderPersonPhone = _orderPersonPhone
            orderPerson.setContent(_orderPerson)
            orderPersonPhone.setContent(_orderPersonPhone)
        }
    }
}
