/*
 * Holds one deposit option: its description as the name, the amount as preformatted text, the Id
 * sent when paying, and a checked flag.
 */
package com.bravitor.app.model.deposit;

public class BatteryDepositEntity {
    private String Name;
    private String Money;
    private boolean isChecked;
    private String Id;
    public BatteryDepositEntity(String name, String money, boolean isCheched,String Id) {
        Money = money;
        Name = name;
        this.isChecked = isCheched;
        this.Id=Id;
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
