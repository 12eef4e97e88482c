/*
 * Lists stores through BaseQuickAdapter; each store row shows the store name and a nested ListView
 * of that store's users. convert builds a fresh inner AttendanceUserAdapter from the item's user
 * list every time a row is bound. The inner adapter formats each user's clock-on/clock-off pair
 * and schedule text, and colours missing values red.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceListModel;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceUserModel;

import java.util.Collection;
import java.util.List;

public class VerificationAttendanceAdapter extends BaseQuickAdapter<VerificationAttendanceListModel, BaseViewHolder> {

    public VerificationAttendanceAdapter(List<VerificationAttendanceListModel> data) {
        super(R.layout.item_verification_attendance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerificationAttendanceListModel item) {
        //设置item中的布局内容
        Log.e(TAG, "convert: item=" + item.getStoreName());
        helper.setText(R.id.tv_store_name, item.getStoreName());
        ListView rv = helper.getView(R.id.list_view);//此处得到item中的ListView，然后设置适配器
        // A new inner adapter on every bind means a recycled store row never shows the previous
        // store's users. getList must not be null, since the inner getCount calls size on it.
        rv.setAdapter(new AttendanceUserAdapter(rv.getContext(), item.getList()));

    }


    /**
     * Only delegates to the base class; it adds no behaviour of its own.
     */
    @Override
    public void addData(Collection<? extends VerificationAttendanceListModel> newData) {
        super.addData(newData);
    }


    class AttendanceUserAdapter extends BaseAdapter {

        private Context context;
        private List<VerificationAttendanceUserModel> attendanceModels;
        LayoutInflater inflater;

        public AttendanceUserAdapter(Context c, List<VerificationAttendanceUserModel> attendanceModels) {
            this.context = c;
            this.attendanceModels = attendanceModels;
            LayoutInflater.from(c);
        }

        public void update(List<VerificationAttendanceUserModel> attendanceModels) {
            this.attendanceModels = attendanceModels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return attendanceModels.size();
        }

        @Override
        public Object getItem(int i) {
            return attendanceModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            //判断是否缓存
            if (view == null) {
                // Inflating against the parent with attachToRoot false gives the row layout params
                // from the ListView without attaching it. The ViewHolder is then stored in the
                // tag, so findViewById runs once per inflated view.
                view = LayoutInflater.from(context).inflate(R.layout.item_verification_attendance_user, viewGroup, false);
                viewHolder = new ViewHolder(view);
                //绑定
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            //设置数据
            VerificationAttendanceUserModel model = attendanceModels.get(position);
            viewHolder.txtUserName.setText(model.getUserName());
            // Four cases: both times null gives red "---"; only the on time gives grey "on-"; only
            // the off time gives grey "-off"; both give grey "on-off". For example, on "08:30"
            // with off null shows "08:30-".
            if (model.getAttOnTime() == null && model.getAttOffTime() == null) {
                viewHolder.txtTimeAttendance.setTextColor(Color.RED);
                viewHolder.txtTimeAttendance.setText("---");
            } else if(model.getAttOnTime() != null && model.getAttOffTime() == null){
                Log.e(TAG, "getView: model.getAttOnTime()=" + model.getAttOnTime());
                viewHolder.txtTimeAttendance.setTextColor(Color.GRAY);
                viewHolder.txtTimeAttendance.setText(model.getAttOnTime() + "-");
            }else if(model.getAttOnTime() == null && model.getAttOffTime() != null){
                viewHolder.txtTimeAttendance.setTextColor(Color.GRAY);
                viewHolder.txtTimeAttendance.setText("-" + model.getAttOffTime());
            }
            else {
                viewHolder.txtTimeAttendance.setTextColor(Color.GRAY);
                viewHolder.txtTimeAttendance.setText(model.getAttOnTime() + "-" + model.getAttOffTime());
            }
            viewHolder.txtTimeScheduling.setText(model.getSchedualTime());
            // getSchedualTime must not be null; the value "---" is shown in red, and anything else
            // in grey.
            if (model.getSchedualTime().equals("---")) {
                viewHolder.txtTimeScheduling.setTextColor(Color.RED);
            }else {
                viewHolder.txtTimeScheduling.setTextColor(Color.GRAY);
            }
            return view;
        }

        //这个相当于view getTag，存放view减少view的重复findid
        class ViewHolder {
            TextView txtUserName;
            TextView txtTimeAttendance;
            TextView txtTimeScheduling;

            public ViewHolder(View view) {
                txtUserName = (TextView) view.findViewById(R.id.txt_item_user_name);
                txtTimeAttendance = (TextView) view.findViewById(R.id.txt_item_time_attendance);
                txtTimeScheduling = (TextView) view.findViewById(R.id.txt_item_time_scheduling);
            }
        }
    }
}
