/*
 * Plain model with one private string field and no methods to read or set it.
 */
package briverel.common.sqlite.orderservice;

public class OrderServiceInfoModel {

    private String orderNumber;// 工单号

}
