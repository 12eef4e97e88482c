/*
 * Shows one daily-task questionnaire for a store and submits the answers. initViews reads the
 * store, control and question ids from the launching Intent. getDetails then fetches the template,
 * flattens its groups into feedListModels, and dealData builds one child widget per entry in
 * linearTask, so list index i and child index i always name the same question. Widget callbacks
 * (onChanged, onCheckChanged, compareListener, onClickView) toggle sub-questions, refresh compare
 * hints and remember the widget last clicked, and onActivityResult feeds camera or preview results
 * to that widget. The commit button runs checkAndCommitData, which validates every answer widget,
 * checks numeric comparisons and posts a single multipart request through commitDailyData.
 */
package com.dorlador.app.module.sales;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;
import com.dorlador.app.module.dudaoac.model.FeedbackListModel;
import com.dorlador.app.module.dudaoac.view.ViewCheckBox;
import com.dorlador.app.module.dudaoac.view.ViewCurrentDate;
import com.dorlador.app.module.dudaoac.view.ViewDropDownSelect;
import com.dorlador.app.module.dudaoac.view.ViewGroupTitle;
import com.dorlador.app.module.dudaoac.view.ViewMixedType;
import com.dorlador.app.module.dudaoac.view.ViewPureText;
import com.dorlador.app.module.dudaoac.view.ViewRadioButton;
import com.dorlador.app.module.dudaoac.view.ViewUploadPhoto;
import com.dorlador.app.module.service.StoreService;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_checkreport)
public class DailyTaskDetailsActivity extends BaseActivity implements OnClickViewListener, ViewRadioButton.OnChangeListener, ViewCheckBox.OnCheckChangeListener, ViewMixedType.OnCompareListener {
    private static final String TAG = DailyTaskDetailsActivity.class.getSimpleName();
    /**
     * Filled by DailyTaskDetailsActivity$$ViewInjector through these package-private fields, so
     * they stay non-private.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.toolbar_tv_title) TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit) TextView tvCommit;
    @InjectView(R.id.ll_task) LinearLayout linearTask;
    /**
     * Widget last reported through onClickView. Camera and preview results are applied to it only
     * when it is a ViewUploadPhoto.
     */
    private View view;
    @LifeCircleInject LoadingDialog loadingDialog;
    /**
     * Created anew for each submit and dismissed in both submit callbacks.
     */
    private ProgressDialog proDia;
    /**
     * Read from the launching Intent and sent back unchanged: ctrlId and storeId go to both the
     * fetch and the submit, and ctrlName only sets the title.
     */
    private String storeId, ctrlId,ctrlName;

    /**
     * Flattened question list: a synthetic title entry is followed by that group's questions. Its
     * order must match linearTask's children, because the visibility callbacks use the list index
     * as the child index.
     */
    private List<FeedListModel> feedListModels = new ArrayList<>();
    private String questionId;
    /**
     * Stays "0" unless a fetch succeeds with content; it is sent as the QuestionMiddleId part on
     * submit.
     */
    private String questionMiddleId = "0";
    List<String> photos = null;

    @Override
    protected void initViews() {
        // Writes a static field of MonthreportActivity, so that class sees this value once this
        // screen has opened.
        MonthreportActivity.visitStatus = "5001010";
        Intent intent = getIntent();
        // An absent extra comes back as null and is passed on as-is to the fetch and to the submit
        // parts.
        storeId = intent.getStringExtra("StoreId");
        ctrlName = intent.getStringExtra("CtrlName");
        ctrlId = intent.getStringExtra("CtrlId");
        questionId = intent.getStringExtra("QuestionId");

        tvTitle.setText(ctrlName);
        tvCommit.setText("提交");
    }

