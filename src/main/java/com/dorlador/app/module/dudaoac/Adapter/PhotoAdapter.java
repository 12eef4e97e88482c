/*
 * Feeds a photo grid from a list of PhotoModel. For each row it picks a camera placeholder, a
 * remote image or a local file by inspecting the stored path. The list starts empty, updateData
 * replaces it wholesale, and getPhotoModels hands back that same list. Rows are recycled through a
 * tagged ViewHolder bound by ButterKnife.
 */
package com.dorlador.app.module.dudaoac.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照界面适配器
 */
public class PhotoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private static final String TAG = PhotoAdapter.class.getSimpleName();

	/**
	 * Starts as an empty list, so getCount is 0 before the first updateData.
	 */
	private List<PhotoModel> photoModels;

	public PhotoAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		photoModels = new ArrayList<>();
	}

	public void updateData(List<PhotoModel> photoModels) {
		this.photoModels = photoModels;
        notifyDataSetChanged();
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

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		PhotoModel photoModel = photoModels.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_takephoto, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		Log.e(TAG, "getView: photoModel.getPicturePath()=" + photoModel.getPicturePath());
		// A null or empty path shows the camera drawable in place of a photo.
		if (TextUtils.isEmpty(photoModel.getPicturePath())) {
			Glide.with(mContext).load(R.drawable.camera1).into(holder.imageView);
		} else if (photoModel.getPicturePath().startsWith("http")) {
			Glide.with(mContext).load(photoModel.getPicturePath()).override(100, 100).centerCrop().into(holder.imageView);
		} else {
			try {
				Glide.with(mContext).load("file://" + photoModel.getPicturePath()).into(holder.imageView);
			} catch (OutOfMemoryError e) {
				Log.e("PhotoAdapter", "getView: 加载图片时内存溢出啦啦啦啦啦啦啦啦啦啦啦啦=");
				e.printStackTrace();
			}
		}
		
		
		return convertView;
	}

	/**
	 * ButterKnife binds imageView from R.id.imageView once per inflated row.
	 */
	static final class ViewHolder {
		@InjectView(R.id.imageView)
		ImageView imageView;

		public ViewHolder(View converView) {
			ButterKnife.inject(this, converView);
		}
	}

}
