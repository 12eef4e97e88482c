/*
 * Holds one single-item sales record as seven string fields with plain getters and setters. It is
 * Serializable, so a whole record can be written out or handed on as one object.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

/**
 * 单品销量: one single-item sales record (SKU, price, unique code/IMEI, remark). The field names are the
 * JSON keys the server receives when a list of these is submitted.
 */
public class SalesModel implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it stops earlier serialized forms of this
     * class from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String Id;
    private String SkuGUid;
    private String SkuName;
    /**
     * Price is kept as text, so no number format or range is enforced here.
     */
    private String Price;
    private String Producet_Code;
    private String Remark;
    /**
     * CreateTime is a string with no format applied here, and it is null until set.
     */
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSkuGUid() {
        return SkuGUid;
    }

    public void setSkuGUid(String SkuGUid) {
        this.SkuGUid = SkuGUid;
    }

    public String getSkuName() {
        return SkuName;
    }

    public void setSkuName(String SkuName) {
        this.SkuName = SkuName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getProducet_Code() {
        return Producet_Code;
    }

    public void setProducet_Code(String Producet_Code) {
        this.Producet_Code = Producet_Code;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
