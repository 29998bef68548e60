/*
 * Immutable holder for one card record parsed in AllianceBusinessCardActivity: card number, status
 * string, amount, and a time string that is empty when the response carried no time.
 */
package com.bravitor.app.model.AllianceBusiness.card;

public class AllianceBusinessCardEntity {
    private String Status;
    private String CardNo;
    private double PayMoney;
    private String dtime;


    public AllianceBusinessCardEntity(String CardNo, String Status, double PayMoney,String dtime) {
        this.Status = Status;
        this.CardNo = CardNo;
        this.PayMoney = PayMoney;
        this.dtime=dtime;
    }

    public String getCardNo() {
        return CardNo;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public String getStatus() {
        return Status;
    }

    public String getdtime() {
        return dtime;
    }
}