    @Override
    protected void initDatas() {
        // The fetch returns asynchronously. Widgets appear only after its success callback has run
        // dealData.
        getDetails();
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndCommitData();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: the photo path comes from the static ViewUploadPhoto.getPath(), and the
        // result Intent is not read.
        if (resultCode == RESULT_OK && requestCode == ViewUploadPhoto.SELECT_CAMERA) {
            Log.e(TAG, "onActivityResult: UploadView.getPath()=" + ViewUploadPhoto.getPath());
            String path = ViewUploadPhoto.getPath();
            if (path != null && !path.isEmpty()) {
                File file = new File(path);
                //将照片保存到手机
                try {
                    // Publishes the original photo to the gallery and asks the media scanner to
                    // index it. Failures here are only logged, so compression still runs.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), "");
                    // 最后通知图库更新
                    Intent intent1 = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(path));
                    intent1.setData(uri);
                    sendBroadcast(intent1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The dialog is dismissed by either consumer in dealPicture.
                loadingDialog.show("图片压缩中，请稍后");//压缩显示
                try {
                    // Only an OutOfMemoryError thrown while building the compression chain is
                    // caught here. Compression errors arrive in the error consumer of dealPicture
                    // instead.
                    dealPicture(new File(ViewUploadPhoto.getPath()));
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "onActivityResult: OutOfMemoryError");
                    e.printStackTrace();
                }
            } else {
                Util.toastMsg("图片获取失败");
            }
        }
        // Preview branch: the returned list replaces the pictures of the last clicked widget. It
        // needs a non-null result Intent.
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE && data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            updatePhoto(photos);
        }
    }

    @Override
    public void onClickView(View view) {
        // Must run before the camera or preview result arrives, because onActivityResult and
        // dealPicture deliver results to whatever widget is stored here.
        this.view = view;
    }

    public void updatePhoto(List<String> photos) {
        // When no widget has been clicked yet, view is null, instanceof is false, and the preview
        // result is dropped.
        if (view instanceof ViewUploadPhoto) {
            ((ViewUploadPhoto) view).updatePictures(photos);
        }
    }

    private void dealPicture(final File file) {
        // Scales the photo to fit 1080 by 1080 and re-encodes it as JPEG at quality 70 into a
        // Cache folder beside it, for example /a/b/img.jpg becomes a file under /a/b/Cache/. Work
        // runs on the io scheduler and the result is handled on the main thread.
        new Compressor(this)
                .setMaxWidth(1080)
                .setMaxHeight(1080)
                .setQuality(70)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(file.getParentFile().getAbsolutePath() + "/Cache/")
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                               @Override
                               public void accept(File mediaFile) {
                                   // Skips the dismiss once the activity is finishing.
                                   if (!isFinishing()) {
                                       loadingDialog.dismiss();
                                   }
                                   // The original is deleted only after a successful compression,
                                   // so only the compressed copy reaches the widget. The error
                                   // path keeps the original.
                                   file.delete();
                                   String commitPath = mediaFile.getPath();
                                   Log.e(TAG, "dealPicture accept: commitPath=" + commitPath);
                                   if (view instanceof ViewUploadPhoto) {
                                       ((ViewUploadPhoto) view).updatePicture(commitPath);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                Log.e(TAG, "accept: throwable=" + throwable.toString());
                                // On failure the widget is not updated, and the user only sees the
                                // dialog close.
                                loadingDialog.dismiss();
                            }
                        }
                );
    }

    private void getDetails() {
        // A new service proxy is created on each call.
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        Log.e(TAG, "getDetails: ctrlId=====" + ctrlId);
        Log.e(TAG, "getDetails: questionId=" + questionId);
        Log.e(TAG, "getDetails: storeId====" + storeId);
        //联网获得问卷模板详情及填写内容
        service.getWorkTaskQuestionDetails(ctrlId, questionId, storeId, new Callback<CommonModel<FeedbackListModel>>() {
            @Override
            public void success(CommonModel<FeedbackListModel> feedbackListModelCommonModel, Response response) {
                // Cleared before refilling so that a repeated success does not append the same
                // questions twice to the list.
                feedListModels.clear();
                Log.e(TAG, "getDetails feedbackModelCommonModel=" + new Gson().toJson(feedbackListModelCommonModel));
                int status = feedbackListModelCommonModel.getStatus();
                if (200 == status) {
                    FeedbackListModel feedbackListModel = feedbackListModelCommonModel.getContent();
                    if (feedbackListModel != null) {
                        Log.e(TAG, "success: IsShow=" + feedbackListModel.getIsShow());
                        // Kept as a string because it is sent later as a TypedString part.
                        questionMiddleId = String.valueOf(feedbackListModel.getQuestionMiddleId());
                        // Flattening example: groups A with two questions and B with one give
                        // [titleA, a1, a2, titleB, b1], which becomes five children in dealData.
                        if (null != feedbackListModel.getQuestionParamlist() && feedbackListModel.getQuestionParamlist().size() != 0) {
                            tvCommit.setVisibility(View.VISIBLE);
                            for (FeedbackListModel.QuestionParamlistModel questionParamlistModel : feedbackListModel.getQuestionParamlist()) {
                                FeedListModel modelTitle = new FeedListModel();
                                // "-999" marks the synthetic title entry, and dealData maps that
                                // type to ViewGroupTitle.
                                modelTitle.setQuestionType("-999");
                                modelTitle.setContent(questionParamlistModel.getQuestionParamName());
                                feedListModels.add(modelTitle);
                                feedListModels.addAll(questionParamlistModel.getQuestionDetailList());
                            }
                            // The flag is true only when IsShow equals 1, and it is handed
                            // unchanged to every answer widget.
                            dealData(feedbackListModel.getIsShow() == 1);
                        } else {
                            Util.toastMsg("题目数据为空，请联系管理员");
                            // Hides the commit button when the template has no question groups.
                            tvCommit.setVisibility(View.INVISIBLE);
                        }
                    }

                } else if (403 == status) {
                    Util.toastMsg("请重新登录！");
                    Intent intent = new Intent(DailyTaskDetailsActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Util.toastMsg(feedbackListModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors go to the shared handler, and no widgets are built.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }

        });
    }

    /**
     * 循环出的图片上传等的类型控件都添加回调，点击事件
     */
    private void dealData(boolean isShowNo) {
        // One layout-params object is shared by every child: full width, height wrapping its
        // content.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //动态生成控件
        for (int i = 0; i < feedListModels.size(); i++) {
            View view = null;
            FeedListModel model = feedListModels.get(i);
            // The type code selects the widget class and which callback of this activity it
            // receives. The code values come from the question data.
            switch (model.getQuestionType()) {
                case "800001"://单选，可预填
                    view = new ViewRadioButton(DailyTaskDetailsActivity.this, model, isShowNo);
                    //为单选控件 设置 回调
                    ((ViewRadioButton) view).setOnChangeListener(this);

                    break;
                case "800002"://多选，可预填
                    view = new ViewCheckBox(DailyTaskDetailsActivity.this, model, isShowNo);
                    //为多选控件 设置 回调
                    ((ViewCheckBox) view).setOnCheckChangeListener(this);
                    break;
                case "800003"://图片上传
                    view = new ViewUploadPhoto(DailyTaskDetailsActivity.this, model, isShowNo);
                    ((ViewUploadPhoto) view).setOnClickViewListener(this);
                    break;
                case "800004"://纯文本展示
                    view = new ViewPureText(DailyTaskDetailsActivity.this, model, isShowNo);
                    break;
                case "800005"://输入框，可预填
                    // The input widget also receives the whole flattened list alongside its own
                    // model.
                    view = new ViewMixedType(DailyTaskDetailsActivity.this, model, feedListModels,isShowNo);
                    ((ViewMixedType) view).setOnCompareListener(this);
                    break;
                case "800006"://当前日期
                    view = new ViewCurrentDate(DailyTaskDetailsActivity.this, model,isShowNo);
                    break;
                case "30060"://下拉单选，可预填
                    view = new ViewDropDownSelect(DailyTaskDetailsActivity.this, model,isShowNo);
                    break;
                case "-999"://标题布局
                    view = new ViewGroupTitle(DailyTaskDetailsActivity.this, model);
                    break;
                default:
                    //未知类型占位，保持题目下标与子控件下标一致
                    view = new View(DailyTaskDetailsActivity.this);
                    view.setVisibility(View.GONE);
                    break;
            }
            // Each iteration adds exactly one child, which is what keeps list and child indices
            // equal.
            if (linearTask != null && view != null) {
                linearTask.addView(view, ps);
            }
        }
        //判断被预填
        for (int i = 0; i < linearTask.getChildCount(); i++) {
            View view = linearTask.getChildAt(i);
            if (view instanceof ViewRadioButton) {
                ((ViewRadioButton) view).setChecked();//对单选控件遍历， 预填一个值
            }
            if (view instanceof ViewCheckBox) {
                ((ViewCheckBox) view).setCheckBoxChecked();//对多选控件遍历， 如果有预填值，显示出预填值
            }
        }
    }

    /**
     * 校验全部，数据合格则联网提交到后台
     */
    private void checkAndCommitData() {

        // Holds the result of the current widget's required-field check. Any false ends the
        // submit.
        boolean necessaryOk = false;

        int childCount = linearTask.getChildCount();
        List<FeedBackDetailModel> detailModels = new ArrayList<>();
        // Collects photo parts during the loop and the fixed fields after it, all in one request
        // body.
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();

        // Walks children in display order. Title views and placeholders match no branch and are
        // skipped. Visibility is not checked, so GONE sub-question widgets are validated and
        // collected too.
        for (int i = 0; i < childCount; i++) {
            View view = linearTask.getChildAt(i);
            if (view instanceof ViewUploadPhoto) {
                necessaryOk = ((ViewUploadPhoto) view).getNecessary();
                // Returns at the first failing widget, so nothing is sent and later widgets are
                // not examined.
                if (!necessaryOk) return;//如果必填校验不通过，return

                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewUploadPhoto) view).getDetailModel();
                //获得数据，存入 上传 多个文件的 集合multipartTypedOutput
                String QuestionId = model.getQuestionId();//将该问题作为上传时的key
                String photoPaths = model.getPhotos();//图片的路径
                String PhotosId = model.getPhotosId();//后台返回的图片在库中的id
                if (!TextUtils.isEmpty(photoPaths)) {
                    // Paths are joined by semicolons. For example, "a.jpg;b.jpg" for QuestionId 12
                    // adds two file parts, both named "Photos_12".
                    String[] paths = photoPaths.split(";");
                    String paraPhotos = "Photos_" + QuestionId;
                    for (int m = 0; m < paths.length; m++) {
                        File f = new File(paths[m]);
                        // Every file of one question shares the same part name and is sent with
                        // the MIME type image/jpg.
                        multipartTypedOutput.addPart(paraPhotos, new TypedFile("image/jpg", f));
                    }
                }
                // Ids of pictures the server already holds are sent as one text part, for example
                // "PhotosId_12".
                if (!TextUtils.isEmpty(PhotosId)) {
                    String paraPhotosId = "PhotosId_" + QuestionId;
                    multipartTypedOutput.addPart(paraPhotosId, new TypedString(PhotosId));
                }
                //添加到答案列表
                detailModels.add(model);
            } else if (view instanceof ViewPureText) {
                necessaryOk = ((ViewPureText) view).getNecessary();
                if (!necessaryOk) return;//如果必填校验不通过，return
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewPureText) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewCheckBox) {
                necessaryOk = ((ViewCheckBox) view).getNecessary();
                if (!necessaryOk) return;//如果必填校验不通过，return
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewCheckBox) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewRadioButton) {
                necessaryOk = ((ViewRadioButton) view).getNecessary();
                if (!necessaryOk) return;//如果必填校验不通过，return
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewRadioButton) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewMixedType) {
                necessaryOk = ((ViewMixedType) view).getNecessary();
                // Of the widget checks, only this branch shows its own toast here.
                if (!necessaryOk) {
                    Util.toastMsg("请完成必填项的填报再提交！");
                    return;//如果必填校验不通过或者数据不正确，return
                }
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewMixedType) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewCurrentDate) {
                necessaryOk = ((ViewCurrentDate) view).getNecessary();
                if (!necessaryOk) return;//如果必填校验不通过，return
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewCurrentDate) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewDropDownSelect) {
                necessaryOk = ((ViewDropDownSelect) view).getNecessary();
                if (!necessaryOk) return;//如果必填校验不通过，return
                //如果有，获得填写的答案
                FeedBackDetailModel model = ((ViewDropDownSelect) view).getDetailModel();
                detailModels.add(model);
            }
        }
        //比较大小
        if (!checkCompared(detailModels)) return;//对应则继续执行，不对应 则return

        // Reached only when every widget passed its required check and every configured comparison
        // held.
        Log.e(TAG, "commitData===" + new Gson().toJson(detailModels));
        // The fixed identifying fields are appended after all per-question photo parts.
        multipartTypedOutput.addPart("CtrlCode", new TypedString(ctrlId));
        multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
        multipartTypedOutput.addPart("QuestionListId", new TypedString(questionId));
        multipartTypedOutput.addPart("QuestionMiddleId", new TypedString(questionMiddleId));
        // All collected answers go as a single JSON string; the photo files travel separately as
        // file parts.
        multipartTypedOutput.addPart("FeedBackDetailString", new TypedString(new Gson().toJson(detailModels)));
        commitDailyData(multipartTypedOutput);
    }

    /**
     * 校验比较的值是否匹配
     */
    public boolean checkCompared(List<FeedBackDetailModel> planDetailModels) {

        // For each answer with a compare id, finds the answer whose question id equals it and
        // tests "this compareType target". For example, answer 5 with ">=" against a target of 8
        // fails because 5 < 8. A list with no configured comparisons, or an empty list, returns
        // true.
        for (int i = 0, size = planDetailModels.size(); i < size; i++) {//遍历list， 如果其中一个 配置了比较，则做判断
            FeedBackDetailModel p = planDetailModels.get(i);
            // The literal string "null" is treated the same as an absent compare id.
            if (TextUtils.isEmpty(p.getCompareId()) || "null".equals(p.getCompareId())) continue;//如果与谁都不相关，下一个
            //如果配置了比较的id，则遍历找到对应的model,与 被比较的model做比较
            for (int j = 0; j < size; j++) {
                FeedBackDetailModel p2 = planDetailModels.get(j);
                // Scans the whole list, so every answer whose question id matches is checked in
                // turn.
                if (p.getCompareId().equals(p2.getQuestionId())) {
                    //给参与比较的两个值赋值
                    float nowF;
                    try {
                        // An empty or non-numeric answer becomes 0, and an answer of 0 or less
                        // skips every check for this pair.
                        nowF = Float.valueOf(p.getAnswer());
                    } catch (Exception e) {
                        e.printStackTrace();
                        nowF = 0;
                    }
                    float f;
                    try {
                        f = Float.valueOf(p2.getAnswer());
                    } catch (Exception e) {
                        e.printStackTrace();
                        f = 0;
                    }
                    Log.e(TAG, "checkCompared: nowF=" + nowF);
                    Log.e(TAG, "checkCompared: f=" + f);
                    Log.e(TAG, "checkCompared: p.getCompareType()=" + p.getCompareType());
                    //如果被比较输入框  输入了一个 >0的值，则校验，
                    if (nowF > 0) {
                        //如果输入了一个 >0的值，但是 比较的控件没有数据， 返回
                        if (f == 0) {
                            // A positive answer whose target is empty, zero or non-numeric fails
                            // and asks for the target question first.
                            Util.toastMsg("请先完成题目：\"" + p2.getQuestionContent() + "\"");
                            return false;
                        }
                        // A compareType other than the six listed performs no check, so the pair
                        // passes.
                        if (">=".equals(p.getCompareType())) {
                            Log.e(TAG, "checkCompare: =");
                            if (nowF < f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if (">".equals(p.getCompareType())) {
                            if (nowF <= f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("<".equals(p.getCompareType())) {
                            if (nowF >= f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("<=".equals(p.getCompareType())) {
                            if (nowF > f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("!=".equals(p.getCompareType())) {
                            if (nowF == f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("==".equals(p.getCompareType())) {
                            if (nowF != f) {
                                Util.toastMsg("题目: \"" + p.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        }
                    }

                }
            }
        }
        // Reached only when no comparison failed.
        return true;
    }

    /**
     * 联网提交问卷数据
     */
    private void commitDailyData(MultipartTypedOutput multipartTypedOutput) {
        // A new dialog is created for each submit and cannot be dismissed by touching outside it.
        proDia = new ProgressDialog(DailyTaskDetailsActivity.this);
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        // The dialog is dismissed in both callbacks before the status is handled.
        service.commitDailyTaskQuestionnaire(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (null != proDia) {
                    proDia.dismiss();
                }
                Log.e(TAG, "commitDailyData: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                // 200 shows the server message and closes the screen. A status other than 200,
                // 403, 201 or 500 only closes the dialog.
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    finish();
                } else if (403 == status) {
                    // 403 closes this screen, then opens the login screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(DailyTaskDetailsActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    // 201 and 500 leave the screen open with the answers intact, so the user can
                    // submit again.
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != proDia) {
                    proDia.dismiss();
                }
                // A network failure shows a generic toast and then the shared handler.
                Util.toastMsg(R.string.submit_failure);
                ZillaApi.dealNetError(error);
                error.printStackTrace();

            }
        });
    }

    /**
     * 单选： 当单选控件选择时
     *
     * @param content          符合显示限制的 父题 答案内容
     * @param feedListModel    可能拥有子题号的题目
     */
    @Override
    public void onChanged(String content, FeedListModel feedListModel) {

        //遍历题目数据， 如果 与 content一致的content 被匹配， 则对应布局显示，否则布局隐藏
        for (int i = 0; i < feedListModels.size(); i++) {

            // Uses index i both in feedListModels and among linearTask's children, relying on
            // dealData having added one child per entry.
            FeedListModel p = feedListModels.get(i);

            // Sub-questions are entries whose parentId equals the changed question's id as a
            // string.
            if (p != null
                    && !TextUtils.isEmpty(p.getParentId())
                    && p.getParentId().equals(String.valueOf(feedListModel.getQuestionId()))) {//找到子题目
                int k = i;
                // This is a substring test, so a sub-question shows whenever its value appears
                // anywhere in content. Every other sub-question of this parent is hidden.
                if (content.contains(p.getValue())) {//符合显示要求
                    linearTask.getChildAt(k).setVisibility(View.VISIBLE);
                } else {//不符合
                    if (k != -1) {
                        linearTask.getChildAt(k).setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * 多选： 当复选框被点击时
     *
     * @param content       符合显示限制的 父题 答案内容
     * @param feedListModel 可能拥有子题号的题目
     */
    @Override
    public void onCheckChanged(boolean isChecked, String content, FeedListModel feedListModel) {

        //遍历题目数据， 找到子题目并按勾选状态显示或隐藏
        for (int i = 0; i < feedListModels.size(); i++) {

            // Same index alignment as onChanged: entry i controls child i.
            FeedListModel model = feedListModels.get(i);

            if (model != null) {
                Log.e(TAG, "onCheckChanged: model.getParentId()===============" + model.getParentId());
                Log.e(TAG, "onCheckChanged: planDetailModel.getQuestionId()===" + feedListModel.getQuestionId());
                // Only entries whose parentId matches this question's id are considered.
                if (!TextUtils.isEmpty(model.getParentId())
                        && model.getParentId().equals(String.valueOf(feedListModel.getQuestionId()))) {//找到子题目
                    int k = i;
                    Log.e(TAG, "onCheckChanged: string=================" + content);
                    Log.e(TAG, "onCheckChanged: model.getValue()=======" + model.getValue());
                    Log.e(TAG, "onCheckChanged: isChecked======********" + isChecked);
                    // Only sub-questions whose value appears in content change: checking shows
                    // them and unchecking hides them. All other sub-questions keep their current
                    // visibility.
                    if (content.contains(model.getValue())) {//符合显示要求
                        linearTask.getChildAt(k).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }

                }
            }

        }
    }

    @Override
    public void onCompareListener(View view, String value, FeedListModel detailModel) {
    }

    /**
     * 比较值改变的时候，重新钩子函数，对比较框的hint 进行赋值
     */
    @Override
    public void compareListener() {
        // For each input widget with a compare id, finds the input widget whose question id
        // matches and writes compareType plus that widget's answer as a hint. For example, ">="
        // and an answer of "8" give the hint ">=8".
        int count = linearTask.getChildCount();
        for (int i = 0; i < count; i++) {
            View view1 = linearTask.getChildAt(i);
            if (view1 instanceof ViewMixedType) {
                ViewMixedType input = (ViewMixedType) view1;
                FeedBackDetailModel detailModel1 = input.getDetailModel();
                // Widgets without a detail model or without a compare id get no hint and are
                // skipped.
                if (detailModel1 == null) continue;
                if (TextUtils.isEmpty(detailModel1.getCompareId())) continue;
                for (int j = 0; j < count; j++) {
                    View view2 = linearTask.getChildAt(j);
                    if (view2 instanceof ViewMixedType) {
                        FeedBackDetailModel detailModel2 = ((ViewMixedType) view2).getDetailModel();
                        if (detailModel2 == null) continue;
                        if (detailModel1.getCompareId().equals(detailModel2.getQuestionId())) {
                            // The hint goes on the number field inside child i, the widget that
                            // owns the compare id.
                            EditText editText = (EditText) linearTask.getChildAt(i).findViewById(R.id.edit_input_number);
                            Log.e(TAG, "compareListener: detailModel2.getAnswer()=" + detailModel2.getAnswer());
                            if (!TextUtils.isEmpty(detailModel2.getAnswer())) {
                                editText.setHint(detailModel1.getCompareType() + detailModel2.getAnswer());
                            } else {
                                // An empty target answer clears the hint, so no stale bound stays
                                // shown.
                                editText.setHint("");
                            }

                        }
                    }
                }
            }
        }
    }
}
