/*
 * Builds the home screen as a fragment tab host whose set of tabs depends on the stored role code.
 * initDatas copies roleTypeCode from SharedPreferenceService into
 * AppConstant.POSITIONTYPE_CURRENT. It adds message and attendance tabs only for two codes, then
 * adds office and mine tabs for every role. The back key opens a confirmation dialog instead of
 * closing the screen directly. The tab-change and fragment-interaction callbacks do nothing.
 */
package com.dorlador.app.module.home.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.home.MineFragment;
import com.dorlador.app.module.home.OfficeFragment;
import com.dorlador.app.module.msg.MsgSaleFragment;
import com.dorlador.app.module.sales.AttendanceNewFragment;
import com.dorlador.app.widget.MyFragmentTabHost;

import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;

/**
 * 首页
 */
@InjectLayout(R.layout.activity_tab)
public class MainTabActivity extends BaseActivity implements
        BaseFragment.OnFragmentInteractionListener, TabHost.OnTabChangeListener {


    /**
     * Assigned in initDatas, so it is null before that runs.
     */
    private MyFragmentTabHost mTabHost = null;
    /**
     * Reused for each tab; getIndicatorView inflates a new view on every call, so no two tabs
     * share a view.
     */
    private View indicator = null;

    /**
     * These tags are given to newTabSpec and are the ids that onTabChanged receives.
     */
    private static final String TAB_MSG = "tab_msg";
    private static final String TAB_ATTEND = "tab_attend";
    private static final String TAB_VISIT = "tab_visit";
    private static final String TAB_WORK = "tab_work";
    private static final String TAB_MINE = "tab_mine";


    @Override
    protected void initViews() {

    }


    @Override
    protected void initDatas() {

        // setup receives the fragment manager and the tabcontent container before any tab is
        // added.
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // The default code applies when no role is stored. That default equals neither of the
        // codes below, so such a user gets only office and mine.
        AppConstant.POSITIONTYPE_CURRENT = SharedPreferenceService.getInstance().get("roleTypeCode", "500420");
        // 消息和考勤 tab 只对部分角色显示
        if (!"5000420".equals(AppConstant.POSITIONTYPE_CURRENT)) {
            // A stored "5000410" gives four tabs in this order: message, attendance, office, mine.
            // Any other code gives two tabs.
            if ("5000410".equals(AppConstant.POSITIONTYPE_CURRENT) || "5000490".equals(AppConstant.POSITIONTYPE_CURRENT)) {
                indicator = getIndicatorView("消息", R.layout.tab_msg);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_MSG).setIndicator(indicator),
                        MsgSaleFragment.class, null);

                indicator = getIndicatorView("考勤", R.layout.tab_attendance);
                mTabHost.addTab(mTabHost.newTabSpec(TAB_ATTEND).setIndicator(indicator),
                        AttendanceNewFragment.class, null);
            }
        }


        // Office and mine are added for every role and always come after the optional tabs.
        indicator = getIndicatorView("办公", R.layout.tab_work);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_WORK).setIndicator(indicator),
                OfficeFragment.class, null);


        indicator = getIndicatorView("我的", R.layout.tab_mine);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MINE).setIndicator(indicator),
                MineFragment.class, null);

        // Registered after all tabs are added, but the callback body is empty.
        mTabHost.setOnTabChangedListener(this);
    }


    @Override
    public void onTabChanged(String tabId) {

    }


    /**
     * Fragment interaction.
     *
     * @param uri The uri.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * 获取每个Tab的指示视图并设置标题
     */
    private View getIndicatorView(String name, int layoutId) {
        // Inflated with no parent. Each tab layout needs a TextView with id tabText, because its
        // text is set without a null check.
        View v = getLayoutInflater().inflate(layoutId, null);
        TextView tv = (TextView) v.findViewById(R.id.tabText);
        tv.setText(name);

        return v;
    }


    /**
     * dialog 提示用户是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is handled. Returning true consumes it, so the activity
        // stays open until the dialog's positive button calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_exit))
                    .setMessage(getString(R.string.app_exit) + " "
                            + getResources().getString(R.string.app_name) + " ?")
                    .setPositiveButton(getString(R.string.app_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // finish closes only this activity; other activities in the task are
                            // not touched here.
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            dialogBuilder.create().show();
            return true;
        } else {
            // Every other key, and back key-up events, take the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
