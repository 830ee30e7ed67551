/*
 * Builds a title-less dialog from a fixed layout and routes the confirm button, the cancel button
 * and the back-key cancel to a single listener. The constructor fixes the button count for the
 * dialog's whole lifetime. The setters change only the texts and the listener, and they can be
 * called before or after show. A touch outside the dialog never closes it.
 */
package com.calrira.base.app.mylocation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;

/**
 * 提示对话框：一段说明文字和一个或两个按钮。
 * 按钮和返回键只回调监听器，关闭对话框由调用方决定（返回键取消时对话框已关闭）。
 */
public class XXYYDialog extends Dialog {

    /**
     * Chosen once, in the constructor. ONE_BUTTON hides the cancel button with GONE, so that
     * button also takes up no layout space.
     */
    public enum DialogType {
        ONE_BUTTON, TWO_BUTTON
    }

    private TextView mTvDesc;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private OnDialogListener mListener;

    public XXYYDialog(Context context, DialogType type) {
        super(context);
        // requestWindowFeature has to run before setContentView, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xxyy);
        setCanceledOnTouchOutside(false);
        mTvDesc = (TextView) findViewById(R.id.dialog_xxyy_desc);
        mBtnConfirm = (Button) findViewById(R.id.dialog_xxyy_confirm);
        mBtnCancel = (Button) findViewById(R.id.dialog_xxyy_cancel);
        if (type == DialogType.ONE_BUTTON) {
            mBtnCancel.setVisibility(View.GONE);
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancle();
                }
            }
        });
        // The back key and any cancel() call reach onCancle, the same method the cancel button
        // calls, so a listener cannot tell these apart.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancle();
                }
            }
        });
    }

    /** 两个按钮的文字 */
    public void setText(String confirm, String cancel) {
        mBtnConfirm.setText(confirm);
        mBtnCancel.setText(cancel);
    }

    /** 单个按钮的文字 */
    public void setText(String single) {
        mBtnConfirm.setText(single);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    /**
     * Each handler reads mListener at click time, so a replacement takes effect on the next click,
     * and null silences all three paths.
     */
    public void setOnDialogLister(OnDialogListener listener) {
        mListener = listener;
    }

    public interface OnDialogListener {
        void onConfirm();

        void onCancle();
    }
}
