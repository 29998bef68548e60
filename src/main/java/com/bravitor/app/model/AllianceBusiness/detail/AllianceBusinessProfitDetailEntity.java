/*
 * Immutable holder for one profit record built in AllianceBusinessProfitDetailActivity. UserName
 * holds the name already masked, and PayMoney holds the value of the response's Money key.
 * DivideInto is stored and exposed, but the adapter shown never displays it.
 */
package com.bravitor.app.model.AllianceBusiness.detail;

public class AllianceBusinessProfitDetailEntity {
    private String DeviceNo;
    private double PayMoney;
    private String UserName;
    private String dtime;
    private int ActualTime;
    private String OrderNo;
    private String DeviceInterface;
    private double ActualAmount;
    private String DivideInto;

    /**
     * Parameters run device, user name, amount, time, order, interface, minutes, ActualAmount,
     * DivideInto. This differs from the field order, so callers must follow this list.
     */
    public AllianceBusinessProfitDetailEntity(String DeviceNo, String UserName, double PayMoney,String dtime,String OrderNo,String DeviceInterface,int ActualTime,double ActualAmount,String DivideInto) {
        this.DeviceNo = DeviceNo;
        this.UserName = UserName;
        this.PayMoney = PayMoney;
        this.dtime=dtime;
        this.OrderNo=OrderNo;
        this.DeviceInterface=DeviceInterface;
        this.ActualTime=ActualTime;
        this.ActualAmount=ActualAmount;
        this.DivideInto=DivideInto;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getDeviceInterface() {
        return DeviceInterface;
    }

    public int getActualTime() {
        return ActualTime;
    }

    public double getActualAmount() {
        return ActualAmount;
    }

    public String getDivideInto() {
        return DivideInto;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public String getUserName() {
        return UserName;
    }

    public String getdtime() {
        return dtime;
    }
}
