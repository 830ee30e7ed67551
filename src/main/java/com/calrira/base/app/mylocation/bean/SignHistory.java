/*
 * A user's sign-in history as filled by Gson: a signTimes string and each sign kept as a string
 * map under its server keys.
 */
package com.calrira.base.app.mylocation.bean;

import java.util.LinkedList;
import java.util.Map;

/** 个人签到记录 */
public class SignHistory {

    private String signTimes;
    private LinkedList<Map<String, String>> signs;

    public String getSignTimes() {
        return signTimes;
    }

    public LinkedList<Map<String, String>> getSigns() {
        return signs;
    }
}
