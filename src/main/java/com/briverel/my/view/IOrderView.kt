package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import briverel.common.model.PressureTestDetailModel

/**
 * 我-订单信息
 */
interface IOrderView : IBaseView {

    fun onOrderData(result: List<OrderEntity>)

    fun onProcessData(result: List<OrderProcessEntity>)

    fun onOrderCancelData(result: String)

    /**
     * 请求错误
     */
    fun onError()

    /**
     * 请求完成
     */
    fun onComplete()

    fun onOrderInfoData(result: OrderEntity)
    fun getPressureTestDetail(model: PressureTestDetailModel){}
}
