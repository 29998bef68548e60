/*
 * Read-only pair of a battery number and a creation time string, built from one JSON element of
 * the replacement log and read by the adapter.
 */
package com.bravitor.app.model.batteryUseRecord;

public class BatteryUseEntity {
    private String NewBatteryNumber;
    private String CreatorTime;

    public BatteryUseEntity(String NewBatteryNumber,String CreatorTime)
    {
        this.CreatorTime=CreatorTime;
        this.NewBatteryNumber=NewBatteryNumber;
    }

    public String getNewBatteryNumber() {
        return NewBatteryNumber;
    }

    public String getCreatorTime() {
        return CreatorTime;
    }
}
