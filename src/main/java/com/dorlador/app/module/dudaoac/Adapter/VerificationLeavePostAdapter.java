/*
 * Renders store leave-check groups: each outer row shows a store name with its number in
 * parentheses and holds a nested ListView, filled by an inner BaseAdapter with that store's
 * per-user leave records. A fresh inner adapter is attached to the nested list each time an outer
 * row is bound. The inner adapter shows leave and return times and marks missing ones. When a
 * separate other-reason text exists, it turns the reason into a label that opens a dialog on tap.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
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
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.VerificationLeaveListModel;
import com.dorlador.app.module.dudaoac.model.VerificationLeaveUserModel;

import java.util.List;

public class VerificationLeavePostAdapter extends BaseQuickAdapter<VerificationLeaveListModel, BaseViewHolder> {

    public VerificationLeavePostAdapter(List<VerificationLeaveListModel> data) {
        super(R.layout.item_verification_leave, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerificationLeaveListModel item) {
        Log.e(TAG, "convert: item=" + item.getStoreName());

        helper.setText(R.id.tv_store_name, item.getStoreName() + "(" + item.getStoreNo() + ")");
        ListView listView = helper.getView(R.id.list_view);
        // A new adapter is built on every bind, so the nested list always shows the bound item's
        // getLeaveCheckList. That list must be non-null because getCount calls size() on it.
        listView.setAdapter(new LeaveUserAdapter(listView.getContext(), item.getLeaveCheckList()));
    }

    /**
     * ListView adapter over one store's user records, where item ids are simply positions. The
     * held context is used both to inflate rows and to host the reason dialog.
     */
    class LeaveUserAdapter extends BaseAdapter {

        private List<VerificationLeaveUserModel> verificationLeaveUserModels;
        LayoutInflater inflater;
        private Context context;

        public LeaveUserAdapter(Context context, List<VerificationLeaveUserModel> verificationLeaveUserModels) {
            LayoutInflater.from(context);
            this.context = context;
            this.verificationLeaveUserModels = verificationLeaveUserModels;
        }

        /**
         * Replaces the backing list and asks the ListView to rebuild its visible rows.
         */
        public void update(List<VerificationLeaveUserModel> attendanceModels) {
            this.verificationLeaveUserModels = attendanceModels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return verificationLeaveUserModels.size();
        }

        @Override
        public Object getItem(int position) {
            return verificationLeaveUserModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A newly inflated row stores its holder as the view tag, and a recycled row gets the
            // holder back from the tag instead of looking up the four TextViews again.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.item_verification_leave_user, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            VerificationLeaveUserModel model = verificationLeaveUserModels.get(position);
            viewHolder.txtUserName.setText(model.getUserName());
            viewHolder.txtTimeLeave.setText(model.getLeaveTimeString());
            viewHolder.txtTimeBack.setText(model.getBackTimeString());
            // A null, empty or already "---" time shows as red "---", and any other value is shown
            // in gray. Both branches set the colour because a recycled row may still carry the
            // other one. For example, a null leave time ends as red "---" and "08:30" ends as gray
            // "08:30".
            if (model.getLeaveTimeString() == null || model.getLeaveTimeString().isEmpty() ||
                    model.getLeaveTimeString().equals("---")) {
                viewHolder.txtTimeLeave.setTextColor(Color.RED);
                viewHolder.txtTimeLeave.setText("---");
            } else {
                viewHolder.txtTimeLeave.setTextColor(Color.GRAY);
                viewHolder.txtTimeLeave.setText(model.getLeaveTimeString());
            }
            if (model.getBackTimeString() == null || model.getBackTimeString().isEmpty() ||
                    model.getBackTimeString().equals("---")) {
                viewHolder.txtTimeBack.setTextColor(Color.RED);
                viewHolder.txtTimeBack.setText("---");
            } else {
                viewHolder.txtTimeBack.setTextColor(Color.GRAY);
                viewHolder.txtTimeBack.setText(model.getBackTimeString());
            }
            // When other-reason text exists, the label shows a fixed caption on a gray rounded
            // background and opens that text in a dialog on tap. Otherwise it shows the plain
            // reason with no background and no click handler, which also clears what a recycled
            // row had set.
            if (model.getOtherReson() != null) {
                viewHolder.txtReason.setText("真实原因");
                String realReason = model.getOtherReson();
                viewHolder.txtReason.setBackgroundResource(R.drawable.bg_gray_corner);
                viewHolder.txtReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReason(context,realReason);
                    }
                });
            } else {
                viewHolder.txtReason.setText(model.getReson());
                viewHolder.txtReason.setBackground(null);
                viewHolder.txtReason.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * The context is cast to Activity to reach its layout inflater, so the nested list's
         * context must be an Activity. The dialog puts a fixed label before the reason and is
         * built fresh on every tap.
         */
        private void showReason(Context context, String realReason) {
            Activity activity = (Activity) context;
            View layout =
                    activity.getLayoutInflater()
                            .inflate(R.layout.dialog_real_reason, null);
            TextView txtReason = ViewHolderUtil.get(layout,R.id.txt_dialog_reason);
            txtReason.setText("备注："+realReason);
            AlertDialog.Builder builder =new AlertDialog.Builder(context).setView(
                    layout);
            builder.create().show();
        }

        /**
         * Caches the four row TextViews, looked up once per inflated row.
         */
        class ViewHolder {
            TextView txtUserName;
            TextView txtTimeLeave;
            TextView txtTimeBack;
            TextView txtReason;

            public ViewHolder(View view) {
                txtUserName = (TextView) view.findViewById(R.id.txt_item_user_name);
                txtTimeLeave = (TextView) view.findViewById(R.id.txt_item_time_leave);
                txtTimeBack = (TextView) view.findViewById(R.id.txt_item_time_back);
                txtReason = (TextView) view.findViewById(R.id.txt_item_reason);
            }
        }
    }


}
