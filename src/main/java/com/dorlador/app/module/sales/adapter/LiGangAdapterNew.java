/*
 * Backs a ListView of leave and return-to-post records with two row layouts. Records whose type
 * string is exactly "LeaveDuty" get the leave layout, with time, reason and remark. All others get
 * the return layout, with the time only. getItemViewType picks the type, and getView relies on
 * ListView recycling only convertViews of the same type, so the tag read back holds the fields for
 * that layout. The list starts empty, and update replaces it by reference.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.sales.model.LeaveBackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的離崗列表界面
 */

public class LiGangAdapterNew extends BaseAdapter {
    //item的类型
    public static int LIGANG=0; //离岗
    /**
     * LIGANG (0) and FANGANG (1) are the view type ids; ListView needs them to lie from 0 to
     * getViewTypeCount()-1.
     */
    public static int FANGANG=1; //返岗
    private List<LeaveBackModel> leaveBackModels;
    private LayoutInflater inflater;
    /**
     * Each holder field is overwritten on every getView and only describes the row currently being
     * bound.
     */
    private ViewHolder holder1,holder2;

    public LiGangAdapterNew(Context context){
        this.inflater = LayoutInflater.from(context);
        leaveBackModels = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return leaveBackModels.size();
    }

    /**
     * Keeps the caller's list by reference and redraws.
     */
    public void update(List<LeaveBackModel> dataLists){
        leaveBackModels = dataLists;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return leaveBackModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any value other than exactly "LeaveDuty", including null, counts as a return row.
     */
    @Override
    public int getItemViewType(int position){
        int type;
        LeaveBackModel leaveBackModel = (LeaveBackModel)getItem(position);
        if("LeaveDuty".equals(leaveBackModel.getStrLeavePostType())){
            type = LIGANG;
        }else {
            type = FANGANG;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two ids returned by getItemViewType, or ListView could hand back a view
        // of the wrong layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LeaveBackModel leaveBackModel = leaveBackModels.get(position);
        int type = getItemViewType(position);
        if(convertView == null){
            // The child views are found once at inflation and stored in the holder tag, so
            // recycled rows skip the lookups.
            if(LIGANG==type){
                holder1 = new ViewHolder();
                // Inflating with the parent but without attaching gives the row its layout params
                // while leaving it to ListView to add.
                convertView = inflater.inflate(
                        R.layout.item_ligang, parent,false);
                holder1.tvLeaveTime = ViewHolderUtil.find(convertView,R.id.tvLeaveTime);
                holder1.tvReason = ViewHolderUtil.find(convertView,R.id.tvReason);
                holder1.tvRemark = ViewHolderUtil.find(convertView,R.id.tvRemark);
                convertView.setTag(holder1);
            }else if (FANGANG==type){
                holder2 = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.item_ligang_fan, parent,false);
                holder2.tvFan = ViewHolderUtil.find(convertView,R.id.tvFan);
                convertView.setTag(holder2);
            }
        }else {
            // A recycled view always has the same type here, so its tag holds the fields that
            // layout needs.
            if(LIGANG==type){
                holder1 = (ViewHolder) convertView.getTag();
            }else {
                holder2 = (ViewHolder) convertView.getTag();
            }
        }
        if(LIGANG==type){
            holder1.tvLeaveTime.setText("离岗时间："+leaveBackModel.getStrLeavePostTime());
            // An empty reason hides its line and clears the text, so a recycled row does not show
            // an older reason.
            if (!TextUtils.isEmpty(leaveBackModel.getLeavePostReason())){
                holder1.tvReason.setText("离岗原因："+leaveBackModel.getLeavePostReason());
                holder1.tvReason.setVisibility(View.VISIBLE);
            }else {
                holder1.tvReason.setText("");
                holder1.tvReason.setVisibility(View.GONE);
            }
            // An empty remark is handled the same way, with its line hidden and its text cleared.
            if (!TextUtils.isEmpty(leaveBackModel.getOtherReason())){
                holder1.tvRemark.setText("备注："+leaveBackModel.getOtherReason());
                holder1.tvRemark.setVisibility(View.VISIBLE);
            }else {
                holder1.tvRemark.setText("");
                holder1.tvRemark.setVisibility(View.GONE);
            }
        }else {
            // Return rows show only the time, with their own label.
            holder2.tvFan.setText("返岗时间："+leaveBackModel.getStrLeavePostTime());
        }

        return convertView;
    }

    /**
     * One holder class serves both layouts: leave rows fill the first three fields, while return
     * rows fill only tvFan and leave the others null.
     */
    static class ViewHolder{
        TextView tvLeaveTime; //离岗时间
        TextView tvReason; //离岗原因
        TextView tvRemark; //备注

        TextView tvFan ;
    }
}
