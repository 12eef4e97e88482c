/*
 * Request body of a black-point allocation, filled through its setters and turned into JSON by
 * toString. The field names become the JSON keys exactly as capitalised, so renaming a field
 * changes what the server receives.
 */
package com.dorlador.app.module.model;

import java.util.List;

/**
 * The request body of a black-point goods allocation: sender, date (yyyy-MM-dd), the store the goods leave
 * (FMStoreId), the products, the uploaded photo path, and the receiving store: TGStoreId (picked) or
 * TGWastonStoreCode (typed Watsons code).
 */
public class BlackPointAllocateModel {

    private String CurrentUserId;
    private String CreateTime;
    private String FMStoreId;
    /**
     * Each product row is nested as a JSON object whose keys are FtpSubmitListModel's own field
     * names.
     */
    private List<FtpSubmitListModel> FtpSubmitList;
    /**
     * Holds only a path string; the image itself is not part of this body.
     */
    private String DeploymentImgPath;
    private String TGStoreId;
    private String TGWastonStoreCode;

    public String getCurrentUserId() {
        return CurrentUserId;
    }

    public void setCurrentUserId(String CurrentUserId) {
        this.CurrentUserId = CurrentUserId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getFMStoreId() {
        return FMStoreId;
    }

    public void setFMStoreId(String FMStoreId) {
        this.FMStoreId = FMStoreId;
    }

    public List<FtpSubmitListModel> getFtpSubmitList() {
        return FtpSubmitList;
    }

    public void setFtpSubmitList(List<FtpSubmitListModel> FtpSubmitList) {
        this.FtpSubmitList = FtpSubmitList;
    }

    public String getDeploymentImgPath() {
        return DeploymentImgPath;
    }

    public void setDeploymentImgPath(String DeploymentImgPath) {
        this.DeploymentImgPath = DeploymentImgPath;
    }

    public String getTGStoreId() {
        return TGStoreId;
    }

    public void setTGStoreId(String TGStoreId) {
        this.TGStoreId = TGStoreId;
    }

    public String getTGWastonStoreCode() {
        return TGWastonStoreCode;
    }

    public void setTGWastonStoreCode(String TGWastonStoreCode) {
        this.TGWastonStoreCode = TGWastonStoreCode;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. With Gson's default settings, null fields are left out
        // of the JSON, so a receiving-store field that was never set does not appear at all.
        return new com.google.gson.Gson().toJson(this);
    }
}
