package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * One store in the attendance verification, with the attendance of its users.
 */
public class VerificationAttendanceListModel {

    private String StoreName;
    private List<VerificationAttendanceUserModel> List;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public List<VerificationAttendanceUserModel> getList() {
        return List;
    }

    public void setList(List<VerificationAttendanceUserModel> List) {
        this.List = List;
    }
}
