package com.dorlador.app.module.home.model;

/**
 * One menu entry. Id is the native menu id that the module grids switch on (0 is skipped);
 * MenuUrl is empty for a native screen and holds a web path or address otherwise.
 */
public class MenuModel {

    private int Id;
    private String MenuName;
    private String MenuPic;
    private String MenuUrl;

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

    public String getMenuPic() {
        return MenuPic;
    }

    public void setMenuPic(String MenuPic) {
        this.MenuPic = MenuPic;
    }

    public String getMenuUrl() {
        return MenuUrl;
    }

    public void setMenuUrl(String MenuUrl) {
        this.MenuUrl = MenuUrl;
    }
}
