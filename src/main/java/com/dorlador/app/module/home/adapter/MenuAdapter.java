/*
 * Grid adapter for menu entries: RowAdapter inflates item_menu for each row and passes it to bind
 * with its MenuModel, which fills in the name and loads the icon.
 */
package com.dorlador.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlador.app.R;
import com.dorlador.app.common.RowAdapter;
import com.dorlador.app.module.home.model.MenuModel;

import java.util.List;

/**
 * 菜单宫格: icon and name of each menu.
 */
public class MenuAdapter extends RowAdapter<MenuModel> {

    public MenuAdapter(Context context, List<MenuModel> models) {
        super(context, R.layout.item_menu, models);
    }

    /**
     * Replaces the rows through setRows, so the grid shows whatever list was passed last.
     */
    public void update(List<MenuModel> list) {
        setRows(list);
    }

    @Override
    protected void bind(View row, MenuModel model) {
        ((TextView) row.findViewById(R.id.tv_menu_name)).setText("" + model.getMenuName());
        // Glide fetches MenuPic into the icon and shows the placeholder drawable until the image
        // arrives.
        Glide.with(context).load(model.getMenuPic()).placeholder(R.drawable.placeholder).into((ImageView) row.findViewById(R.id.img_menu_icon));
    }
}
