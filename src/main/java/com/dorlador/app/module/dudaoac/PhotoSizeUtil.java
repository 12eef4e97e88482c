/*
 * Keeps an ordered list of PhotoModel slots whose last entry is an empty placeholder for the next
 * picture, capped at maxSize entries. The constructor seeds one empty slot. Each added path fills
 * the last slot, and a new placeholder is appended only while the list is shorter than maxSize.
 * For example, with maxSize 3: [empty], then [a, empty], [a, b, empty], then [a, b, c]; a fourth
 * path overwrites c. maxSize starts at 0, so setMaxSize must come first for placeholders to be
 * appended.
 */
package com.dorlador.app.module.dudaoac;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dorlador.app.module.dudaoac.model.PhotoModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PhotoSizeUtil {
    private List<PhotoModel> photoModels = new ArrayList<PhotoModel>();

    private int maxSize;
    private int minSize;

    public PhotoSizeUtil() {
        photoModels.add(getNewModel());
    }

    /**
     * Needs a non-empty list, because get(size - 1) throws on an empty one. This can only happen
     * after setPhotoModels was given an empty list.
     */
    public List<PhotoModel>getPhotos(String path) {
        photoModels.get(photoModels.size() - 1).setPicturePath(path);
        if (photoModels.size() < maxSize) {
            PhotoModel photoModel = getNewModel();
            photoModels.add(photoModel);
        }
        return photoModels;
    }
    /**
     * Applies the single-path step once for each string, in order. Paths beyond the cap keep
     * overwriting the last slot, so only the final one survives there.
     */
    public List<PhotoModel>setPhotos(List<String> path) {

        for (String s : path) {
            photoModels.get(photoModels.size() - 1).setPicturePath(s);
            if (photoModels.size() < maxSize) {
                PhotoModel photoModel = getNewModel();
                photoModels.add(photoModel);
            }
        }
        return photoModels;
    }
    /**
     * Syncs the slots with the paths still selected. Any slot whose path is not in the collection
     * is removed, including the empty placeholder unless the collection holds its path value. An
     * empty collection instead resets the list to one empty slot.
     */
    public List<PhotoModel>getPhotos(Collection<String>photoPaths) {
        
        if (photoPaths.size() == 0) {
            photoModels.clear();
            photoModels.add(getNewModel());
            return photoModels;
        }


        if((photoModels!=null)){

            for (int i=0;i<photoModels.size();i++) {
                PhotoModel model=photoModels.get(i);

                if (!photoPaths.contains(model.getPicturePath())) {
                    photoModels.remove(i);
                    // restart the scan from the beginning
                    i = -1;
                }
            }
        }
        // Afterwards one empty placeholder is appended if there is room. The empty branch skips
        // appending when the list already ends in an empty slot, which avoids two placeholders.
        // The size check protects get when every slot was removed.
        if (photoModels.size() < maxSize) {
            if((photoModels.size()>0)&&(TextUtils.isEmpty(photoModels.get(photoModels.size() - 1).getPicturePath()))){

            }else{
                PhotoModel photoModel = getNewModel();
                photoModels.add(photoModel);
            }

        }
        return photoModels;
    }
    /**
     * Builds decode options that scale by inSampleSize; for example, 4 decodes at a quarter of the
     * width and height. System.gc only asks for a collection before the caller decodes, and
     * inPurgeable lets the platform reclaim the pixel memory.
     */
    public static BitmapFactory.Options getBitmapOption(int inSampleSize){

        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    public List<PhotoModel> getPhotoModels() {
        return photoModels;
    }

    /**
     * Replaces the list that every other method reads and modifies, so the caller's list is
     * changed in place afterwards.
     */
    public void setPhotoModels(List<PhotoModel> photoModels) {
        this.photoModels = photoModels;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }
    public PhotoModel getNewModel(){
        return new PhotoModel();
    }
}
