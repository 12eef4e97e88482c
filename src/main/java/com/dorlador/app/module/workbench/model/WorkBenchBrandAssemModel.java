package com.dorlador.app.module.workbench.model;

/**
 * A brand assembly (/CompanyBrand/GetCompanyAssemList): an H5 page (AssemType "2000100", opened
 * at DownloadAddress) or an outside app (AndroidKey is its package, DownloadAddress its download
 * page). AssemSign names special ones ("ubaby", "icheck", or containing "dashboard"). Core
 * assemblies (IsCore) are the native menu and are not listed as tiles.
 */
public class WorkBenchBrandAssemModel {

    private boolean IsCore;
    private int CompanyAssemId;
    private String AssemName;
    private String PhotoUrl;
    private String AndroidKey;
    private String DownloadAddress;
    private String DownloadiOS;
    private String AssemType;
    private String AssemSign;

    public boolean isCore() {
        return IsCore;
    }

    public void setCore(boolean IsCore) {
        this.IsCore = IsCore;
    }

    public int getCompanyAssemId() {
        return CompanyAssemId;
    }

    public void setCompanyAssemId(int CompanyAssemId) {
        this.CompanyAssemId = CompanyAssemId;
    }

    public String getAssemName() {
        return AssemName;
    }

    public void setAssemName(String AssemName) {
        this.AssemName = AssemName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public String getAndroidKey() {
        return AndroidKey;
    }

    public void setAndroidKey(String AndroidKey) {
        this.AndroidKey = AndroidKey;
    }

    public String getDownloadAddress() {
        return DownloadAddress;
    }

    public void setDownloadAddress(String DownloadAddress) {
        this.DownloadAddress = DownloadAddress;
    }

    public String getDownloadiOS() {
        return DownloadiOS;
    }

    public void setDownloadiOS(String DownloadiOS) {
        this.DownloadiOS = DownloadiOS;
    }

    public String getAssemType() {
        return AssemType;
    }

    public void setAssemType(String AssemType) {
        this.AssemType = AssemType;
    }

    public String getAssemSign() {
        return AssemSign;
    }

    public void setAssemSign(String AssemSign) {
        this.AssemSign = AssemSign;
    }
}
