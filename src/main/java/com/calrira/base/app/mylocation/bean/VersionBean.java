/*
 * Version information parsed by Gson; the comment above gives the meaning of updateFlag, which is
 * kept as a string rather than a number.
 */
package com.calrira.base.app.mylocation.bean;

/** 版本信息，updateFlag 为 "0" 时可选更新，否则强制更新 */
public class VersionBean {

    private String verCode;
    private String updateFlag;
    private String verInfo;
    private String url;

    public String getVerCode() {
        return verCode;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public String getUrl() {
        return url;
    }
}
