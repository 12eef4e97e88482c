package com.dorlador.app.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorlador.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog offering to take a photo or to pick one from the album. Both start an activity
 * for a result on the owning Activity: the album with request 1001 (the image in data.getData()),
 * the camera with request 1002 (the photo is written to the path given beforehand to
 * {@link onTakePhotoClickListener#onPhotoPathListener}).
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {

    public static final int REQUEST_ALBUM = 1001;
    public static final int REQUEST_CAMERA = 1002;

    private final Activity activity;
    private onTakePhotoClickListener listener;

    public interface onTakePhotoClickListener {
        /** The file the camera is about to write the photo to. */
        void onPhotoPathListener(String path);
    }

    public TakePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
        setContentView(R.layout.dialog_take_photo);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(onTakePhotoClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    public void myDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            takePhoto();
        } else if (id == R.id.btn_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            dismiss();
        }
    }

    private void takePhoto() {
        File dir = activity.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "photos");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        if (listener != null) {
            listener.onPhotoPathListener(file.getAbsolutePath());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
