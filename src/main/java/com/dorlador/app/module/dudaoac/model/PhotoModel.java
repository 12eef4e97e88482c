/*
 * Holds one picture's local path, a photo string and an untyped url object, and supports copying
 * through clone.
 */
package com.dorlador.app.module.dudaoac.model;

import java.io.Serializable;

public class PhotoModel implements Serializable, Cloneable {

    private String picturePath;
    private String Photo;
    /**
     * Url has no fixed type, and toString leaves it out.
     */
    private Object Url;

    public PhotoModel() {
    }

    @Override
    public String toString() {
        return "PhotoModel{" +
                "picturePath='" + picturePath + '\'' +
                ", Photo='" + Photo + '\'' +
                '}';
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public Object getUrl() {
        return Url;
    }

    public void setUrl(Object url) {
        Url = url;
    }

    @Override
    protected PhotoModel clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the two strings are immutable, but the Url object is
        // shared between original and copy.
        return (PhotoModel) super.clone();
    }
}
