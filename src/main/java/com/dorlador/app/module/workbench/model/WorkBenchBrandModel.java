/*
 * Serializable holder for one company brand: an int id, name, code, logo and theme photo
 * references, a core flag, API, message and manage URLs, a help id, two further codes and a token.
 * It has no logic beyond plain getters and setters that read and write the fields directly.
 */
package com.dorlador.app.module.workbench.model;

import java.io.Serializable;

public class WorkBenchBrandModel implements Serializable {
    private String token;
    /**
     * An int, so an unset id reads as 0, not null.
     */
    private int CompanyBrandId;
    private String name;
    private String code;
    private String logo_photo;
    private String theme_photo;
    /**
     * A boolean that reads as false until set, exposed through isCore and setCore.
     */
    private boolean IsCore;
    private String ApiUrl;
    private String HelpId;
    private String MsgUrl;
    private String ManageUrl;
    private String wise;
    private String ishanggangCode;

    public int getCompanyBrandId() {
        return CompanyBrandId;
    }

    public void setCompanyBrandId(int companyBrandId) {
        CompanyBrandId = companyBrandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Declared to return Object even though the field is a String, so callers must cast or call
     * toString to use it as text.
     */
    public Object getLogo_photo() {
        return logo_photo;
    }

    public void setLogo_photo(String logo_photo) {
        this.logo_photo = logo_photo;
    }

    public String getTheme_photo() {
        return theme_photo;
    }

    public void setTheme_photo(String theme_photo) {
        this.theme_photo = theme_photo;
    }

    public boolean isCore() {
        return IsCore;
    }

    public void setCore(boolean core) {
        IsCore = core;
    }

    public String getApiUrl() {
        return ApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        ApiUrl = apiUrl;
    }

    public String getHelpId() {
        return HelpId;
    }

    public void setHelpId(String helpId) {
        HelpId = helpId;
    }

    public String getMsgUrl() {
        return MsgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        MsgUrl = msgUrl;
    }

    public String getManageUrl() {
        return ManageUrl;
    }

    public void setManageUrl(String manageUrl) {
        ManageUrl = manageUrl;
    }

    public String getWise() {
        return wise;
    }

    public void setWise(String wise) {
        this.wise = wise;
    }

    public String getIshanggangCode() {
        return ishanggangCode;
    }

    public void setIshanggangCode(String ishanggangCode) {
        this.ishanggangCode = ishanggangCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
