/*
 * Binds the store-picking activity's view fields to their layout views by id and sends clicks on
 * five of them to the activity's one onClick method. inject looks every view up in source, so it
 * needs the layout to be in place first. reset nulls the same eleven fields so the activity stops
 * holding its views.
 */
package com.dorlador.app.module.dudaoac;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlador.app.R;

public class QuestionnaireQueryChooseStoreActivity$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which throws instead of returning null when the id is
     * absent from source. The quoted description is the text that names the field or method in
     * that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.dudaoac.QuestionnaireQueryChooseStoreActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_questionnaire, "field 'layoutQuestionnaire' and method 'onClick'");
        target.layoutQuestionnaire = (LinearLayout) view;
        // Listeners are added right after the matching field is set, so a click can only reach
        // onClick once that view is stored on the activity.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
        target.searchContent = (EditText) view;
        view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.re_search, "field 're_search' and method 'onClick'");
        target.re_search = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
        target.re_search_bottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.layout_questionnaire_choose_all, "field 'layoutChooseAll' and method 'onClick'");
        target.layoutChooseAll = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_box_all, "field 'checkBoxAll'");
        target.checkBoxAll = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.txt_choose_status, "field 'tvChooseStatus'");
        target.tvChooseStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
    }

    /**
     * Clears exactly the fields that inject assigns. The click listeners stay on the views, but
     * those views are no longer reachable through the activity.
     */
    public static void reset(com.dorlador.app.module.dudaoac.QuestionnaireQueryChooseStoreActivity target) {
        target.layoutQuestionnaire = null;
        target.tvTitle = null;
        target.tvCommit = null;
        target.searchContent = null;
        target.clearBtn = null;
        target.re_search = null;
        target.re_search_bottom = null;
        target.layoutChooseAll = null;
        target.checkBoxAll = null;
        target.tvChooseStatus = null;
        target.recyclerView = null;
    }
}
