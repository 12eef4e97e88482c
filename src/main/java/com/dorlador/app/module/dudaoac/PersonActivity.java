/*
 * Profile menu with three clickable rows. initViews registers the activity itself as the click
 * listener on all three bound layouts, so one onClick handles them all by view id. linearLayout3
 * opens ModifyActivity and linearLayout6 opens SystemActivity. A click on linearLayout4 matches no
 * case and has no effect. initDatas does nothing.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_person)
public class PersonActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.linearLayout4)
    LinearLayout liner4;
    @InjectView(R.id.linearLayout3)
    LinearLayout liner3;
    @InjectView(R.id.linearLayout6)
    LinearLayout liner6;

    /**
     * The rows must already be bound by injection before this runs, otherwise setOnClickListener
     * is called on null.
     */
    @Override
    protected void initViews() {
        liner4.setOnClickListener(this);
        liner3.setOnClickListener(this);
        liner6.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so the handler stays correct only while the ids
        // match the injected layouts.
        switch (v.getId()) {
            case R.id.linearLayout3:
                Intent intent_liner3 = new Intent(PersonActivity.this, ModifyActivity.class);
                PersonActivity.this.startActivity(intent_liner3);
                break;

            case R.id.linearLayout6:
                Intent intent_liner6 = new Intent(PersonActivity.this, SystemActivity.class);
                PersonActivity.this.startActivity(intent_liner6);
                break;
        }
    }
}
