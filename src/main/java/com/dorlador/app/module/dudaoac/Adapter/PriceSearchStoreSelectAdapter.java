/*
 * Binds one row per StoreStatusModel showing the store name, labelled store number and an
 * updated/not-updated status. An alert line appears only for stores whose notice status is 1. That
 * line is built as styled text so the count stands out from its label.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.home.model.StoreStatusModel;

import java.util.List;

/**
 * 门店更新情况适配器
 */

public class PriceSearchStoreSelectAdapter extends BaseQuickAdapter<StoreStatusModel, BaseViewHolder> {


    public PriceSearchStoreSelectAdapter(List<StoreStatusModel> data) {
        super(R.layout.item_store_select_price_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreStatusModel item) {

        String alarmContent = item.getNoticeName();
        // Label and count are joined: noticeName "Alert" with skuCount 3 gives "Alert3", and the
        // spans below cover index 5 to 6, only the "3".
        String content = alarmContent + item.getSkuCount();
        float density = helper.getConvertView().getContext().getResources().getDisplayMetrics().density;
        Spannable actualContentStyle = new SpannableStringBuilder(content);
        // Both spans cover only the count, drawn in red. Its size is 16 times the screen density
        // in pixels, so a density of 2.0 gives 32 px, keeping it about 16 dp on every screen.
        actualContentStyle.setSpan(new ForegroundColorSpan(Color.RED), alarmContent.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字号
        actualContentStyle.setSpan(new AbsoluteSizeSpan((int) (16*density)), alarmContent.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Log.e(TAG, "convert: getNoticeStatus="+item.getNoticeStatus() );
        // Status 0 reads 未更新 in red, and any other value reads 已更新 in blue. setGone takes a
        // visible flag, so the alert line shows only when getNoticeStatus() is 1.
        helper.setText(R.id.txt_item_store_name, item.getStoreName())
                .setText(R.id.txt_item_store_no, "门店编号：" + item.getStoreNo())
                .setText(R.id.txt_item_store_status, item.getStoreStatus() == 0 ? "未更新" : "已更新")
                .setTextColor(R.id.txt_item_store_status, item.getStoreStatus() == 0 ? Color.RED : Color.parseColor("#298BF4"))
                .setText(R.id.txt_item_store_alarm_count, actualContentStyle)
                .setGone(R.id.txt_item_store_alarm_count, item.getNoticeStatus() == 1 ? true : false);
    }
}
