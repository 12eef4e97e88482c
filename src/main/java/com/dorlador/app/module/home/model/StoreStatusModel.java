package com.dorlador.app.module.home.model;

/**
 * A store with its report state, for the price and stock store pickers (brand API
 * Store/GetPriceStoreLists and Store/GetStockStores). StoreStatus 0 means not updated; NoticeStatus
 * 1 shows the alarm line NoticeName with SkuCount.
 */
public class StoreStatusModel {

    private String StoreId;
    private String StoreNo;
    private String StoreName;
    private int StoreStatus;
    private int NoticeStatus;
    private String NoticeName;
    private int SkuCount;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreNo() {
        return StoreNo;
    }

    public void setStoreNo(String StoreNo) {
        this.StoreNo = StoreNo;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public int getStoreStatus() {
        return StoreStatus;
    }

    public void setStoreStatus(int StoreStatus) {
        this.StoreStatus = StoreStatus;
    }

    public int getNoticeStatus() {
        return NoticeStatus;
    }

    public void setNoticeStatus(int NoticeStatus) {
        this.NoticeStatus = NoticeStatus;
    }

    public String getNoticeName() {
        return NoticeName;
    }

    public void setNoticeName(String NoticeName) {
        this.NoticeName = NoticeName;
    }

    public int getSkuCount() {
        return SkuCount;
    }

    public void setSkuCount(int SkuCount) {
        this.SkuCount = SkuCount;
    }
}
