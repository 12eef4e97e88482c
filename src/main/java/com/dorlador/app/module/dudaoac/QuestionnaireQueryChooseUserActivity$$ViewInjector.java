/*
 * Binds the user-selection screen's views by resource id into the activity's fields, and routes
 * clicks from five of them to the activity's single onClick method. inject must run before the
 * activity touches any of these fields. reset nulls all eleven fields afterwards, so the activity
 * stops holding the views.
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

public class QuestionnaireQueryChooseUserActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final QuestionnaireQueryChooseUserActivity target, Object source)
    {
        // One local is reused for each lookup. findRequiredView throws if an id is absent from the
        // layout, and the description string names the field and method involved so the error
        // points at them.
        View view;
        view = finder.findRequiredView(source, R.id.layout_questionnaire, "field 'layoutQuestionnaire' and method 'onClick'");
        target.layoutQuestionnaire = (LinearLayout) view;
        // The debouncing listener drops taps that follow too closely, so a rapid double tap
        // reaches onClick once. Every handler forwards the tapped view so onClick can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.toolbar_tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;

        view = finder.findRequiredView(source, R.id.toolbar_tv_commit, "field 'tvCommit' and method 'onClick'");
        target.tvCommit = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent'");
        target.searchContent = (EditText)view;

        view = finder.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = (ImageView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.re_search, "field 're_search' and method 'onClick'");
        target.re_search = (RelativeLayout)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.re_search_bottom, "field 're_search_bottom'");
        target.re_search_bottom = (RelativeLayout)view;

        view = finder.findRequiredView(source, R.id.layout_questionnaire_choose_all, "field 'layoutChooseAll' and method 'onClick'");
        target.layoutChooseAll = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.check_box_all, "field 'checkBoxAll'");
        target.checkBoxAll = (CheckBox)view;

        view = finder.findRequiredView(source, R.id.txt_choose_status, "field 'tvChooseStatus'");
        target.tvChooseStatus = (TextView)view;

        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)view;


    }

    /**
     * Clears every field that inject sets, in the same order. A field bound in inject must also be
     * cleared here, or the activity keeps a reference to its view.
     */
    public static void reset(QuestionnaireQueryChooseUserActivity target)
    {
        target.layoutQuestionnaire = null;
        target.tvTitle = null;
        target.tvCommit = null;
        target.searchContent = null;
        target.clearBtn = null;
        target.re_search = null;
        target.re_search_bottom = null;
        target.layoutChooseAll = null;
        target.checkBoxAll= null;
        target.tvChooseStatus = null;
        target.recyclerView = null;
    }
}
