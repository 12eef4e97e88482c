package com.dorlador.app.module.workbench.model;

/**
 * The user's profile in one brand (/CompanyBrand/GetCompanyUserInfo). The app adds the user
 * name and the ubaby server addresses before handing it, as JSON, to the web app SDK, which reads
 * the key "UserNo" (renamed there to "UseNo").
 */
public class WorkBenchUserModel {

    private String UserNo;
    private String UserPosition;
    private String AlUserName;
    private String ServerUrl;
    private String ImgServerUrl;

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String UserNo) {
        this.UserNo = UserNo;
    }

    public String getUserPosition() {
        return UserPosition;
    }

    public void setUserPosition(String UserPosition) {
        this.UserPosition = UserPosition;
    }

    public String getAlUserName() {
        return AlUserName;
    }

    public void setAlUserName(String AlUserName) {
        this.AlUserName = AlUserName;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String ServerUrl) {
        this.ServerUrl = ServerUrl;
    }

    public String getImgServerUrl() {
        return ImgServerUrl;
    }

    public void setImgServerUrl(String ImgServerUrl) {
        this.ImgServerUrl = ImgServerUrl;
    }
}
