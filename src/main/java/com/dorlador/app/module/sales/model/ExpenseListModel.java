/*
 * Holds one expense row of a claim as plain text fields. ExpenseModel keeps these rows in
 * ReimburseList, and both classes are Serializable.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;

/**
 * One row of an expense claim.
 */
public class ExpenseListModel implements Serializable {

    private String TypeCode;
    private String Type;
    /**
     * Cost is text, not a number. Nothing here checks that the rows add up to the claim's
     * TotalCost.
     */
    private String Cost;
    private String Detail;
    private String Remark;
    private String Attach;

    public String getTypeCode() {
        return TypeCode;
    }

    public void setTypeCode(String TypeCode) {
        this.TypeCode = TypeCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String Cost) {
        this.Cost = Cost;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getAttach() {
        return Attach;
    }

    public void setAttach(String Attach) {
        this.Attach = Attach;
    }
}
