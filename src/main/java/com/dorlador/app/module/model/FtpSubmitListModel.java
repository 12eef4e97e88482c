/*
 * One product row of an allocation body. All three values are strings, so quantities and amounts
 * travel as text and must be parsed before any arithmetic.
 */
package com.dorlador.app.module.model;

/**
 * One product row of a black-point allocation: quantity, product name and amount.
 */
public class FtpSubmitListModel {

    /**
     * These names are the JSON keys when the row is serialized inside BlackPointAllocateModel.
     */
    private String DeploymentCount;
    private String ProductName;
    private String TotalAmount;

    public String getDeploymentCount() {
        return DeploymentCount;
    }

    public void setDeploymentCount(String DeploymentCount) {
        this.DeploymentCount = DeploymentCount;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }
}
