package com.dorlador.app.module.home.model;

import java.util.List;

/**
 * One section of the brand workbench's native module grid (brand API Menu/GetBrandMenuList).
 * WorkMenuType is the section title; a title containing "其它" marks the section that the brand
 * assemblies are appended to.
 */
public class MenuContentModel {

    private String WorkMenuType;
    private List<MenuModel> ExecuteMenuList;

    public String getWorkMenuType() {
        return WorkMenuType;
    }

    public void setWorkMenuType(String WorkMenuType) {
        this.WorkMenuType = WorkMenuType;
    }

    public List<MenuModel> getExecuteMenuList() {
        return ExecuteMenuList;
    }

    public void setExecuteMenuList(List<MenuModel> ExecuteMenuList) {
        this.ExecuteMenuList = ExecuteMenuList;
    }
}
