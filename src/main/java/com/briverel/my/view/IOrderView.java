/*
 * Callbacks an order screen implements: order lists, progress entries, cancel and detail results,
 * then error and completion. All but getPressureTestDetail are abstract, so every implementer must
 * override them. getPressureTestDetail defaults to doing nothing.
 */
package com.briverel.my.view;

import com.briverel.base.base.view.IBaseView;
import com.briverel.my.entity.OrderEntity;
import com.briverel.my.entity.OrderProcessEntity;

import java.util.List;

import briverel.common.model.PressureTestDetailModel;

/**
 * 我-订单信息 (Java: the screens override with both T and T?)
 */
public interface IOrderView extends IBaseView {

    void onOrderData(List<OrderEntity> result);

    void onProcessData(List<OrderProcessEntity> result);

    void onOrderCancelData(String result);

    /**
     * 请求错误
     */
    void onError();

    /**
     * 请求完成
     */
    void onComplete();

    void onOrderInfoData(OrderEntity result);

    default void getPressureTestDetail(PressureTestDetailModel model) {
    }
}
