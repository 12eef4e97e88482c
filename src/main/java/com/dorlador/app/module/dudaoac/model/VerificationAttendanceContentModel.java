package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * One page of the attendance check: one row per user.
 */
public class VerificationAttendanceContentModel {

    private List<VerificationAttendanceUserModel> List;

    public List<VerificationAttendanceUserModel> getList() {
        return List;
    }

    public void setList(List<VerificationAttendanceUserModel> List) {
        this.List = List;
    }
}
