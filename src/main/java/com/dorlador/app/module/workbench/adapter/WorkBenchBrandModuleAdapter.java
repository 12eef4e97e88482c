/*
 * Binds a sectioned list of workbench menu entries: header rows show the section's header text,
 * and item rows show an icon, a name and status overlays chosen from the menu model's flags.
 * Tapping the shadow overlay of an in-app entry runs a timed progress bar, then marks the entry
 * downloaded and stores that flag in shared preferences under "hasDownload_" plus its id. For
 * other entries the same tap opens the download address in a browser. Flags are written back onto
 * the shared menu model, so they persist across later binds of that item.
 */
package com.dorlador.app.module.workbench.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.workbench.model.WorkBenchBrandSection;
import com.dorlador.app.module.workbench.model.WorkBenchMenuModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.Util;

/**
 * 工作台模块适配器
 */
public class WorkBenchBrandModuleAdapter extends BaseSectionQuickAdapter<WorkBenchBrandSection, BaseViewHolder> {

    /**
     * Used for image loading, posting to the UI thread, resolving intents and starting the
     * browser.
     */
    private Activity activity;
    private List<WorkBenchBrandSection> data;

    public WorkBenchBrandModuleAdapter(Activity activity, int layoutResId, int sectionHeadResId, List<WorkBenchBrandSection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WorkBenchBrandSection item) {
        helper.setText(R.id.txt_brand_module_name, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WorkBenchBrandSection item) {
        // Item rows carry their menu model in t, while header rows use header instead.
        final WorkBenchMenuModel menuModel = item.t;

        Glide.with(activity)
                .load(menuModel.getMenuPic())
                .into((ImageView) helper.getView(R.id.img_item_workbench_icon));

        helper.setText(R.id.tv_item_workbench_name, menuModel.getMenuName());
        // The shadow covers in-app entries that are not yet downloaded and doubles as the tap
        // target.
        helper.setVisible(R.id.view_item_workbench_shadow, menuModel.isInApp() && !menuModel.isHasDownload());
        // The update badge shows only for entries outside the app that are not installed, e.g.
        // inApp false and hasInstalled false gives VISIBLE.
        if (!menuModel.isInApp() && !menuModel.isHasInstalled()) {
            helper.getView(R.id.view_item_workbench_update).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_item_workbench_update).setVisibility(View.GONE);
        }
        // Runs after the badge choice so that an assem type of "2000100" always hides the badge,
        // whatever the flags say.
        if (menuModel.getAssemType() != null && menuModel.getAssemType().equals("2000100")){
            helper.getView(R.id.view_item_workbench_update).setVisibility(View.GONE);
        }

        // The dot marks an entry that has been downloaded but not opened yet.
        helper.setVisible(R.id.view_item_workbench_dot, menuModel.isHasDownload() && !menuModel.isHasOpened());
        // Reset on every bind because a recycled holder may still show another item's progress
        // bar.
        helper.getView(R.id.pb_item_workbench_download).setVisibility(View.GONE);
        final ProgressBar pbMenuDownload = (ProgressBar) helper.getView(R.id.pb_item_workbench_download);
        final View viewMenuShadow = helper.getView(R.id.view_item_workbench_shadow);
        helper.getView(R.id.view_item_workbench_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In-app entries only start a run when not downloaded and not already downloading,
                // so repeated taps during a run start no second timer.
                if (menuModel.isInApp()) {
                    //下载离线包
                    if (!menuModel.isHasDownload() && !menuModel.isDownloading()) {
                        pbMenuDownload.setVisibility(View.VISIBLE);
                        viewMenuShadow.setVisibility(View.GONE);
                        // Set before the timer starts so that a tap arriving mid-run is rejected
                        // by the guard above.
                        menuModel.setDownloading(true);
                        downloadSource(pbMenuDownload, helper.getView(R.id.view_item_workbench_dot), menuModel);
                    }
                } else {
                    //在浏览器中下载
                    Log.e(TAG, "onClick: menuModel.getDownloadAddress()=" + menuModel.getDownloadAddress());
                    // A null or empty address shows a toast and never reaches the URL check.
                    if (menuModel.getDownloadAddress() == null || "".equals(menuModel.getDownloadAddress())){
                        Util.toastMsg("下载地址为空，请联系管理员");
                    }else {
                        openDownloadIntent(menuModel);
                    }
                }
            }
        });
    }

    // 以定时器模拟下载进度，到 100 时标记为已下载
    private void downloadSource(final ProgressBar pbMenuDownload, final View viewMenuDot, final WorkBenchMenuModel model) {
        // A daemon timer, so it does not keep the process alive on its own.
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            // The counter lives in the task, so each run starts again from 0.
            int progress = 0;

            @Override
            public void run() {
                progress++;
                pbMenuDownload.setProgress(progress);
                if (progress == 100) {
                    // Visibility changes are posted to the UI thread, since run executes on the
                    // timer's thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pbMenuDownload.setVisibility(View.GONE);
                            viewMenuDot.setVisibility(View.VISIBLE);
                        }
                    });
                    model.setHasDownload(true);
                    SharedPreferenceService.getInstance().put("hasDownload_" + model.getId(), true);
                    model.setDownloading(false);
                    // Clearing hasOpened makes the next bind show the new-download dot.
                    model.setHasOpened(false);
                    // Cancelling both the task and the timer stops further ticks and ends the
                    // timer thread.
                    cancel();
                    timer.cancel();
                }
            }
        }, 100, 50);
    }

    private void openDownloadIntent(WorkBenchMenuModel menuModel) {
        // The whole address must match the web URL pattern; partial matches are rejected.
        if (Patterns.WEB_URL.matcher(menuModel.getDownloadAddress()).matches()){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(menuModel.getDownloadAddress());
            intent.setData(content_url);
            // resolveActivity returns null when no installed app handles VIEW for this URI.
            if(intent.resolveActivity(activity.getPackageManager()) != null) { //防止没有安装的情况
                activity.startActivity(intent);
            } else {
                Util.toastMsg("手机还未安装浏览器");
            }
        }else {
            Util.toastMsg("下载地址有误");
        }
    }



}
