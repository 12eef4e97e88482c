/*
 * Binds the login screen's version label, account input, password input and login button to
 * LoginWorkBenchActivity's fields, and releases them again. inject fetches each id from source
 * with findRequiredView, which fails naming the quoted field when the id is absent, then casts the
 * view to the field's type. reset nulls the same four fields.
 */
package com.dorlador.app.module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;

public class LoginWorkBenchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dorlador.app.module.LoginWorkBenchActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
        target.tvAppVersion = (TextView) view;
        view = finder.findRequiredView(source, R.id.edit_work_login_account, "field 'editAccount'");
        target.editAccount = (EditText) view;
        view = finder.findRequiredView(source, R.id.edit_work_login_password, "field 'editPassword'");
        target.editPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.btn_work_bench_login, "field 'btnLogin'");
        target.btnLogin = (Button) view;
    }

    public static void reset(com.dorlador.app.module.LoginWorkBenchActivity target) {
        target.tvAppVersion = null;
        target.editAccount = null;
        target.editPassword = null;
        target.btnLogin = null;
    }
}
