/*
 * Feeds a ListView from a list of QuestionnaireModel rows, inflating item_questionnaire once per
 * new view and reusing it through a ViewHolder kept in the view's tag. Menu rows (isMenu) show
 * only their name. Other rows also show a status text: the model's comment when it is non-empty,
 * otherwise a label chosen by isFinished. The color of that text always follows isFinished.
 * updateData swaps the backing list and redraws.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.QuestionnaireModel;

import java.util.List;

/**
 * Rows of the store visit page: the store functions first, then the visit questionnaires. Each
 * row shows its name; a questionnaire row also shows its state ("已提报" once reported).
 */
public class QuestionnaireAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows and to resolve the status colors.
     */
    private Context context;
    private List<QuestionnaireModel> models;

    public QuestionnaireAdapter(Context context, List<QuestionnaireModel> models) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes to it show up on the next
        // redraw.
        this.models = models;
    }

    /**
     * Keeps the caller's list itself and redraws.
     */
    public void updateData(List<QuestionnaireModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public QuestionnaireModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its holder attached as the tag only when no recycled view is
        // offered; a recycled view brings its holder back through getTag instead of looking the
        // TextViews up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_questionnaire, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionnaireModel model = models.get(position);
        holder.name.setText(model.getCtrlName());
        // Visibility is set in both branches because a recycled view may come from a row of the
        // other kind and would otherwise keep its old visibility.
        if (model.isMenu()) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            String comment = model.getComment();
            if (TextUtils.isEmpty(comment)) {
                comment = model.isFinished() ? "已提报" : "未提报";
            }
            holder.status.setText(comment);
            holder.status.setTextColor(context.getResources().getColor(model.isFinished() ? R.color.huistock : R.color.kcred));
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView status;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.txt_item_questionnaire_name);
            status = (TextView) view.findViewById(R.id.txt_item_questionnaire_status);
        }
    }
}
