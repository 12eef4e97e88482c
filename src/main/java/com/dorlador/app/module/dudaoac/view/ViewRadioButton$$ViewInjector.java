/*
 * Binds the number, title and type labels and the radio group of a ViewRadioButton by resource id
 * into its fields, and reset clears all four. Each lookup is required, so inject must run after a
 * layout containing every id is in place.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ViewRadioButton$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ViewRadioButton target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
        target.tvNum = ((TextView)view);
        view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
        target.tvTitle = ((TextView)view);
        view = finder.findRequiredView(source, R.id.txt_view_question_type, "field 'tvType'");
        target.tvType = ((TextView)view);
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = ((RadioGroup)view);
    }

    /**
     * Drops the view references so the target no longer holds them.
     */
    public static void reset(ViewRadioButton target)
    {
        target.tvNum = null;
        target.tvTitle = null;
        target.tvType = null;
        target.radioGroup = null;
    }
}
