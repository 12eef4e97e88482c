/*
 * Shows one system announcement. initDatas takes the announcement id from the launching intent,
 * and getannun fetches its detail through the REST service. The response is handled by its status
 * code: the title and body are filled on 200, the server message is shown on 201 or 500, and on
 * 403 the user is sent to the login screen. Each launch issues one request, and nothing is cached.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.model.AnnoundetailModel;
import com.dorlador.app.module.service.StoreService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * desc   : 系统公告页面
 */
@InjectLayout(R.layout.activity_announdetail)
public class AnnoundetailActivity extends BaseActivity {

    private  static  final String TAG = AnnoundetailActivity.class.getSimpleName();
    TextView title_tv;

    TextView commet_et;


    TextView tvTitle;

    /**
     * This is set once from the intent extra; getInt yields 0 when the key is missing from the
     * extras.
     */
    private  int  announcementId;

    @Override
    protected void initViews() {
        tvTitle.setText("系统公告");
    }

    @Override
    protected void initDatas() {


        //接收公告id
        Intent intent =  getIntent();
         announcementId  =  intent.getExtras().getInt("AnnouncementId");
        getannun(announcementId);
    }

    private void getannun(int AnnouncementId){
        StoreService stories = ZillaApi.NormalRestAdapter.create(StoreService.class);
        stories.getannoundetail(AnnouncementId, new Callback<CommonModel<AnnoundetailModel> >() {
            @Override
            public void success(CommonModel<AnnoundetailModel>  announdetailModelCommonModel, Response response) {
                   // Statuses other than 200, 201, 500 and 403 fall through with no feedback.
                   int status = announdetailModelCommonModel.getStatus();
                    Log.e(TAG,"announdetailModelCommonModel: ="+new Gson().toJson(announdetailModelCommonModel));
                if (200 == status) {

                    AnnoundetailModel  announdetailModel = announdetailModelCommonModel.getContent();
                    // The views may have been cleared to null by the injector's reset before this
                    // asynchronous callback runs, so each one is checked.
                    if (title_tv !=null){
                        title_tv.setText(announdetailModel.getTitle());
                    }
                    if (commet_et !=null){
                        commet_et.setText(announdetailModel.getComment());
                    }

                } else if (201 == status) {
                    Util.toastMsg(announdetailModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(announdetailModelCommonModel.getMsg());
                } else if(403 == status){
                    // On 403 the user is told to log in again, the login screen is opened, and
                    // this screen is finished so that back does not return to it.
                    Util.toastMsg(R.string.relogin);
                    //重新登录
                    Intent intent = new Intent(AnnoundetailActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
