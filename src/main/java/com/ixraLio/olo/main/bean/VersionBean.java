/*
 * Holds one app version record: app type, version text, a force flag, a download link, upgrade
 * notes, a status and two time stamps kept as strings. Each field has a plain getter and setter
 * with no checks. Ints start at 0 and strings at null until set.
 */
package com.ixraLio.olo.main.bean;

public class VersionBean {
    private int AppType;
    private String Version;
    private int IsForce;
    private String ApkDownloadUrl;
    private String UpgradePoint;
    private int Status;
    private String CreateTime;
    private String UpdateTime;

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        // The parameter name is lower-case, so the bare capitalized name refers to the field
        // without a this prefix. The same holds for every setter here.
        AppType = appType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public int getIsForce() {
        return IsForce;
    }

    public void setIsForce(int isForce) {
        IsForce = isForce;
    }

    public String getApkDownloadUrl() {
        return ApkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        ApkDownloadUrl = apkDownloadUrl;
    }

    public String getUpgradePoint() {
        return UpgradePoint;
    }

    public void setUpgradePoint(String upgradePoint) {
        UpgradePoint = upgradePoint;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not. A null string prints as the
        // text null, as in Version='null'.
        return "VersionBean{" +
                "AppType=" + AppType +
                ", Version='" + Version + '\'' +
                ", IsForce=" + IsForce +
                ", ApkDownloadUrl='" + ApkDownloadUrl + '\'' +
                ", UpgradePoint='" + UpgradePoint + '\'' +
                ", Status=" + Status +
                ", CreateTime='" + CreateTime + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                '}';
    }
}
