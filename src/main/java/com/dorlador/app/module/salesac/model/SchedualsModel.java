package com.dorlador.app.module.salesac.model;

import java.util.List;

/**
 * The schedule of a month: one detail per shift or leave code.
 */
public class SchedualsModel {

    private List<SchedualDetailModel> SchedualDetail;

    public List<SchedualDetailModel> getSchedualDetail() {
        return SchedualDetail;
    }

    public void setSchedualDetail(List<SchedualDetailModel> SchedualDetail) {
        this.SchedualDetail = SchedualDetail;
    }
}
