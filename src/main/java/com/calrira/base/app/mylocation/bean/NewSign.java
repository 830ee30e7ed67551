/*
 * Team footprint response: a newSigns string plus a list of sign records kept as string maps,
 * filled by Gson.
 */
package com.calrira.base.app.mylocation.bean;

import java.util.LinkedList;
import java.util.Map;

/** 团队足迹 */
public class NewSign {

    private String newSigns;
    private LinkedList<Map<String, String>> signs;

    public String getNewSigns() {
        return newSigns;
    }

    public LinkedList<Map<String, String>> getSigns() {
        return signs;
    }
}
