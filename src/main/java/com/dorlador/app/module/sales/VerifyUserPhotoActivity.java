/*
 * Shows the photo just taken, passed in as a file path extra, beside the user's ID card photo
 * fetched from the server. The user's choice goes back to the calling screen as an activity
 * result, so the caller can tell cancel, retake and accept apart. Setup sends the ID photo request
 * through SignService behind a loading dialog. The data step loads the local photo into the upper
 * image view.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.GlideRoundTransform;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.service.SignService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * @explain 查看拍摄的用户头像
 */
@InjectLayout(R.layout.activity_verify_user_photo)
public class VerifyUserPhotoActivity extends BaseActivity {

    private static final String TAG = VerifyUserPhotoActivity.class.getSimpleName();
    private Context context;
    /**
     * Both path fields are only placeholders: photoPath is overwritten from the intent in
     * initDatas, and userIdPath is overwritten from the server response.
     */
    private String photoPath = "";
    private String userIdPath = null;


    Toolbar toolbar;
    ImageView imgUserPhoto;
    ImageView imgUserIdPhoto;
    TextView txtUserNoIdTips;
    TextView txtUserRetake;
    TextView txtUserCommit;
    @LifeCircleInject
    LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        // The activity is kept as context so the anonymous callbacks below can pass it to
        // GlideRoundTransform and to the login redirect.
        context = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request is asynchronous, and its callback fills the ID photo area only when the
        // server answers.
        getIdPhotoPath();
    }

    @Override
    protected void initDatas() {
        // getStringExtra returns null when the caller sets no "photoPath" extra, which replaces
        // the empty default.
        photoPath = getIntent().getStringExtra("photoPath");
        Glide.with(this).load(photoPath)
                .transform(new GlideRoundTransform(context, 24))
                .into(imgUserPhoto);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * The view injector binds this to both action texts. -2 is a custom result code distinct from
     * RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can recognise a retake.
     */
    void onClick(View view){
        switch (view.getId()){
            case R.id.txt_verify_user_retake_photo:
                setResult(-2);
                finish();
                break;
            case R.id.txt_verify_user_commit_photo:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * @explain 获取该用户身份证图片路径
     */
    private void getIdPhotoPath() {
        // The dialog is dismissed at the start of both success and failure, so it closes however
        // the request ends.
        loadingDialog.show("数据获取中");
        SignService signService = ZillaApi.create(SignService.class);
        signService.getIdCardPhoto(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> listCommonModel, Response response) {
                Log.e(TAG, "success: new Gson()" + new Gson().toJson(listCommonModel));
                loadingDialog.dismiss();

                // On status 200 the content is the ID photo path. An empty string means no ID
                // photo is on file, so the tips text is shown in place of the image.
                if(200 == listCommonModel.getStatus()){
                    userIdPath = listCommonModel.getContent();
                    if(userIdPath.isEmpty()){
                        //没有用户身份证
                        txtUserNoIdTips.setVisibility(View.VISIBLE);
                        imgUserIdPhoto.setVisibility(View.GONE);
                    }else{
                        txtUserNoIdTips.setVisibility(View.GONE);
                        imgUserIdPhoto.setVisibility(View.VISIBLE);
                        Glide.with(VerifyUserPhotoActivity.this).load(userIdPath)
                                .transform(new GlideRoundTransform(context, 5))
                                .into(imgUserIdPhoto);
                    }
                }else if (403 == listCommonModel.getStatus()) {
                    //未登录或登录超时
                    MyUtils.gotoLoginActivity(context);
                }else{
                    // Any other status shows the server's message text as a toast and leaves both
                    // views unchanged.
                    Util.toastMsg(listCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                // Transport errors get no message of their own here; ZillaApi reports them.
                ZillaApi.dealNetError(error);
            }
        });
    }
}
