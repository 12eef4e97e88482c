// Replacement for the unserved sw926 ImageFileSelector library: only the members this app calls.
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app and hands back a JPEG file (in the app's cache dir, written
 * with the set quality). The camera writes the full photo to a new MediaStore entry when one can
 * be made; otherwise the camera's small preview bitmap is used. Camera permission is the caller's
 * business.
 */
public class ImageFileSelector {

    public interface Callback {
        void onSuccess(String file);

        void onError();
    }

    private static final String TAG = "ImageFileSelector";
    private static final int REQUEST_TAKE_PHOTO = 0x2f31;
    private static final String KEY_OUTPUT_URI = "image_file_selector_output_uri";
    private static final int MAX_SIDE = 1920;

    private final Context context;
    private Callback callback;
    private int quality = 80;
    private Uri outputUri;

    public ImageFileSelector(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void takePhoto(Activity activity) {
        try {
            activity.startActivityForResult(cameraIntent(), REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            deleteQuietly(outputUri);
            outputUri = null;
            fail(e);
        }
    }

    public void takePhoto(Fragment fragment) {
        try {
            fragment.startActivityForResult(cameraIntent(), REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            deleteQuietly(outputUri);
            outputUri = null;
            fail(e);
        }
    }

    private Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        outputUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            outputUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "no MediaStore entry for the photo; using the camera preview", e);
        }
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        Uri written = outputUri;
        outputUri = null;
        if (resultCode != Activity.RESULT_OK) {
            deleteQuietly(written);
            return;
        }
        try {
            Bitmap bitmap = null;
            if (written != null) {
                try {
                    bitmap = decode(written);
                } catch (IOException e) {
                    Log.w(TAG, "the camera wrote nothing readable to " + written, e);
                }
            }
            if (bitmap == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            if (bitmap == null && data != null && data.getData() != null) {
                bitmap = decode(data.getData());
            }
            if (bitmap == null) {
                fail(null);
                return;
            }
            File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
        } catch (IOException | RuntimeException e) {
            fail(e);
        } finally {
            deleteQuietly(written);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outputUri != null) {
            outState.putParcelable(KEY_OUTPUT_URI, outputUri);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_OUTPUT_URI)) {
            outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
        }
    }

    /** Nothing to do: this class asks for no permissions itself. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void deleteQuietly(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not delete " + uri, e);
        }
    }

    private void fail(Exception e) {
        Log.w(TAG, "taking the photo failed", e);
        if (callback != null) {
            callback.onError();
        }
    }
}
