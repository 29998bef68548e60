/*
 * Holds one rental plan as shown in the grid: its name, its price as text, a checked flag, and the
 * plan ID that is passed on when the plan is chosen.
 */
package com.bravitor.app.model.chooseTaoCan;

public class BatteryChooseTaoCanEntity {

     private String Name;//名称
     private String Money;
     private boolean  isChecked;
     private String Id;

    public BatteryChooseTaoCanEntity(String name,String money,boolean isCheched,String id) {
        Money = money;
        Name = name;
        isChecked = isCheched;
        Id = id;
    }



    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getName() {
        return Name;
    }

    public String getMoney() {
        return Money;
    }

    public String getId() {
        return Id;
    }
}
