package com.dorlador.app.module.dudaoac.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the sales achievement list: a header ("品类销售达成情况", "重要单品销售达成情况") or a category /
 * key product carried in t.
 */
public class SalesReachedBrandSection extends SectionEntity<SalesReachedBrandItemModel> {

    public SalesReachedBrandSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SalesReachedBrandSection(SalesReachedBrandItemModel t) {
        super(t);
    }
}
