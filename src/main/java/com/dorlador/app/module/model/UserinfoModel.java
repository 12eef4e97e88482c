package com.dorlador.app.module.model;

/**
 * The logged-in user's name and user number (brand API User/GetUserInfo).
 */
public class UserinfoModel {

    private String UserName;
    private String UserNo;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }
}
