/*
 * An attachment entry pairing attIDs with attNames; DownProcessAdapter shows attNames as the text
 * of each row. It has setters, so it can be built in code as well as by Gson.
 */
package com.calrira.base.app.mylocation.bean;

/** 通知附件：下载地址和文件名 */
public class DownInfo {

    private String attIDs;
    private String attNames;

    public String getAttIDs() {
        return attIDs;
    }

    public void setAttIDs(String attIDs) {
        this.attIDs = attIDs;
    }

    public String getAttNames() {
        return attNames;
    }

    public void setAttNames(String attNames) {
        this.attNames = attNames;
    }
}
