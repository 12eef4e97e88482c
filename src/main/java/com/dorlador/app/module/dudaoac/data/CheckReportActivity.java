/*
 * Builds a report form at runtime from a question list fetched from the server, then checks the
 * answers and uploads them as one multipart request. initViews reads the ids from the launching
 * Intent, and initDatas calls getDetails. Its callback flattens the grouped questions into
 * feedListModels, and dealData adds one row per entry to linearTask. Radio and checkbox rows call
 * back into onChanged and onCheckChanged to show or hide dependent rows by index. Camera and
 * preview results go to the upload view recorded by onClickView. The submit button runs
 * checkAndCommitData, which collects each row's detail model, applies checkCompared and hands the
 * request to commitFeedBack.
 */
package com.dorlador.app.module.dudaoac.data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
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
import com.dorlador.app.module.sales.OnClickViewListener;
import com.dorlador.app.module.service.ProductService;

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
public class CheckReportActivity extends BaseActivity implements OnClickViewListener,
        ViewRadioButton.OnChangeListener,
        ViewCheckBox.OnCheckChangeListener, ViewMixedType.OnCompareListener {
    private static final String TAG = CheckReportActivity.class.getSimpleName();
    /**
     * Copied from the launching Intent in initViews. ctrlName is shown only as the title, while
     * taskId, storeId and ctrlId are sent back as text parts on submit.
     */
    private String taskId, storeId, ctrlName, ctrlId;
    /**
     * Used both as the question list id in the fetch and as the QuestionListId part on submit.
     */
    private String questionId;
    private ProgressDialog proDia;
    /**
     * Cleared and refilled on each successful fetch, in display order, with one title entry ahead
     * of each group's questions.
     */
    private List<FeedListModel> feedListModels = new ArrayList<>();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.ll_task)
    LinearLayout linearTask;

    /**
     * Holds the last list returned by photo preview, which is then passed to updatePhoto.
     */
    List<String> photos = null;

    /**
     * Shown while a camera image is being compressed; both outcomes of dealPicture dismiss it.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    /**
     * The row last reported through onClickView. Camera and preview results reach a row only
     * through this field, and only when it is a ViewUploadPhoto.
     */
    private View view;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Extras are read by these exact keys, including case; a missing extra leaves its field
        // null.
        taskId = intent.getStringExtra("taskId");
        storeId = intent.getStringExtra("StoreId");
        ctrlName = intent.getStringExtra("CtrlName");
        ctrlId = intent.getStringExtra("CtrlId");
        questionId = intent.getStringExtra("QuestionId");
        tvTitle.setText(ctrlName);
        tvCommit.setText("提交");
    }

    @Override
    protected void initDatas() {
        // The fetch is asynchronous, so rows are added to linearTask only when its callback runs,
        // after this method has returned.
        getDetails(taskId);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndCommitData();
            }
        });
        // The visit status is a static field of MonthreportActivity read at this moment; when it
        // equals this code the submit button is hidden. getDetails repeats the check once the
        // questions arrive.
        if ("5001030".equals(MonthreportActivity.visitStatus))
            tvCommit.setVisibility(View.INVISIBLE);
        else
            tvCommit.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera result the file path comes from a static on ViewUploadPhoto, not from the
        // returned Intent. A null or empty path shows a failure toast instead.
        if (resultCode == RESULT_OK && requestCode == ViewUploadPhoto.SELECT_CAMERA) {
            Log.e(TAG, "onActivityResult: UploadView.getPath()=" + ViewUploadPhoto.getPath());
            String path = ViewUploadPhoto.getPath();
            if (path != null && !path.isEmpty()) {
                // 压缩
                loadingDialog.show("图片压缩中，请稍后");
                Log.e(TAG, "onActivityResult: path=" + path);
                Log.e(TAG, "onSuccess: path.length=" + new File(path).length());
                // Compression runs off the main thread; the dialog shown above stays up until
                // dealPicture reports back.
                dealPicture(new File(ViewUploadPhoto.getPath()));

            } else {
                Util.toastMsg("图片获取失败");
            }
        }
        // For a preview result the selected list comes from the Intent extras, which is why data
        // is checked for null first.
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE && data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            updatePhoto(photos);
        }
    }

    @Override
    public void onClickView(View view) {
        // Records which upload row started a camera or preview request, because onActivityResult
        // carries no reference to it.
        this.view = view;
    }

    /**
     * Does nothing when no row has been clicked yet or when the last clicked row is not an upload
     * row.
     */
    public void updatePhoto(List<String> photos) {
        if (view instanceof ViewUploadPhoto) {
            ((ViewUploadPhoto) view).updatePictures(photos);
        }
    }

    private void dealPicture(final File f) {
        // Scales the image to at most 1080 by 1080 and re-encodes it as JPEG at quality 70 into a
        // Cache folder beside the original. The work runs on the io scheduler, and the result is
        // delivered on the main thread.
        new Compressor(this)
                .setMaxWidth(1080)
                .setMaxHeight(1080)
                .setQuality(70)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(f.getParentFile().getAbsolutePath() + "/Cache/")
                .compressToFileAsFlowable(f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // Dismissal is skipped once the activity is finishing.
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        // The uncompressed original is deleted once the compressed copy exists.
                        // The copy's path is what the upload row keeps and what is later sent.
                        f.delete();
                        String commitPath = file.getPath();
                        Log.e(TAG, "dealPicture accept: commitPath=" + commitPath);
                        if (CheckReportActivity.this.view instanceof ViewUploadPhoto) {
                            ((ViewUploadPhoto) CheckReportActivity.this.view).updatePicture(commitPath);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the original file is kept, the dialog is dismissed and no
                        // picture is added to the row.
                        throwable.printStackTrace();

                        Log.e(TAG, "accept: throwable=" + throwable.toString());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the task plan, question list and store ids in that order. On status 200 with a
     * non-empty question list it flattens the groups into feedListModels and builds the rows.
     */
    private void getDetails(String TaskPlanId) {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        Log.e(TAG, "getDetails: TaskPlanId=" + TaskPlanId);
        Log.e(TAG, "getDetails: questionId=" + questionId);
        Log.e(TAG, "getDetails: storeId=" + storeId);
        service.getFeedbackData(TaskPlanId, questionId, storeId, new Callback<CommonModel<FeedbackListModel>>() {
            @Override
            public void success(CommonModel<FeedbackListModel> feedbackListCommonModel, Response response) {
                // Clearing first keeps a repeated fetch from appending a second copy of the
                // entries.
                feedListModels.clear();
                Log.e(TAG, "feedbackListCommonModel=" + new Gson().toJson(feedbackListCommonModel));
                int status = feedbackListCommonModel.getStatus();
                if (200 == status) {
                    FeedbackListModel feedbackListModel = feedbackListCommonModel.getContent();
                    if (feedbackListModel != null) {
                        Log.e(TAG, "success: IsShow=" + feedbackListModel.getIsShow());
                        // Kept for the QuestionMiddleId part on submit; it stays "0" when no
                        // content arrives.
                        questionMiddleId = String.valueOf(feedbackListModel.getQuestionMiddleId());
                        if (feedbackListModel.getQuestionParamlist() != null
                                && feedbackListModel.getQuestionParamlist().size() != 0) {
                            if ("5001030".equals(MonthreportActivity.visitStatus))
                                tvCommit.setVisibility(View.INVISIBLE);
                            else
                                tvCommit.setVisibility(View.VISIBLE);
                            // Example: two groups with 2 and 3 questions give title, q, q, title,
                            // q, q, q, which is seven entries and later seven rows.
                            for (FeedbackListModel.QuestionParamlistModel paramlistModel : feedbackListModel
                                    .getQuestionParamlist()) {
                                FeedListModel modelTitle = new FeedListModel();
                                // "-999" marks a title entry that exists only on the client;
                                // dealData renders it with ViewGroupTitle.
                                modelTitle.setQuestionType("-999");
                                modelTitle.setContent(paramlistModel.getQuestionParamName());
                                feedListModels.add(modelTitle);
                                feedListModels.addAll(paramlistModel.getQuestionDetailList());
                            }
                            // An IsShow value of exactly 1 passes true to every question row; any
                            // other value passes false.
                            dealData(feedbackListModel.getIsShow() == 1);
                        } else {
                            Util.toastMsg("题目数据为空，请联系管理员");
                            // When the question list is empty or absent, the button is hidden as
                            // well as the toast being shown.
                            tvCommit.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (403 == status) {
                    Util.toastMsg("请重新登录！");
                    Intent intent = new Intent(CheckReportActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Util.toastMsg(feedbackListCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network failures go to ZillaApi.dealNetError, and the form stays without rows.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * onChanged and onCheckChanged address linearTask children by the same index as
     * feedListModels. The two line up because every entry adds exactly one view; a type that
     * falls to default adds a hidden placeholder view.
     */
    private void dealData(boolean isShowNo) {
        // Each row spans the full width and takes the height of its own content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < feedListModels.size(); i++) {
            FeedListModel planListModel = feedListModels.get(i);
            View view = null;
            // Matches on the question type string; only the listed codes and the title marker
            // produce a real widget.
            switch (planListModel.getQuestionType()) {
                case "800004":
                    view = new ViewPureText(this, planListModel, isShowNo);
                    break;
                case "800005":
                    // The mixed row also receives the whole feedListModels list, and this activity
                    // listens for its compare events.
                    view = new ViewMixedType(this, planListModel, feedListModels,isShowNo);
                    ((ViewMixedType) view).setOnCompareListener(this);
                    break;
                case "800001":
                    view = new ViewRadioButton(this, planListModel, isShowNo);
                    ((ViewRadioButton) view).setOnChangeListener(this);
                    break;
                case "800002":
                    view = new ViewCheckBox(this, planListModel, isShowNo);
                    ((ViewCheckBox) view).setOnCheckChangeListener(this);
                    break;
                case "800003":
                    view = new ViewUploadPhoto(this, planListModel, isShowNo);
                    ((ViewUploadPhoto) view).setOnClickViewListener(this);
                    break;
                case "800006":
                    view = new ViewCurrentDate(this, planListModel, isShowNo);
                    break;
                case "30060":
                    view = new ViewDropDownSelect(this, planListModel, isShowNo);
                    break;
                // group title row inserted by getDetails
                case "-999":
                    view = new ViewGroupTitle(this, planListModel);
                    break;
                default:
                    view = new View(this);
                    view.setVisibility(View.GONE);
                    break;
            }
            if (linearTask != null && view != null)
                linearTask.addView(view, layoutParams);
        }
        // Runs only after every row has been added. If these calls trigger onChanged or
        // onCheckChanged, each child index those methods touch therefore already exists.
        for (int i = 0; i < linearTask.getChildCount(); i++) {
            View v = linearTask.getChildAt(i);
            if (v instanceof ViewRadioButton) {
                ((ViewRadioButton) v).setChecked();
            }
            if (v instanceof ViewCheckBox) {
                ((ViewCheckBox) v).setCheckBoxChecked();
            }
        }
    }

    /**
     * Default sent as QuestionMiddleId when no content has set it.
     */
    private String questionMiddleId = "0";

    //收集数据进行提交.
    private void checkAndCommitData() {
        // Walks the rows in display order. The first required row whose getNecessary returns false
        // ends the method, and nothing is sent.
        int childCount = linearTask.getChildCount();
        List<FeedBackDetailModel> detailModels = new ArrayList<>();
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        for (int i = 0; i < childCount; i++) {
            View view = linearTask.getChildAt(i);
            if (view instanceof ViewUploadPhoto) {
                if (!((ViewUploadPhoto) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewUploadPhoto) view).getDetailModel();
                String detailQuestionId = model.getQuestionId();
                String photoPaths = model.getPhotos();
                String photosId = model.getPhotosId();
                if (!TextUtils.isEmpty(photoPaths)) {
                    // Photo paths are joined by semicolons, and each path becomes its own file
                    // part. For example, "a.jpg;b.jpg" on question 12 gives two parts, both named
                    // Photos_12.
                    String[] paths = photoPaths.split(";");
                    String paraPhotos = "Photos_" + detailQuestionId;
                    for (int k = 0; k < paths.length; k++) {
                        File f = new File(paths[k]);
                        multipartTypedOutput.addPart(paraPhotos, new TypedFile("image/jpg", f));
                    }
                }
                if (!TextUtils.isEmpty(photosId)) {
                    // Ids of existing photos go as a single text part named PhotosId_ followed by
                    // the question id.
                    String paraPhotosId = "PhotosId_" + detailQuestionId;
                    multipartTypedOutput.addPart(paraPhotosId, new TypedString(photosId));
                }
                // Detail models are collected in row order. Title rows and hidden placeholders
                // match no branch and add nothing.
                detailModels.add(model);
            } else if (view instanceof ViewPureText) {
                if (!((ViewPureText) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewPureText) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewCheckBox) {
                if (!((ViewCheckBox) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewCheckBox) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewRadioButton) {
                if (!((ViewRadioButton) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewRadioButton) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewMixedType) {
                // This is the only branch here that shows a toast when a required answer is
                // missing.
                if (!((ViewMixedType) view).getNecessary()) {
                    Util.toastMsg("请完成必填项的填报再提交！");
                    return;
                }
                FeedBackDetailModel model = ((ViewMixedType) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewCurrentDate) {
                if (!((ViewCurrentDate) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewCurrentDate) view).getDetailModel();
                detailModels.add(model);
            } else if (view instanceof ViewDropDownSelect) {
                if (!((ViewDropDownSelect) view).getNecessary()) return;
                FeedBackDetailModel model = ((ViewDropDownSelect) view).getDetailModel();
                detailModels.add(model);
            }
        }

        // Relation checks run on the collected answers before any part is sent; a failed check has
        // already shown its own toast.
        if (!checkCompared(detailModels)) {
            return;
        }

        Log.e(TAG, "commitData===" + new Gson().toJson(detailModels));
        // The fixed text parts follow the photo parts. All answers travel together as one JSON
        // string in FeedBackDetailString.
        multipartTypedOutput.addPart("CtrlCode", new TypedString(ctrlId));
        multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
        multipartTypedOutput.addPart("TaskPlanId", new TypedString(taskId));
        multipartTypedOutput.addPart("QuestionListId", new TypedString(questionId));
        multipartTypedOutput.addPart("QuestionMiddleId", new TypedString(questionMiddleId));
        multipartTypedOutput.addPart("FeedBackDetailString", new TypedString(new Gson().toJson(detailModels)));
        commitFeedBack(multipartTypedOutput);
    }

    /**
     * 根据 planDetailModels 比较题目是否符合标准
     *
     * @param planDetailModels
     */
    public boolean checkCompared(List<FeedBackDetailModel> planDetailModels) {

        // Each answer that has a compare id is paired with every answer whose question id equals
        // it, and the pair is tested with the operator in its compareType.
        int size = planDetailModels.size();
        for (int i = 0; i < size; i++) {
            FeedBackDetailModel now = planDetailModels.get(i);
            // 当前题目没有Compare ID 或者为ID 为空,或不需要与其他项比较;
            if (TextUtils.isEmpty(now.getCompareId()) || "null".equals(now.getCompareId()))
                continue;


            for (int j = 0; j < size; j++) {
                FeedBackDetailModel p = planDetailModels.get(j);
                if (now.getCompareId().equals(p.getQuestionId())) {
                    float nowF = 0;
                    // Float.valueOf throws on null or non-numeric text; that is caught here, so
                    // such an answer counts as 0.
                    try {
                        nowF = Float.valueOf(now.getAnswer());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    float f = 0;
                    try {
                        f = Float.valueOf(p.getAnswer());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "checkCompared: nowF=" + nowF);
                    Log.e(TAG, "checkCompared: f=" + f);

                    Log.e(TAG, "checkCompared: p.getCompareType()=" + now.getCompareType());
                    // Only a positive own answer is checked, so zero, negative or unparsable
                    // answers pass. Example: an own answer of 5 with ">=" against 8 fails because
                    // 5 < 8. Against 0 or blank, the user is asked to complete the other question
                    // first.
                    if (nowF > 0) {
                        if (f == 0) {
                            Util.toastMsg("请先完成题目：\"" + p.getQuestionContent() + "\"");
                            return false;
                        } else if (">=".equals(now.getCompareType())) {
                            Log.e(TAG, "checkCompare: =");
                            if (nowF < f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if (">".equals(now.getCompareType())) {
                            if (nowF <= f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("<".equals(now.getCompareType())) {
                            if (nowF >= f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        } else if ("<=".equals(now.getCompareType())) {
                            if (nowF > f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        }else if ("!=".equals(now.getCompareType())) {
                            // The != and == cases compare the parsed floats exactly.
                            if (nowF == f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        }else if ("==".equals(now.getCompareType())) {
                            if (nowF != f) {
                                Util.toastMsg("题目: \"" + now.getQuestionContent() + "\" 数据有问题");
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;

    }

    private void commitFeedBack(MultipartTypedOutput multipartTypedOutput) {
        // A new dialog is created for each submit, and touches outside it do not cancel it.
        proDia = new ProgressDialog(this);
        proDia.setTitle(R.string.submittingdata);
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.setCanceledOnTouchOutside(false);
        proDia.onStart();
        proDia.show();
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.commitFeedbacky(multipartTypedOutput, new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                if (proDia != null)
                    proDia.dismiss();
                Log.e(TAG, "commitFeedBack: commonModel=" + new Gson().toJson(commonModel));
                int status = commonModel.getStatus();
                // 200 returns RESULT_OK to the caller and closes the form. 403 closes it and opens
                // login. 201 and 500 only show the server message and keep the form open. Any
                // other status shows nothing.
                if (200 == status) {
                    Util.toastMsg(commonModel.getMsg());
                    setResult(RESULT_OK);
                    finish();
                } else if (403 == status) {
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(CheckReportActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status) {
                    Util.toastMsg(commonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null)
                    proDia.dismiss();
                Util.toastMsg(R.string.submit_failure);
                // The dialog is dismissed and a failure toast shown before the error is handed to
                // ZillaApi.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }


    @Override
    public void onChanged(String value, FeedListModel parentModel) {
        // For a radio change, an entry whose parent id equals the changed question's id is shown
        // when the selected value contains its value and hidden otherwise. Its list index i is
        // used directly as the child index in linearTask.
        for (int i = 0; i < feedListModels.size(); i++) {
            FeedListModel p = feedListModels.get(i);
            if (p != null && !TextUtils.isEmpty(p.getParentId()) &&
                    p.getParentId().equals(String.valueOf(parentModel.getQuestionId()))) {
                // This is a substring test: a selected value "12" also contains a child value "1".
                if (value.contains(p.getValue())) {
                    linearTask.getChildAt(i).setVisibility(View.VISIBLE);
                    continue;
                }
                if (i != -1)
                    linearTask.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckChanged(boolean ischeck, String string, FeedListModel planDetailModel) {
        // For a checkbox change, only children whose value is contained in the toggled option's
        // string change visibility. They are shown when checked and hidden when unchecked, and all
        // other children keep their state.
        for (int i = 0; i < feedListModels.size(); i++) {
            FeedListModel p = feedListModels.get(i);
            if (p != null) {
                Log.e(TAG, "onCheckChanged: model.getParentId()===============" + p.getParentId());
                Log.e(TAG, "onCheckChanged: planDetailModel.getQuestionId()===" + planDetailModel.getQuestionId());
                if (!TextUtils.isEmpty(p.getParentId()) && p.getParentId().equals(String.valueOf(planDetailModel
                        .getQuestionId()))) {
                    Log.e(TAG, "onCheckChanged: string=================" + string);
                    Log.e(TAG, "onCheckChanged: model.getValue()=======" + p.getValue());
                    Log.e(TAG, "onCheckChanged: ischeck======********" + ischeck);
                    if (string.contains(p.getValue())) {
                        linearTask.getChildAt(i).setVisibility(ischeck ? View.VISIBLE : View.GONE);

                    }
                }
            }
        }
    }

    @Override
    public void onCompareListener(View view, String string, FeedListModel model) {

    }

    @Override
    public void compareListener() {

        // For each mixed row that has a compare id, this finds the mixed row whose question id
        // matches it. The operator and that row's current answer are written as the hint, so ">="
        // and "8" give ">=8"; an empty answer clears the hint.
        int childCount = linearTask.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = linearTask.getChildAt(i);
            if (view instanceof ViewMixedType) {
                ViewMixedType input = ((ViewMixedType) view);
                FeedBackDetailModel detailModel = input.getDetailModel();
                if (detailModel == null || TextUtils.isEmpty(detailModel.getCompareId())) {
                    continue;
                }

                for (int j = 0; j < childCount; j++) {
                    View view1 = linearTask.getChildAt(j);
                    if (view1 instanceof ViewMixedType) {
                        FeedBackDetailModel detailModel1 = ((ViewMixedType) view1).getDetailModel();

                        if (detailModel1 != null && detailModel.getCompareId().equals(detailModel1.getQuestionId())) {

                            // The number field is looked up inside the comparing row i, not inside
                            // the row it is compared with.
                            EditText editText = (EditText) linearTask.getChildAt(i).findViewById(R.id
                                    .edit_input_number);
                            Log.e(TAG, "compareListener: detailModel1.getAnswer()=" + detailModel1.getAnswer());
                            if (!TextUtils.isEmpty(detailModel1.getAnswer())) {
                                editText.setHint(detailModel.getCompareType() + detailModel1.getAnswer());
                            } else {
                                editText.setHint("" );
                            }

                            continue;
                        }
                    }
                }
            }
        }
    }

}
