/*
 * One attendance record from the sign-in list response, filled by Gson from matching JSON keys;
 * there are no setters. signResult holds a numeric code that CountFragment parses and uses as an
 * index from 0 to 4.
 */
package com.calrira.base.app.mylocation.bean;

/** 考勤记录（签到接口返回的一条上下班记录） */
public class AttendInfo {

    private String signResult;
    private String dutyTime;
    private String dutyType;
    private String registerType;
    private String wifiMac;
    private String address;
    private String registerTime;

    public String getSignResult() {
        return signResult;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getDutyType() {
        return dutyType;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getAddress() {
        return address;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
