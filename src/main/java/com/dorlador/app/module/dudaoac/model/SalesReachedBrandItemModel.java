/*
 * Describes one row of the sales achievement check with strings for id, name, monthly target,
 * total and rate. A boolean marks the key-product rows, and every field has a plain getter and
 * setter.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A category or key product in the sales achievement check; Important marks the rows of the key products section.
 */
public class SalesReachedBrandItemModel {

    private String CategoryId;
    private String Name;
    /**
     * Important is a primitive boolean, so a row counts as a category (false) unless
     * setImportant(true) is called.
     */
    private boolean Important;
    /**
     * Target, total and rate are all text. Nothing here computes MonSalesRate from MonthTotal and
     * MonthTarget, so it holds whatever value was set.
     */
    private String MonthTarget;
    private String MonthTotal;
    private String MonSalesRate;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isImportant() {
        return Important;
    }

    public void setImportant(boolean Important) {
        this.Important = Important;
    }

    public String getMonthTarget() {
        return MonthTarget;
    }

    public void setMonthTarget(String MonthTarget) {
        this.MonthTarget = MonthTarget;
    }

    public String getMonthTotal() {
        return MonthTotal;
    }

    public void setMonthTotal(String MonthTotal) {
        this.MonthTotal = MonthTotal;
    }

    public String getMonSalesRate() {
        return MonSalesRate;
    }

    public void setMonSalesRate(String MonSalesRate) {
        this.MonSalesRate = MonSalesRate;
    }
}
