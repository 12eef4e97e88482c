/*
 * Wraps the list of AdventSkuModel entries in one object; the list stays null until it is set.
 */
package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * The SKUs of a near-expiry collection.
 */
public class AdventSkuListModel {

    private List<AdventSkuModel> AdventSkuList;

    public List<AdventSkuModel> getAdventSkuList() {
        return AdventSkuList;
    }

    public void setAdventSkuList(List<AdventSkuModel> AdventSkuList) {
        this.AdventSkuList = AdventSkuList;
    }
}
