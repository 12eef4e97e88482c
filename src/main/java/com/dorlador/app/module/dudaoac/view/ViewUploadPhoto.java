/*
 * Shows one photo-upload question of a feedback form as a vertical layout with a question number,
 * a title and a grid capped at five photos, and turns those photos back into a submission record.
 * The constructor inflates the layout, injects the views and fills the grid from the question
 * model, adding one empty slot as an add button while under the cap. Tapping the empty slot
 * requests storage and camera permissions and starts the camera, keeping the target file in a
 * static path exposed by getPath. updatePicture and updatePictures add paths to the grid.
 * getDetailModel and getNecessary build the answer and check that a required, visible question has
 * a photo.
 */
package com.dorlador.app.module.dudaoac.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.PhotoSizeUtil;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.sales.OnClickViewListener;
import com.dorlador.app.widget.ScrollGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import zilla.libcore.util.Util;

public class ViewUploadPhoto extends LinearLayout implements AdapterView.OnItemClickListener {
    private final static String TAG = ViewUploadPhoto.class.getSimpleName();
    /**
     * Request code that takePhoto passes to startActivityForResult for the camera capture.
     */
    public final static int SELECT_CAMERA = 2002;
    /**
     * Path of the last photo file handed to the camera. Because it is static, it is shared by all
     * instances and survives the round trip to the camera app, and a later takePhoto from any
     * instance overwrites it.
     */
    private static String path = "";
    @InjectView(R.id.txt_view_question_num)
    TextView tvNum;
    @InjectView(R.id.txt_view_question_title)
    TextView tvTitle;
    @InjectView(R.id.grid_view_photo)
    ScrollGridView gridView;
    private PhotoAdapter adapter;
    private PhotoSizeUtil sizeUtil;
    private Context mContext;
    private FeedListModel feedListModel;
    /**
     * Result of the last getDetailModel check. It is false only when a required, visible question
     * had no photo.
     */
    private boolean isNecessary = true;
    private boolean isShowNo = true; //是否显示题号
    private OnClickViewListener onClickViewListener;
    private Activity activity;
    /**
     * A single object reused by every getDetailModel call, which overwrites its fields rather than
     * building a new one.
     */
    private FeedBackDetailModel detailModel;


    /**
     * initView must run before initData, because initData writes to the injected views and sets
     * the adapter on the grid. A null feedListModel leaves only the empty grid.
     */
    public ViewUploadPhoto(Activity activity, FeedListModel feedListModel, boolean isShowNo) {
        super(activity);
        this.activity = activity;
        this.mContext = activity;
        this.feedListModel = feedListModel;
        this.isShowNo = isShowNo;
        initView();
        initData();
    }

    private void initView() {
        // Inflates into this layout itself, so the children exist before ButterKnife looks them up
        // by id.
        inflate(getContext(), R.layout.view_upload_photo, this);
        ButterKnife.inject(this);
        setOrientation(VERTICAL);
        // Reads the constructor flag, so isShowNo has to be assigned before initView runs.
        tvNum.setVisibility(isShowNo ? VISIBLE : GONE);
        gridView.setOnItemClickListener(this);
    }

