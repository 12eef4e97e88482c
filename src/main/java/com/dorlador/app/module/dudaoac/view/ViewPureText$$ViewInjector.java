/*
 * Binds the three child views of a ViewPureText by resource id into its package-visible fields.
 * Each lookup is required, so inject must run after a layout holding all three ids is in place.
 */
package com.dorlador.app.module.dudaoac.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class ViewPureText$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ViewPureText target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.txt_view_question_num, "field 'tvNum'");
        target.tvNum = ((TextView)view);
        view = finder.findRequiredView(source, R.id.txt_view_question_title, "field 'tvTitle'");
        target.tvTitle = ((TextView)view);
        view = finder.findRequiredView(source, R.id.edit_question_content, "field 'editContent'");
        target.editContent = ((EditText)view);
    }

    /**
     * Drops the three view references so the target no longer holds its views.
     */
    public static void reset(ViewPureText target)
    {
        target.tvNum = null;
        target.tvTitle = null;
        target.editContent = null;
    }
}
