/*
 * Immutable pair of a cabinet port's display name and id, both fixed by the constructor, with no
 * setters.
 */
package com.bravitor.app.model.chargingcabinet;

/**
 * 充电柜的一个接口：No（显示并作为开门的接口号）和 ID
 */
public class ChargingCabinetEntity {

    private String name;
    private String id;

    public ChargingCabinetEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
