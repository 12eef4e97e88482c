/*
 * Spinner adapter over TaskTypeModel rows, each shown as its parameter name in a framework layout.
 * A null list counts as empty. The closed spinner and its drop-down both go through row and differ
 * only in the layout they inflate.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlador.app.module.model.TaskTypeModel;

import java.util.List;

/**
 * Spinner rows of the task detail types: the type name.
 */
public class TaskTypeAdapter extends BaseAdapter {

    /**
     * May be null until updateData supplies a list; only getCount guards against null.
     */
    private List<TaskTypeModel> taskTypeModels;
    /**
     * Created once from the context given to the constructor.
     */
    private final LayoutInflater inflater;

    public TaskTypeAdapter(Context context, List<TaskTypeModel> taskTypeModels) {
        this.inflater = LayoutInflater.from(context);
        this.taskTypeModels = taskTypeModels;
    }

    public void updateData(List<TaskTypeModel> taskTypeModels) {
        this.taskTypeModels = taskTypeModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the spinner can be attached before the data arrives.
        return taskTypeModels == null ? 0 : taskTypeModels.size();
    }

    @Override
    public Object getItem(int position) {
        return taskTypeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the selected type in simple_spinner_item.
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list uses simple_spinner_dropdown_item, which adds the framework's drop-down
        // padding and checked state.
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Both framework layouts hold a TextView with id android.R.id.text1, which this method fills.
     * A recycled view is reused as it comes, and only new views are inflated.
     */
    private View row(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(taskTypeModels.get(position).getParameterName());
        return convertView;
    }
}
