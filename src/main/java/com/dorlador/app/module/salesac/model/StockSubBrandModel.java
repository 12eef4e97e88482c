/*
 * Plain holder of a sub-brand's id and name with getters and setters; field for field it matches
 * SubsalesModel but is a separate type.
 */
package com.dorlador.app.module.salesac.model;

/**
 * A sub-brand of the store for stock entry.
 */
public class StockSubBrandModel {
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
