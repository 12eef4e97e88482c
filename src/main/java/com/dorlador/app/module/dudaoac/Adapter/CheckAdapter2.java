/*
 * Drives a ListView of checkboxes, one per OptionModel, where any number may be ticked. Each row
 * mirrors its model's checked flag, and each toggle writes back into that same model. The list
 * therefore holds the current selection, and getData returns it. Rows are recycled through a
 * tagged ViewHolder.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.OptionModel;

import java.util.List;

/**
 * ListView  多选，保存所有选中
 */
public class CheckAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list passed to the constructor or to updateData is used as given. Its checked flags are
     * both displayed and written to here.
     */
    private List<OptionModel> optionModelList;
    private Context mContext;

    public CheckAdapter2(Context context, List<OptionModel> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        optionModelList = list;
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void updateData(List<OptionModel> list) {
        this.optionModelList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the same list object, whose isChecked flags hold the user's latest choices.
     */
    public List<OptionModel> getData() {
        return this.optionModelList;
    }


    public int getCount() {
        return optionModelList.size();
    }

    public Object getItem(int position) {
        return optionModelList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_checkbox, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The new listener must be attached before setChecked below, because setChecked fires
        // whatever listener the box holds. An old listener bound to another position would copy
        // this row's state into that other model. With this order the callback only writes this
        // row's own value back.
        addListener(holder, position);

        OptionModel optionModel = optionModelList.get(position);
        holder.cb.setText(optionModel.getName());
        holder.cb.setChecked(optionModel.isChecked());
        // While MonthreportActivity.visitStatus equals "5001030", rows are drawn disabled, so the
        // choices can be seen but not changed.
        if("5001030".equals(MonthreportActivity.visitStatus)){
            holder.cb.setEnabled(false);
        }

        return convertView;
    }

    private void addListener(ViewHolder viewHolder, final int position) {
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured at each bind, so after recycling the callback updates the
                // item the row now shows.
                if (isChecked) {
                    optionModelList.get(position).setIsChecked(true);

                } else {
                    optionModelList.get(position).setIsChecked(false);
                }
            }
        });

    }

    public static final class ViewHolder {
        @InjectView(R.id.check_box)
        public CheckBox cb;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }

    }
}
