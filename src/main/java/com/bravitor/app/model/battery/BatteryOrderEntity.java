/*
 * Holds one battery order row as four strings, with the amount already formatted as text; the
 * constructor takes order number, status label, amount and order id in that order.
 */
package com.bravitor.app.model.battery;

public class BatteryOrderEntity {
    private String OrderStatus;
    private String OrderNo;
    private String  TotalMoney;
    private  String OrderID;
   public  BatteryOrderEntity( String OrderNo, String OrderStatus,String TotalMoney,String OrderID) {
        this.OrderStatus = OrderStatus;
        this.OrderNo = OrderNo;
        this.TotalMoney = TotalMoney;
       this.OrderID = OrderID;
    }
      public   String getOrderNo(){
          return OrderNo;
      }
      public   String getOrderStatus(){
        return OrderStatus;
    }
    public  String getOrderID(){
     return OrderID;
 }
    public   String   getTotalMoney(){
         return TotalMoney;
    }

}
