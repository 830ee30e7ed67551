/*
 * Builds a two-button alert dialog fragment saying GPS is off. The positive button opens the
 * system's location-source settings screen, and the negative button only dismisses the dialog.
 */
package com.calrira.base.app.mylocation.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/** 提示 GPS 未开启，可去系统设置中开启 */
public class CustomAlertFragment extends DialogFragment {

    public static CustomAlertFragment newInstance() {
        return new CustomAlertFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("GPS未开启，是否去设置开启？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the settings screen through the fragment. That screen returns no
                        // result, so nothing here learns whether the user turned GPS on.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
