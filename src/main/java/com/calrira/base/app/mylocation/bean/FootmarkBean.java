/*
 * One user's sign-in points in the footmark view, filled by Gson. Each entry of singData is a
 * string map that keeps whatever keys the server sends.
 */
package com.calrira.base.app.mylocation.bean;

import java.util.LinkedList;
import java.util.Map;

/** 足迹分布中一个人的签到点 */
public class FootmarkBean {

    private String userId;
    private String signTimes;
    private LinkedList<Map<String, String>> singData;

    public String getUserId() {
        return userId;
    }

    public String getSignTimes() {
        return signTimes;
    }

    public LinkedList<Map<String, String>> getSingData() {
        return singData;
    }
}
