package com.dorlador.app.Util;

import android.text.TextUtils;

import com.dorlador.app.module.dudaoac.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo slots of a form's photo grid (see {@link com.dorlador.app.module.dudaoac.PhotoSizeUtil}):
 * the filled slots, then one blank "add" slot while there is room for more (9 unless set).
 */
public class PhotoSizeUtil extends com.dorlador.app.module.dudaoac.PhotoSizeUtil {

    public PhotoSizeUtil() {
        super();
        setMaxSize(9);
    }

    /**
     * The paths of the filled slots, in grid order.
     */
    public ArrayList<String> getPhotos() {
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoModel model : getPhotoModels()) {
            if (!TextUtils.isEmpty(model.getPicturePath())) {
                paths.add(model.getPicturePath());
            }
        }
        return paths;
    }

    /**
     * Makes the slots exactly these paths (empty ones skipped), plus a blank slot while there is
     * room.
     */
    public List<PhotoModel> addPhotos(List<String> paths) {
        List<PhotoModel> models = toModels(paths);
        if (models.size() < getMaxSize()) {
            models.add(getNewModel());
        }
        setPhotoModels(models);
        return models;
    }

    /**
     * Makes the slots exactly these paths (empty ones skipped), with no blank slot: for a form that
     * can no longer be changed.
     */
    public List<PhotoModel> addPhotosNoMore(List<String> paths) {
        List<PhotoModel> models = toModels(paths);
        setPhotoModels(models);
        return models;
    }

    private List<PhotoModel> toModels(List<String> paths) {
        List<PhotoModel> models = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    PhotoModel model = getNewModel();
                    model.setPicturePath(path);
                    models.add(model);
                }
            }
        }
        return models;
    }
}
