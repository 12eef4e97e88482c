/*
 * Holds the six WeChat Pay values of a shop order as plain strings, each with a getter and setter
 * and no checks.
 */
package com.dorlador.app.module.workbench.model;

/**
 * WeChat Pay parameters of a shop order (/WxPay/GetWxOrder/GetWxOrder), copied into a PayReq.
 */
public class WeChatPayParamsModel {

    /**
     * The field names are capitalised as they stand; if the object is filled by matching field
     * names, renaming one changes which value fills it.
     */
    private String Appid;
    private String Partnerid;
    private String Prepayid;
    private String Noncestr;
    /**
     * Timestamp is a String, not a number, so its digits are passed on exactly as received.
     */
    private String Timestamp;
    private String Sign;

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String Appid) {
        this.Appid = Appid;
    }

    public String getPartnerid() {
        return Partnerid;
    }

    public void setPartnerid(String Partnerid) {
        this.Partnerid = Partnerid;
    }

    public String getPrepayid() {
        return Prepayid;
    }

    public void setPrepayid(String Prepayid) {
        this.Prepayid = Prepayid;
    }

    public String getNoncestr() {
        return Noncestr;
    }

    public void setNoncestr(String Noncestr) {
        this.Noncestr = Noncestr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }
}
