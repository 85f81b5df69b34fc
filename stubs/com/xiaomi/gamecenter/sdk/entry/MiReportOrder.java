// Stand-in for the Xiaomi game-center SDK: a delivery report for an order.
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    public String cpOrderId;
    public boolean delivery;
    public String errMsg;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
