/*
 * Drives a ListView of promoters, each row showing name, account number and whether they have
 * submitted. updateDate swaps in a new list and redraws. getView reuses rows through a ViewHolder
 * kept in the view's tag.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.PromoterModel;

import java.util.List;

public class PromoterAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getView read this list directly, so it must be non-null.
     */
    private List<PromoterModel> promoterModels;

    public PromoterAdapter(Context context, List<PromoterModel> promoterModels) {
        this.context = context;
        this.promoterModels = promoterModels;
    }

    /**
     * Swaps the list reference without copying it and redraws all rows.
     */
    public void updateDate(List<PromoterModel> promotionModelList) {
        this.promoterModels = promotionModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promoterModels.size();
    }

    @Override
    public PromoterModel getItem(int position) {
        return promoterModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_promoter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PromoterModel item = promoterModels.get(position);
        holder.name.setText(item.getPromoterName());
        holder.account.setText(item.getPromoterNo());
        // getFinished is a Boolean that may be null, and null counts as not submitted. Only true
        // gives 已提报 in huistock, while false or null give 未提报 in kcred.
        holder.status.setText((item.getFinished() != null && item.getFinished()) ? "已提报" : "未提报");
        holder.status.setTextColor((item.getFinished() != null && item.getFinished()) ? context.getResources().getColor(R.color.huistock) : context.getResources().getColor(R.color.kcred));
        return convertView;
    }

    /**
     * Holds the three TextViews, found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView name;
        TextView account;
        TextView status;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_promoter_name);
            account = (TextView) view.findViewById(R.id.tv_promoter_account);
            status = (TextView) view.findViewById(R.id.tv_promoter_status);

        }
    }
}
