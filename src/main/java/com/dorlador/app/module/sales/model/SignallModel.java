/*
 * Holds the user's attendance state for today, with matching fields for on duty and off duty: an
 * int id, a time, a comment, photos and an address for each. It also holds the sign flag, the
 * shift name and time, and the store position. All fields are ints or Strings, so the Serializable
 * object can be serialised whole.
 */
package com.dorlador.app.module.sales.model;

import java.io.Serializable;

/**
 * Today's attendance of the user: on and off duty times, comments, photos (';'-joined URLs), the shift and the store position.
 */
public class SignallModel implements Serializable {

    /**
     * The two ids are ints, so an id that was never set reads 0.
     */
    private int OnDutyId;
    private String OnDutyTime;
    private String OnDutyComment;
    private String OnDutyPhoto;
    private String OnDutyAddress;
    private int OffDutyId;
    private String OffDutyTime;
    private String OffDutyComment;
    private String OffDutyPhoto;
    private String OffDutyAddress;
    /**
     * IsCanSign is an int flag, not a boolean; when unset it reads 0.
     */
    private int IsCanSign;
    /**
     * The shift is held in two separate strings, Classes and SchedulingTime, and nothing here
     * keeps them in step.
     */
    private String Classes;
    private String SchedulingTime;
    /**
     * StoreLatlng is a single string; splitting it into coordinates is left to callers.
     */
    private String StoreLatlng;

    public int getOnDutyId() {
        return OnDutyId;
    }

    public void setOnDutyId(int OnDutyId) {
        this.OnDutyId = OnDutyId;
    }

    public String getOnDutyTime() {
        return OnDutyTime;
    }

    public void setOnDutyTime(String OnDutyTime) {
        this.OnDutyTime = OnDutyTime;
    }

    public String getOnDutyComment() {
        return OnDutyComment;
    }

    public void setOnDutyComment(String OnDutyComment) {
        this.OnDutyComment = OnDutyComment;
    }

    public String getOnDutyPhoto() {
        return OnDutyPhoto;
    }

    public void setOnDutyPhoto(String OnDutyPhoto) {
        this.OnDutyPhoto = OnDutyPhoto;
    }

    public String getOnDutyAddress() {
        return OnDutyAddress;
    }

    public void setOnDutyAddress(String OnDutyAddress) {
        this.OnDutyAddress = OnDutyAddress;
    }

    public int getOffDutyId() {
        return OffDutyId;
    }

    public void setOffDutyId(int OffDutyId) {
        this.OffDutyId = OffDutyId;
    }

    public String getOffDutyTime() {
        return OffDutyTime;
    }

    public void setOffDutyTime(String OffDutyTime) {
        this.OffDutyTime = OffDutyTime;
    }

    public String getOffDutyComment() {
        return OffDutyComment;
    }

    public void setOffDutyComment(String OffDutyComment) {
        this.OffDutyComment = OffDutyComment;
    }

    public String getOffDutyPhoto() {
        return OffDutyPhoto;
    }

    public void setOffDutyPhoto(String OffDutyPhoto) {
        this.OffDutyPhoto = OffDutyPhoto;
    }

    public String getOffDutyAddress() {
        return OffDutyAddress;
    }

    public void setOffDutyAddress(String OffDutyAddress) {
        this.OffDutyAddress = OffDutyAddress;
    }

    public int getIsCanSign() {
        return IsCanSign;
    }

    public void setIsCanSign(int IsCanSign) {
        this.IsCanSign = IsCanSign;
    }

    public String getClasses() {
        return Classes;
    }

    public void setClasses(String Classes) {
        this.Classes = Classes;
    }

    public String getSchedulingTime() {
        return SchedulingTime;
    }

    public void setSchedulingTime(String SchedulingTime) {
        this.SchedulingTime = SchedulingTime;
    }

    public String getStoreLatlng() {
        return StoreLatlng;
    }

    public void setStoreLatlng(String StoreLatlng) {
        this.StoreLatlng = StoreLatlng;
    }
}
