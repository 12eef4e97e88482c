package com.dorlador.app.module.dudaoac.model;

/**
 * A SKU that can be reported in the single-item sales.
 */
public class SkuModel {

    private String SkuGuid;
    private String SkuShortName;

    public String getSkuGuid() {
        return SkuGuid;
    }

    public void setSkuGuid(String SkuGuid) {
        this.SkuGuid = SkuGuid;
    }

    public String getSkuShortName() {
        return SkuShortName;
    }

    public void setSkuShortName(String SkuShortName) {
        this.SkuShortName = SkuShortName;
    }
}
