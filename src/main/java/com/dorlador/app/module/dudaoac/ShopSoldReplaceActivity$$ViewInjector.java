/*
 * Binds each view field of the clerk-replacement screen to the view with the matching resource id
 * in a given source, and later clears those fields. inject looks up sixteen views with
 * findRequiredView, casts each one to the field's widget type and stores it on the target. reset
 * sets the same sixteen fields back to null. The activity's code reads these fields directly, so
 * they stay null until inject has run.
 */
package com.dorlador.app.module.dudaoac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

/**
 * Injector for com.dorlador.app.module.dudaoac.ShopSoldReplaceActivity
 **/
public class ShopSoldReplaceActivity$$ViewInjector {
    /**
     * Each lookup goes through ButterKnife's findRequiredView, which throws if the id is not found
     * in source; the quoted field name is used in that error message. The cast that follows
     * assumes the view in the layout has the same widget type as the field, so changing a widget
     * type in the layout means changing the field and this cast together.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.ShopSoldReplaceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_plan_count, "field 'tvShopPlanCount'");
        target.tvShopPlanCount = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_actual_count, "field 'tvShopActualCount'");
        target.tvShopActualCount = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
        target.tvShopAddress = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_old_name, "field 'tvOldName'");
        target.tvOldName = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_old_phone, "field 'tvOldPhone'");
        target.tvOldPhone = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_old_train_date, "field 'tvOldTrainDate'");
        target.tvOldTrainDate = (android.widget.TextView) view;
        // The three EditText fields are the new clerk's position, name and phone; the position box
        // is filled from a dialog rather than typed.
        view = finder.findRequiredView(source, R.id.edit_user_post, "field 'editPost'");
        target.editPost = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_new_name, "field 'editName'");
        target.editName = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.edit_new_phone, "field 'editPhone'");
        target.editPhone = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_new_date_start, "field 'tvTrainDateStart'");
        target.tvTrainDateStart = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_new_date_end, "field 'tvTrainDateEnd'");
        target.tvTrainDateEnd = (android.widget.TextView) view;
        // The two LinearLayouts are the tappable date rows, separate from the TextViews inside
        // them that show the chosen dates.
        view = finder.findRequiredView(source, R.id.layout_train_start, "field 'layoutStart'");
        target.layoutStart = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_train_end, "field 'layoutEnd'");
        target.layoutEnd = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.btn_sure_replace, "field 'btnReplace'");
        target.btnReplace = (android.widget.Button) view;
    }

    /**
     * Nulls every field that inject set, in the same order, so the activity keeps no references to
     * the views after they are released.
     */
    public static void reset(com.dorlador.app.module.dudaoac.ShopSoldReplaceActivity target) {
        target.tvTitle = null;
        target.tvShopName = null;
        target.tvShopPlanCount = null;
        target.tvShopActualCount = null;
        target.tvShopAddress = null;
        target.tvOldName = null;
        target.tvOldPhone = null;
        target.tvOldTrainDate = null;
        target.editPost = null;
        target.editName = null;
        target.editPhone = null;
        target.tvTrainDateStart = null;
        target.tvTrainDateEnd = null;
        target.layoutStart = null;
        target.layoutEnd = null;
        target.btnReplace = null;
    }
}
