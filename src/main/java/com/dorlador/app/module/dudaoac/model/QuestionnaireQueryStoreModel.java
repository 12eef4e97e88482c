/*
 * Carries one store's id, name and number as strings, plus a boolean tick, each exposed through a
 * getter and setter with no checks.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A store that can filter the questionnaire results; Check is the row's tick in the chooser.
 */
public class QuestionnaireQueryStoreModel {

    /**
     * StoreId, StoreName and StoreNo are independent strings, and each stays null until it is set.
     */
    private String StoreId;
    private String StoreName;
    private String StoreNo;
    /**
     * Check is a primitive boolean, so a new instance starts unticked (false) until setCheck is
     * called.
     */
    private boolean Check;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreNo() {
        return StoreNo;
    }

    public void setStoreNo(String StoreNo) {
        this.StoreNo = StoreNo;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean Check) {
        this.Check = Check;
    }
}
