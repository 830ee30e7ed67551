/*
 * A notice as parsed by Gson: type, time, title, content and attachment fields, all strings, with
 * getters only. attIDs and attNames are the same pair of fields that DownInfo carries.
 */
package com.calrira.base.app.mylocation.bean;

/** 通知 */
public class NoticeInfo {

    private String type;
    private String time;
    private String title;
    private String content;
    private String attIDs;
    private String attNames;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAttIDs() {
        return attIDs;
    }

    public String getAttNames() {
        return attNames;
    }
}
