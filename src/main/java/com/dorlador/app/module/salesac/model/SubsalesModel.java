/*
 * Plain holder of a store sub-brand's id and name with getters and setters; it has the same fields
 * as StockSubBrandModel.
 */
package com.dorlador.app.module.salesac.model;

/**
 * A sub-brand of the store.
 */
public class SubsalesModel {
    private String SubBrandId;
    private String SubBrandName;

    public String getSubBrandId() {
        return SubBrandId;
    }

    public void setSubBrandId(String subBrandId) {
        SubBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return SubBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        SubBrandName = subBrandName;
    }
}