    private void initData() {
        adapter = new PhotoAdapter(mContext);
        gridView.setAdapter(adapter);

        sizeUtil = new PhotoSizeUtil();
        // Caps the grid at five photos. The grid first shows whatever list sizeUtil starts with,
        // before any saved answer is loaded.
        sizeUtil.setMaxSize(5);
        adapter.updateData(sizeUtil.getPhotoModels());
        detailModel = new FeedBackDetailModel();
        if (null != feedListModel) {
            if (!TextUtils.isEmpty(feedListModel.getParentId())) {
                // A question with a parent id starts hidden, and getDetailModel clears the answer
                // fields of hidden questions.
                setVisibility(GONE);
            }
            //是否必填
            if (feedListModel.getNecessary()) {
                String quesTxt = feedListModel.getContent() + "*";
                Spannable spannableCount = new SpannableStringBuilder(quesTxt);
                // Colours only the appended asterisk. For content "Name" the text is "Name*" with
                // length 5, so the red span covers index 4 to 5.
                spannableCount.setSpan(new ForegroundColorSpan(Color.RED), quesTxt.length() - 1, quesTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            } else {
                tvTitle.setText(feedListModel.getContent());
            }
            tvNum.setText("问题 " + feedListModel.getSort());
            List<PhotoModel> photoModelList = new ArrayList<>();
            List<String> listValue = feedListModel.getArray();
            // Saved paths are loaded only when the list has entries. With a null or empty list,
            // the grid keeps sizeUtil's initial models.
            if (null != listValue && listValue.size() > 0) {
                for (int i = 0; i < listValue.size(); i++) {
                    PhotoModel model = new PhotoModel();
                    model.setPicturePath(listValue.get(i));
                    photoModelList.add(model);
                }
                // Appends one empty-path slot only while under the cap. With 3 saved photos and a
                // cap of 5 the list ends with 4 entries; with 5 saved photos no slot is added.
                if (photoModelList.size() < sizeUtil.getMaxSize()) {
                    PhotoModel model = new PhotoModel();
                    model.setPicturePath("");
                    photoModelList.add(model);
                }
                sizeUtil.setPhotoModels(photoModelList);
                adapter.updateData(sizeUtil.getPhotoModels());
            }
            //该走访状态下图片不可操作
            if ("5001030".equals(MonthreportActivity.visitStatus)) {
                // The grid is disabled for the visit status held in the shared static field, so
                // taps on photos or the add slot are not handled.
                gridView.setEnabled(false);
            }
        }

    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * An item with an empty path is the add slot and leads to the camera; any other item opens a
     * preview of all non-empty photos. The listener is notified in both branches, right after the
     * request or preview starts, not after a photo is taken.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(model.getPicturePath())) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // The request is asynchronous, and the consumer receives true only when all three
            // permissions are granted. Only then does takePhoto run; otherwise a toast explains
            // the camera needs permission.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).
                    subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                takePhoto();
                            } else {
                                Util.toastMsg(R.string.please_confer_app_use_camera);
                            }
                        }
                    });
            if (null != onClickViewListener) {
                onClickViewListener.onClickView(this);
            }
        } else {
            // The preview list skips empty slots. When the add slot is last, as initData builds
            // it, the tapped grid position still matches the index in picList.
            ArrayList<String> picList = new ArrayList<>();
            List<PhotoModel> models = adapter.getPhotoModels();
            for (PhotoModel tmp : models) {
                if (!TextUtils.isEmpty(tmp.getPicturePath())){
                    picList.add(tmp.getPicturePath());
                }
            }
            //图片预览
            PhotoPreview.builder()
                    .setPhotos(picList)
                    .setCurrentItem(position)
                    .start(activity);
            if (null != onClickViewListener) {
                onClickViewListener.onClickView(this);
            }
        }
    }


    /**
     * Names the file after the current time in yyyyMMdd_HHmmss form, so two captures within the
     * same second share one file name. Creates the parent folder under external storage if it is
     * missing.
     */
    public void takePhoto() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String photoPath = Environment.getExternalStorageDirectory().getPath() + "/SFA/" + timeStamp + ".jpg";
        File photo = new File(photoPath);
        if (!photo.getParentFile().exists()) {
            photo.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(mContext, "com.core.sfa.always.online.fileProvider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        }
        // Stored before the camera starts, so getPath returns this file once the capture finishes.
        path = photoPath;
        activity.startActivityForResult(intent, SELECT_CAMERA);
    }

    public static String getPath() {
        return path;
    }

    /**
     * Adds a single path through sizeUtil and refreshes the grid with the resulting list.
     */
    public void updatePicture(String path) {
        adapter.updateData(sizeUtil.getPhotos(path));
    }

    public List<PhotoModel> getPhotos() {
        return sizeUtil.getPhotoModels();
    }

    public void updatePictures(Collection<String> paths) {
        adapter.updateData(sizeUtil.getPhotos(paths));
    }

    /**
     * Resets isNecessary to true, then copies the question fields and splits the photo paths. A
     * path starting with http adds only its file name to photosId; any other non-empty path adds
     * its full text to photos. Each list is joined with semicolons. It works on a clone, so
     * removing empty slots leaves the grid's own list unchanged.
     */
    public FeedBackDetailModel getDetailModel() {
        isNecessary = true;
        detailModel.setQuestionId(feedListModel.getQuestionId());
        detailModel.setQuestionContent(feedListModel.getContent());
        detailModel.setQuestionType(feedListModel.getQuestionType());
        detailModel.setNecessary(feedListModel.getNecessary());
        ArrayList<PhotoModel> temp = (ArrayList<PhotoModel>) getPhotos();
        ArrayList<PhotoModel> photoModels = (ArrayList<PhotoModel>) temp.clone();
        String pathTxt = "";
        String pathID = "";
        Iterator<PhotoModel> iterator = photoModels.iterator();
        while (iterator.hasNext()) {
            PhotoModel photoModel = iterator.next();
            if (!TextUtils.isEmpty(photoModel.getPicturePath())) {
                //过滤路径中带http的问题
                if (photoModel.getPicturePath().startsWith("http")) {
                    String url = photoModel.getPicturePath();
                    // Keeps the text after the last slash, so a URL ending in /img/a1.jpg adds
                    // "a1.jpg;". The continue keeps remote paths out of pathTxt.
                    int index = url.lastIndexOf('/');
                    String filename = url.substring(index + 1);
                    pathID += filename + ";";
                    continue;
                }
                pathTxt += photoModel.getPicturePath() + ";";
            } else {
                // Only empty-path entries are removed, so the size afterwards counts both local
                // and remote photos.
                iterator.remove();
            }
        }
        // Fails only for a required question that is visible and has no photo at all. In that case
        // it shows a toast and clears isNecessary.
        if (feedListModel.getNecessary() && getVisibility() == VISIBLE && photoModels.size() == 0) {
            Util.toastMsg("请完成必填项的填报再提交！");
            isNecessary = false;
            detailModel.setPhotos("");
        }
        String path = "";
        // Drops the trailing semicolon, so "a.jpg;b.jpg;" becomes "a.jpg;b.jpg". With no local
        // photos, photos is set to an empty string.
        if (!TextUtils.isEmpty(pathTxt)) {
            path = pathTxt.substring(0, pathTxt.length() - 1);
        }
        detailModel.setPhotos(path);
        String pathEnd = "";
        if (!TextUtils.isEmpty(pathID)) {
            pathEnd = pathID.substring(0, pathID.length() - 1);
        }
        detailModel.setPhotosId(pathEnd);
        Log.i(TAG, " last data =" + new Gson().toJson(detailModel));
        // Runs after the log line, so the log shows the paths even for a hidden question, while
        // the returned model carries empty answer and photo fields.
        if (getVisibility() == View.GONE) {//不显示的问题清空数据
            detailModel.setAnswer("");
            detailModel.setPhotos("");
            detailModel.setPhotosId("");
        }
        return detailModel;
    }

    /**
     * Rebuilds the detail model only for its effect on isNecessary, so every call repeats the
     * toast when a required photo is missing.
     */
    public boolean getNecessary() {
        getDetailModel();
        return isNecessary;
    }
}
