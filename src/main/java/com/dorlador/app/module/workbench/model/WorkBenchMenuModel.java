/*
 * Holds one tile of the brand's module grid: its id, name, picture and URL, the download and
 * install flags the grid tracks, and the assembly fields from AndroidKey to AssemSign. Every field
 * is a plain value with a getter and setter and no checks, so the flags start false and the
 * strings null until set.
 */
package com.dorlador.app.module.workbench.model;

/**
 * A module of the brand's grid: a native menu or a brand assembly, and its download state.
 */
public class WorkBenchMenuModel {

    /**
     * Id is an int, so a model that was never given one reads 0.
     */
    private int Id;
    private String MenuName;
    private String MenuPic;
    private String MenuUrl;
    /**
     * inApp, hasDownload, hasOpened, hasInstalled and downloading are independent booleans;
     * nothing in this class ties them together, so setting downloading does not change hasDownload
     * or hasInstalled.
     */
    private boolean inApp;
    private boolean hasDownload;
    private boolean hasOpened;
    private boolean hasInstalled;
    private boolean downloading;
    /**
     * These five mirror the like-named fields of WorkBenchBrandAssemModel, so an assembly's
     * package, download pages, type and sign can travel with its tile.
     */
    private String AndroidKey;
    private String DownloadAddress;
    private String DownloadiOS;
    private String AssemType;
    private String AssemSign;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String MenuName) {
        this.MenuName = MenuName;
    }

    public String getMenuPic() {
        return MenuPic;
    }

    public void setMenuPic(String MenuPic) {
        this.MenuPic = MenuPic;
    }

    public String getMenuUrl() {
        return MenuUrl;
    }

    public void setMenuUrl(String MenuUrl) {
        this.MenuUrl = MenuUrl;
    }

    public boolean isInApp() {
        return inApp;
    }

    public void setInApp(boolean inApp) {
        this.inApp = inApp;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public boolean isHasOpened() {
        return hasOpened;
    }

    public void setHasOpened(boolean hasOpened) {
        this.hasOpened = hasOpened;
    }

    public boolean isHasInstalled() {
        return hasInstalled;
    }

    public void setHasInstalled(boolean hasInstalled) {
        this.hasInstalled = hasInstalled;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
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
