package com.dorlador.app.module.sales.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the visit check details list: a user header (carrying the user) or one store visit
 * of that user (in t).
 */
public class VisitCheckDetailsSection extends SectionEntity<VisitCheckDetailsStoreModel> {

    private VisitCheckDetailsUserModel userModel;

    public VisitCheckDetailsSection(boolean isHeader, String header, VisitCheckDetailsUserModel userModel) {
        super(isHeader, header);
        this.userModel = userModel;
    }

    public VisitCheckDetailsSection(VisitCheckDetailsStoreModel storeModel) {
        super(storeModel);
    }

    public VisitCheckDetailsUserModel getUserModel() {
        return userModel;
    }
}
