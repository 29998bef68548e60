/*
 * Passes battery-order network calls to BatteryOrderModel and routes each reply to the
 * BatteryOrderView. Each public method hands its arguments to the model with a RequestCallback and
 * returns the model's Request. Every callback first checks getContext() and drops the reply when
 * it is null; otherwise it calls the view method for that request. Query and finish-order replies
 * share getSucceed and getFailed, so a view that issues both cannot tell which request answered.
 */
package com.bravitor.app.model.battery;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

public class BatteryOrderPresenter extends BasePresenter<BatteryOrderView> {
    private BatteryOrderModel batteryOrderModel;
    public BatteryOrderPresenter(Activity context) {
        super(context);
        // The model gets the same Activity as the presenter and is created once per presenter.
        batteryOrderModel=new BatteryOrderModel(context);
    }


    /**
     * data is the order id; the reply goes to getBatteryOrderDetailSucceed or
     * getBatteryOrderDetailFailed.
     */
    public Request GetBatteryOrderBatteryOrderDetail(String data) {
        return batteryOrderModel.GetBatteryOrderBatteryOrderDetail(data, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getBatteryOrderDetailSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getBatteryOrderDetailFailed(result);
            }
        });
    }
    /**
     * 电池订单查询
     *
     * @param CurrentPage 当前页码
     * @param Count 每页数量
     */
    public Request GetBatteryOrderQueryOrders( int CurrentPage,int Count) {
        // Replies land in getSucceed/getFailed, the same view methods GetBatteryFinishOrder uses.
        return batteryOrderModel.GetBatteryOrderQuery(CurrentPage,Count,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(result);
            }
        });
    }
    /**
     * 提交电池订单操作
     *
     * @param operateType 操作类型（1 更换电池，4 取消订单）
     */
    public Request GetBatteryFinishOrder(int operateType,String OldBatteryID, String NewBatteryID, String orderId) {
        // The battery ids pass through unchanged: BatteryOrderOperateActivity sends both empty
        // with type 4, and changeBattaryActivity sends the shown numbers with type 1.
        return batteryOrderModel.GetBatteryFinishOrder(operateType,OldBatteryID,NewBatteryID,orderId,new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(result);
            }
        });
    }

    /**
     * 请求微信支付套餐
     */
    public Request WxBatteryTaoCanPay( String OrderNumber) {
        // OrderNumber is the order id from the pay button; a success reply goes to
        // getWxpaySucceed, which parses it as payment JSON.
        return batteryOrderModel.WxBatteryTaoCanPay(OrderNumber, new RequestCallback() {
            @Override
            public void onSucceed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getWxpaySucceed(result);
            }

            @Override
            public void onFailed(int what, String result) {
                if (getContext() == null) {
                    return;
                }
                getView().getWxpayFailed(result);
            }
        });
    }


}
