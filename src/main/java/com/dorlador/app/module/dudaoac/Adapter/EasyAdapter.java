package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.view.View;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dorlador.app.module.dudaoac.model.ViewHolder;

import java.util.List;

/**
 * A ListView adapter on one row layout for short form lists: subclasses fill a row in
 * {@link #convert}. Each position keeps its own row view, so what the user typed into a row's
 * fields stays with that row when the list scrolls.
 */
public abstract class EasyAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    private final int itemLayoutId;
    private final SparseArray<View> rows = new SparseArray<>();

    public EasyAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows are not handed from one position to another, see {@link #getView}. */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = rows.get(position);
        if (row != null) {
            return row;
        }
        ViewHolder holder = ViewHolder.get(context, null, parent, itemLayoutId);
        convert(holder, getItem(position), position);
        rows.put(position, holder.getConvertView());
        return holder.getConvertView();
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        super.notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T data, int position);
}
