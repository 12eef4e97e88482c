/*
 * Mirrors one store's stock record: store identity and location fields plus a list of per-product
 * stock rows held in the nested bean. The outer class and its nested bean are plain holders; each
 * getter returns the field as set, and nothing validates or derives a value.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

public class BlackGoodsNetModel {

    /**
     * The store id here is spelled StoreID with getStoreID, while other models in this package use
     * StoreId with getStoreId, so code copying between them has to map the names by hand.
     */
    private String StoreID;
    private String StoreName;
    private String LargeArea;
    private String Province;
    private String City;
    private String HenkelStoreCode;
    private String Watsonslnventory;
    /**
     * Null until set, so a record whose setter was never called carries null rather than an empty
     * list.
     */
    private List<FtpDataListBean> FtpDataList;

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getLargeArea() {
        return LargeArea;
    }

    public void setLargeArea(String LargeArea) {
        this.LargeArea = LargeArea;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getHenkelStoreCode() {
        return HenkelStoreCode;
    }

    public void setHenkelStoreCode(String HenkelStoreCode) {
        this.HenkelStoreCode = HenkelStoreCode;
    }

    public String getWatsonslnventory() {
        return Watsonslnventory;
    }

    public void setWatsonslnventory(String Watsonslnventory) {
        this.Watsonslnventory = Watsonslnventory;
    }

    public List<FtpDataListBean> getFtpDataList() {
        return FtpDataList;
    }

    public void setFtpDataList(List<FtpDataListBean> FtpDataList) {
        this.FtpDataList = FtpDataList;
    }

    /**
     * One product's stock line inside a store record: brand, item number, name, three stock counts
     * and a status string.
     */
    public static class FtpDataListBean {

        private String Brand;
        private String ItemNumber;
        private String ProductName;
        /**
         * The three counts are ints, so an absent value reads as 0, not null. Nothing ties the
         * total to the sum of the store and in-transit counts; each is stored exactly as set.
         */
        private int StoreStock;
        private int OnWayStock;
        private int TTLStock;
        private String Status;

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getItemNumber() {
            return ItemNumber;
        }

        public void setItemNumber(String ItemNumber) {
            this.ItemNumber = ItemNumber;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public int getStoreStock() {
            return StoreStock;
        }

        public void setStoreStock(int StoreStock) {
            this.StoreStock = StoreStock;
        }

        public int getOnWayStock() {
            return OnWayStock;
        }

        public void setOnWayStock(int OnWayStock) {
            this.OnWayStock = OnWayStock;
        }

        public int getTTLStock() {
            return TTLStock;
        }

        public void setTTLStock(int TTLStock) {
            this.TTLStock = TTLStock;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
