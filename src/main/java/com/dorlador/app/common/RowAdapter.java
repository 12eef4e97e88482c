package com.dorlador.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView or GridView adapter showing each row of a list in one layout.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    private List<T> rows;

    protected RowAdapter(Context context, int layoutId, List<T> rows) {
        this.context = context;
        this.layoutId = layoutId;
        this.rows = rows;
    }

    /** Shows the given list from now on. */
    protected void setRows(List<T> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public T getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bind(convertView, rows.get(position));
        return convertView;
    }

    /** Shows the item in its row. */
    protected abstract void bind(View row, T item);
}
