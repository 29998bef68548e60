/*
 * Holds one charging pile row parsed from the list reply: device number, socket counts as strings,
 * money, status and creation time. Values are set only in the constructor and are read through
 * getters.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles;

public class AllianceBusinessChargingPilesEntity {

    private String DeviceNo;
    private String SocketNumber;
    private String UseSocketNumber;
    private double PayMoney;
    private String Status;
    private String dtime;

    /**
     * Parameter order differs from field order, with status before money and the socket counts
     * last, so callers must pass arguments in this order. dtime is an empty string when the reply
     * lacked it.
     */
    public AllianceBusinessChargingPilesEntity(String DeviceNo,String Status, double PayMoney,String dtime,String SocketNumber,String UseSocketNumber) {
        this.Status=Status;
        this.UseSocketNumber=UseSocketNumber;
        this.SocketNumber=SocketNumber;
        this.DeviceNo = DeviceNo;
        this.PayMoney = PayMoney;
        this.dtime = dtime;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }
    public String getSocketNumber() {
        return SocketNumber;
    }

    public String getUseSocketNumber() {
        return UseSocketNumber;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public String getStatus() {
        return Status;
    }

    public String getDtime() {
        return dtime;
    }
}
