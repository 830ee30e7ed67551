/*
 * Shows a dialog explaining the location-permission request, with its title and message taken from
 * the fragment arguments. The positive button opens this app's details page in system settings,
 * where the permission can be granted.
 */
package com.calrira.base.app.mylocation.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/** 说明需要定位权限，可去应用详情设置中授权。参数为空时显示默认说明 */
public class TipFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Both values are stored exactly as given. Null or empty ones are replaced by the built-in
     * text only when the dialog is built.
     */
    public static TipFragment newInstance(String title, String message) {
        TipFragment fragment = new TipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the fragment to have been created through newInstance, because that is the only
        // place the arguments bundle read here is set.
        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.isEmpty(title) ? "需要定位权限" : title)
                .setMessage(TextUtils.isEmpty(message)
                        ? "记录轨迹和考勤签到需要使用定位权限，请在设置中允许本应用获取位置信息。" : message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uri.fromParts builds a package: URI carrying this app's package name,
                        // which tells the details-settings action which app's page to open.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
