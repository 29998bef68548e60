/*
 * Holds one socket's values from the detail reply: three strings and four ints. The constructor
 * takes them in field order, and the getters only read them.
 */
package com.bravitor.app.model.AllianceBusiness.ChargingPiles.detail;

public class AllianceBusinessChargingPilesDetailEntity {

    private String SocketNo;
    private String SocketStatus;
    private String OnlineStatus;
    /**
     * The first of two use counters; the detail adapter adds this one and ServicePointUseCard
     * together for the displayed use count.
     */
    private int ServicePointUse;
    private int ServicePointUseCard;
    /**
     * Passed through unchanged from the reply's DurationOfUse, read with getInt.
     */
    private int DurationOfUse;
    /**
     * Read with getInt from the reply. The detail adapter does not display it.
     */
    private int Status;


    public AllianceBusinessChargingPilesDetailEntity(String SocketNo,String SocketStatus, String OnlineStatus,int ServicePointUse,int ServicePointUseCard,int DurationOfUse,int Status) {
        this.SocketNo=SocketNo;
        this.SocketStatus=SocketStatus;
        this.OnlineStatus=OnlineStatus;
        this.ServicePointUse=ServicePointUse;
        this.ServicePointUseCard = ServicePointUseCard;
        this.DurationOfUse = DurationOfUse;
        this.Status = Status;
    }

    public int getDurationOfUse() {
        return DurationOfUse;
    }

    public int getServicePointUseCard() {
        return ServicePointUseCard;
    }

    public int getServicePointUse() {
        return ServicePointUse;
    }

    public int getStatus() {
        return Status;
    }

    public String getOnlineStatus() {
        return OnlineStatus;
    }

    public String getSocketNo() {
        return SocketNo;
    }

    public String getSocketStatus() {
        return SocketStatus;
    }
}
