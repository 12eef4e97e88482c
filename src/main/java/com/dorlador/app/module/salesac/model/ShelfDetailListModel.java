/*
 * Plain holder pairing a sub-brand id and name with that sub-brand's shelf count, each with a
 * getter and setter and no logic of its own.
 */
package com.dorlador.app.module.salesac.model;

/**
 * Display (shelf) count of one sub-brand.
 */
public class ShelfDetailListModel {
    private String SubBrandId;
    private String SubBrandName;
    /**
     * A double rather than an int, so fractional counts pass through; it reads 0.0 until set.
     */
    private double Count;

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

    public double getCount() {
        return Count;
    }

    public void setCount(double count) {
        Count = count;
    }
}
