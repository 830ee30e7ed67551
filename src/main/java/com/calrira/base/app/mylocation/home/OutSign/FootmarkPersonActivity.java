package com.calrira.base.app.mylocation.home.OutSign;

/**
 * 某个人的足迹：FootmarkActivity 的单人模式（extras: userId, name, times）
 */
public class FootmarkPersonActivity extends FootmarkActivity {
}
