package com.dorlador.app.module.dudaoac.model;

/**
 * One store function offered on the store visit page; Id is the function id the page switches on (0 = none).
 */
public class StoreMenuModel {

    private int Id;
    private String MenuName;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String MenuName) {
        this.MenuName = MenuName;
    }
}
