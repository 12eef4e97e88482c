/*
 * Holds one expense claim. ExpenseListAdapter shows its period, store name, total and status, and
 * shows each null as empty text. The claim and its row type both implement Serializable, so a
 * claim can be serialised whole as long as the list instance itself can be.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;
import java.util.List;

/**
 * An expense claim: period, store, total, status ("未审批", "审批中", "已同意", "已拒绝"), its
 * rows and its photos (URLs joined by ";").
 */
public class ExpenseModel implements Serializable {

    private String Id;
    /**
     * Status is shown in the list exactly as sent, with no mapping from a code to a label.
     */
    private String Status;
    private String StrStartTime;
    private String StrEndTime;
    /**
     * StoreId has a getter but no setter, so it is filled only by means other than a setter and
     * otherwise stays null.
     */
    private String StoreId;
    private String StoreName;
    /**
     * TotalCost is text. ExpenseListAdapter puts ￥ in front of it, so a null total shows the sign
     * alone.
     */
    private String TotalCost;
    private List<ExpenseListModel> ReimburseList;
    private String Photos;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStrStartTime() {
        return StrStartTime;
    }

    public void setStrStartTime(String StrStartTime) {
        this.StrStartTime = StrStartTime;
    }

    public String getStrEndTime() {
        return StrEndTime;
    }

    public void setStrEndTime(String StrEndTime) {
        this.StrEndTime = StrEndTime;
    }

    public String getStoreId() {
        return StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getTotalCost() {
        return TotalCost;
    }

    public void setTotalCost(String TotalCost) {
        this.TotalCost = TotalCost;
    }

    public List<ExpenseListModel> getReimburseList() {
        return ReimburseList;
    }

    public void setReimburseList(List<ExpenseListModel> ReimburseList) {
        this.ReimburseList = ReimburseList;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String Photos) {
        this.Photos = Photos;
    }
}
