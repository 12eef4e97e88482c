package com.dorlador.app.module.home.model;

import java.util.List;

/**
 * The two menu grids of the office page (brand API Menu/GetMenuList): work menus and
 * administrative menus.
 */
public class MenuListModel {

    private List<MenuModel> WorkMenuList;
    private List<MenuModel> ExecuteMenuList;

    public List<MenuModel> getWorkMenuList() {
        return WorkMenuList;
    }

    public void setWorkMenuList(List<MenuModel> WorkMenuList) {
        this.WorkMenuList = WorkMenuList;
    }

    public List<MenuModel> getExecuteMenuList() {
        return ExecuteMenuList;
    }

    public void setExecuteMenuList(List<MenuModel> ExecuteMenuList) {
        this.ExecuteMenuList = ExecuteMenuList;
    }
}
