package com.dorlador.app.module.workbench.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * An entry of the brand's module grid: a section header, or a module.
 */
public class WorkBenchBrandSection extends SectionEntity<WorkBenchMenuModel> {

    public WorkBenchBrandSection(boolean isHeader, String header, String extra) {
        super(isHeader, header);
    }

    public WorkBenchBrandSection(WorkBenchMenuModel model) {
        super(model);
    }
}
