/*
 * Shows a questionnaire's answers as a numbered list whose layout depends on each model's item
 * type. Text answers are bound as plain strings. Picture answers hold ';'-separated image paths,
 * which are split into PhotoModel items for an inner grid adapter. Tapping a grid cell re-splits
 * the same string and opens a full-screen preview at that index. The two helper methods split
 * identically, so grid positions and preview indexes always line up. The inner adapter loads only
 * http paths as fixed-size thumbnails.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryDetailsModel;
import com.dorlador.app.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 问卷详情
 */

public class QuestionnaireDetailsMultipleAdapter extends BaseMultiItemQuickAdapter<QuestionnaireQueryDetailsModel, BaseViewHolder> {
    /**
     * Used both to build the inner photo adapter and, cast to Activity, to start the preview, so
     * it must be an Activity.
     */
    Context context;
    /**
     * BaseMultiItemQuickAdapter picks the layout registered below from each model's getItemType.
     */
    public QuestionnaireDetailsMultipleAdapter(Context context, List<QuestionnaireQueryDetailsModel> data) {
        super(data);
        this.context=context;
        // 1：文字答案，2：图片答案
        addItemType(1, R.layout.item_questionnaire_query_details_text);
        addItemType(2, R.layout.item_questionnaire_query_details_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionnaireQueryDetailsModel item) {
        // Item types other than 1 and 2 have no case, so such a row gets no binding.
        switch (item.getItemType()){
            case 1:
                // Numbering follows the adapter position, so position 0 shows "1、".
                helper.setText(R.id.txt_item_questionnaire_num,(helper.getAdapterPosition()+1)+"、")
                        .setText(R.id.txt_item_questionnaire_subject,item.getContent())
                        .setText(R.id.txt_item_questionnaire_answer,item.getQuestionAnswer());
            break;
            case 2:
                helper.setText(R.id.txt_item_questionnaire_num,(helper.getAdapterPosition()+1)+"、")
                        .setText(R.id.txt_item_questionnaire_subject,item.getContent());
                ScrollGridView gridView =  helper.getView(R.id.grid_item_questionnaire_photo);
                Log.e(TAG, "convert: item.getQuestionAnswer()="+item.getQuestionAnswer() );

                // Clearing the grid's adapter for an empty answer keeps a recycled grid from
                // showing another question's photos.
                if(item.getQuestionAnswer()==null||item.getQuestionAnswer().isEmpty()){
                    gridView.setAdapter(null);
                }else {
                    // A fresh inner adapter is built on each bind from the answer's ';'-separated
                    // paths.
                    QuestionnaireDetailsPhotosAdapter photoAdapter = new QuestionnaireDetailsPhotosAdapter(context, getPhotos(item.getQuestionAnswer()));
                    // The listener splits the answer again, and the preview opens at the tapped
                    // index with the delete button hidden.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            Log.e(TAG, "onItemClick: position="+position );
                            PhotoPreview.builder()
                                    .setPhotos(getPhotoPaths(item.getQuestionAnswer()))
                                    .setShowDeleteButton(false)
                                    .setCurrentItem(position)
                                    .start((Activity) context);
                        }
                    });
                    gridView.setAdapter(photoAdapter);
                }
                break;
        }
    }

    /**
     * Builds one PhotoModel per path: "a.jpg;b.jpg" gives two. String.split drops trailing
     * empties, so "a.jpg;" gives one, while "a;;b" keeps an empty middle entry.
     */
    private List<PhotoModel> getPhotos(String photoPaths){
        List<PhotoModel> photoModels=new ArrayList<>();
        String[] paths=photoPaths.split(";");
        for (String path:paths) {
            Log.e(TAG, "getPhotos: path="+path );
            PhotoModel photoModel=new PhotoModel();
            photoModel.setPicturePath(path);
            photoModels.add(photoModel);
        }

        return photoModels;
    }

    /**
     * Splits exactly like getPhotos, so grid cell n and preview index n refer to the same path.
     */
    private ArrayList<String> getPhotoPaths(String photoPaths){
        ArrayList<String> strings=new ArrayList<>();
        String[] paths=photoPaths.split(";");
        for (String path:paths){
            strings.add(path);
        }
        return strings;
    }

    /******************************************************************************************
     *******************************图片列表适配器*************************************************
     ******************************************************************************************/

class QuestionnaireDetailsPhotosAdapter extends BaseAdapter {
    /**
     * This non-static inner class of the outer adapter shows one question's photos from the list
     * given at construction, which is never replaced.
     */
    private Context mContext;
    private LayoutInflater inflater;

    private List<PhotoModel> photoModels;

    public QuestionnaireDetailsPhotosAdapter(Context mContext,List<PhotoModel> photoModels) {
        super();
        this.mContext = mContext;
        this.photoModels = photoModels;
        inflater = LayoutInflater.from(mContext);
    }

    public List<PhotoModel> getPhotoModels() {
        return photoModels;
    }

    public int getCount() {
        return photoModels.size();
    }

    public Object getItem(int position) {
        return photoModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        PhotoModel photoModel = photoModels.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_questionnaire_query_details_picture_image, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Only paths starting with http are loaded, at 120x120 with centre crop. Empty or other
        // paths leave the image view untouched.
        if (!TextUtils.isEmpty(photoModel.getPicturePath())&&photoModel.getPicturePath().startsWith("http")) {
            Glide.with(mContext).load(photoModel.getPicturePath()).override(120, 120).centerCrop().into(holder.imageView);
            }

        return convertView;
    }

    /**
     * ButterKnife binds imageView once per inflated cell.
     */
    final class ViewHolder {
        @InjectView(R.id.imageView)
        ImageView imageView;

        public ViewHolder(View converView) {
            ButterKnife.inject(this, converView);
        }
    }
}
}
