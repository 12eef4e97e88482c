package com.dorlador.app.module.dudaoac.model;

/**
 * A submitter ("提报人") that can filter the questionnaire results; Check is the row's tick in the chooser.
 */
public class QuestionnaireQueryUserModel {

    private String UserId;
    private String UserName;
    private String Mobile;
    private boolean Check;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean Check) {
        this.Check = Check;
    }
}
