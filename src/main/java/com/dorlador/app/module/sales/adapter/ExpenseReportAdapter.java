package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.ApplicationModel;

import java.util.List;

/**
 * The requests sent to me for approval: who asked, for what, when, and the state of the decision.
 */
public class ExpenseReportAdapter extends BaseQuickAdapter<ApplicationModel, BaseViewHolder> {

    public ExpenseReportAdapter(List<ApplicationModel> data) {
        super(R.layout.item_expense_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationModel item) {
        String status = item.getStatus() == null ? "" : item.getStatus();
        // Decided requests in grey, the others in blue.
        int color = "已同意".equals(status) || "已拒绝".equals(status) ? Color.rgb(153, 153, 153) : Color.rgb(42, 164, 233);
        helper.setText(R.id.txt_application_name, text(item.getUserName()))
                .setText(R.id.txt_application_type, text(item.getTypeName()))
                .setText(R.id.txt_application_time, text(item.getCreateTime()))
                .setText(R.id.txt_application_status, status)
                .setTextColor(R.id.txt_application_status, color);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
