/*
 * Plain holder of one brand position: a string Id and its PositionName, with getters and setters
 * and no checks.
 */
package com.dorlador.app.module.model;

/**
 * One user position of the brand.
 */
public class UserPositionModel {

    private String Id;
    private String PositionName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }
}
