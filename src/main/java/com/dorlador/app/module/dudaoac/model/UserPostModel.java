/*
 * Pairs a post's id with its name, both strings read and written through plain accessors and null
 * until set.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A post (职位) a store seller can hold.
 */
public class UserPostModel {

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
