/*
 * The logged-in user as returned by login. MyApplication.setUserInfo saves it to preferences as
 * Gson JSON and restores it at startup. Gson fills the fields by name, and only locationStatus can
 * be changed afterwards through its setter.
 */
package com.calrira.base.app.mylocation.bean;

/**
 * 登录用户（login 的结果）
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String companyName;
    /**
     * The one field with a setter; a change reaches preferences only when the object is passed to
     * MyApplication.setUserInfo again.
     */
    private boolean locationStatus;
    private double distance;
    private String upLoadTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(boolean locationStatus) {
        this.locationStatus = locationStatus;
    }

    public double getDistance() {
        return distance;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }
}
