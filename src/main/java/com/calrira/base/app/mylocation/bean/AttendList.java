/*
 * A day's attendance response as parsed by Gson, with two string flags and the list of records
 * that CountFragment iterates.
 */
package com.calrira.base.app.mylocation.bean;

import java.util.LinkedList;

/** 当天考勤信息 */
public class AttendList {

    private String wifi;
    private String gpsSignin;
    /**
     * CountFragment loops over this list without a null check, so the response is expected to
     * contain it.
     */
    private LinkedList<AttendInfo> infos;

    public String getWifi() {
        return wifi;
    }

    public String getGpsSignin() {
        return gpsSignin;
    }

    public LinkedList<AttendInfo> getInfos() {
        return infos;
    }
}
