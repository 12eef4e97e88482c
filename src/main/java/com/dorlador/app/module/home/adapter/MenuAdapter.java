package com.dorlador.app.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlador.app.R;
import com.dorlador.app.module.home.model.MenuModel;

import java.util.List;

/**
 * 菜单宫格: icon and name of each menu.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private List<MenuModel> data;

    public MenuAdapter(Context context, List<MenuModel> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<MenuModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        }
        MenuModel model = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText("" + model.getMenuName());
        Glide.with(context).load(model.getMenuPic()).placeholder(R.drawable.placeholder).into((ImageView) convertView.findViewById(R.id.img_menu_icon));
        return convertView;
    }
}
