/*
 * Lists the attachments named in the launching intent and downloads the one the user taps into a
 * folder on external storage, then offers to open or send it. onCreate splits the comma-separated
 * ids and asterisk-separated names into DownInfo rows. A tap turns the chosen id into a URL,
 * empties the folder and starts a worker thread that streams the response into a file. The fields
 * processUrl, downName and downFilePath carry that choice from the tap to the thread and to the
 * popup, so each tap overwrites them. On success the progress dialog closes and a popup with open
 * and send actions appears; on failure the partial file is removed and a toast is shown.
 */
package com.calrira.base.app.mylocation.home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.DownInfo;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.utill.IntentBuilder;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;

public class ProcessDownActivity extends BaseAutoActivity implements XListView.IXListViewListener {

    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;
    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.xlist_view_down)
    XListView mListView;
    @BindView(R.id.layout_down)
    RelativeLayout mRelativeLayout;

    private DownProcessAdapter mDownProcessAdapter;

    private ProgressDialog mProgressDialog;
    private String attIDs, attNames;
    private String downFilePath;
    private String downName;
    private String processUrl;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the worker run on the UI thread.
     */
    private Handler handler = new Handler();
    private boolean stopThread = true;
    private PopupWindow mPopOpenFile;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_down);
        ButterKnife.bind(this);
        // getExtras() is assumed non-null; a missing key yields "", and "".split(",") gives one
        // empty id, so the list still shows one row.
        attIDs = getIntent().getExtras().getString("attIDs", "");
        attNames = getIntent().getExtras().getString("attNames", "");


            mListView.setPullRefreshEnable(true);
            mListView.setPullLoadEnable(true);
            mListView.setXListViewListener(this);
            mListView. setFooterDividersEnabled(false);

        // 加载数据
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在加载...");

        ExitSystemTask.getInstance().putActivity("ProcessDownActivity", this);

        //刷新数据的
        LinkedList<DownInfo> itemList = new LinkedList<>();
        mDownProcessAdapter = new DownProcessAdapter(this);

        //附件信息的
        String[] ids = attIDs.split(",");
        // One row per id, in order: for example "a,b" gives two DownInfo rows with ids "a" and
        // "b".
        for (String anId : ids) {
            DownInfo downInfo = new DownInfo();
            downInfo.setAttIDs(anId);
            itemList.add(downInfo);
        }
        // Names are matched to rows by index, so "x*y" names rows 0 and 1; names must not
        // outnumber ids, because itemList.get(i) would throw.
        String[] names = attNames.split("\\*");
        for (int i = 0; i < names.length; i++) {
            itemList.get(i).setAttNames(names[i]);
        }

        mDownProcessAdapter.setListdata(itemList);
        mListView.setAdapter(mDownProcessAdapter);
        mDownProcessAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by this list run one ahead of listdata, so a tap on position
                // 1 maps to index 0.
                int pos = position - 1;
                showlog();
                stopThread = false;
                processUrl = mDownProcessAdapter.listdata.get(pos).getAttIDs();
                downName = mDownProcessAdapter.listdata.get(pos).getAttNames();
                System.out.println(processUrl+"###################");
                String downUrl = null;
                try {
                    downUrl = URLEncoder.encode(processUrl, "utf-8").replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                processUrl = downUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");

                //软件在手机上的默认目录
                String mainPathName = SDCardUtils.getSDCardPath() + "MY_ATTACH";
                //创建目录
                File mainFolder = new File(mainPathName);
                //第一次执行之前，先把所有的文件全部清空，在进行文件的下载操作
                deleteAllFiles(mainFolder);

                // deleteAllFiles empties the folder but keeps the folder itself, so mkdir is
                // needed only on the first run.
                if (!mainFolder.exists()) {
                    mainFolder.mkdir();
                }
                File downFile = new File(mainFolder + "/" + downName);
                // The name comes from the intent, so a name such as "../x" would resolve outside
                // MY_ATTACH; in that case the tap is abandoned and the dialog is closed.
                if (!isInsideFolder(mainFolder, downFile)) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    return;
                }
                // Stored for the worker thread and for the popup's open and send actions, which
                // read it later.
                downFilePath = mainFolder + "/" + downName;
                // 判断是否存在
                if (downFile.exists()) {
                    downFile.delete();
                }

                downLoadApk();
            }


        });
    }

    public void getDown() {

    }

    private boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling such as "MY_ATTACH2/f" from passing the
            // prefix test against "MY_ATTACH", and it also rejects the folder itself. Canonical
            // paths resolve ".." and symbolic links before the comparison.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    void downLoadApk() {
        new DownloadApkThread1().start();
    }
    @OnClick(R.id.layout_topbar_btn_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_topbar_btn_left:
                onBackPressed();
                break;

            default:
                break;
        }
    }


    private void sendFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        File file = new File(filePath);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_TITLE, downName);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "请选择发送方式"));
    }
    /**
     * Runs the network transfer off the main thread, reading processUrl and downFilePath as they
     * stand when it starts.
     */
    private class DownloadApkThread1 extends Thread {

        @Override
        public void run() {
            FileOutputStream fos = null;
            HttpURLConnection connection = null;
            try {

                URL url = new URL(processUrl);
                connection = (HttpURLConnection) url
                        .openConnection();
                // Each blocking read waits at most 3000 ms; a timeout raises an IOException and
                // ends on the failure path below.
                connection.setReadTimeout(3000);

                // Only an HTTP 200 response writes the file; any other code skips to the failure
                // cleanup.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();

                    fos = new FileOutputStream(new File(downFilePath));

                    // Copies in 1 KB chunks until read returns -1 at end of stream, writing only
                    // the len bytes each read actually filled.
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    fos.flush();
                    dismisslog();
                    // The return skips the failure cleanup after the try, while finally still
                    // closes the file and disconnects.
                    return;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // 下载失败：删掉不完整的文件，关掉进度框并告诉用户
            new File(downFilePath).delete();
            // The dialog and the toast are UI objects, so they are touched through the main-thread
            // handler rather than from this worker.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    showToast("下载失败");
                }
            });
        }

    }

    @Override
    public void onRefresh() {
        // Pull gestures only stop the indicators; the attachment list is never reloaded.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void requestCallBack(String log, RequestType type) {

    }

    @Override
    public void requestFailed(String log, RequestType type) {

    }

    @Override
    public void configActionBar() {
        // Called by the base activity to set the top bar title and show the back button.
        mTvTitle.setText("附件");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception from show() is swallowed, so a failure to show the dialog does not stop the
     * download.
     */
    private void showlog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The popup is offered only if the dialog was still showing, and it is raised through the
     * main-thread handler after the dismiss.
     */
    private void dismisslog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

                new Thread() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                showPopOpenFile();
                            }
                        });
                    }
                }.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are deleted before their directory, since File.delete fails on a
     * non-empty directory. For a plain file, listFiles returns null, so the recursive call does
     * nothing. The root passed in is emptied but not deleted.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows the open/send popup when it receives a message with what == 1; other message codes are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    showPopOpenFile();
                    break;
            }

        }

    };
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
        }
    };

    @SuppressLint("InflateParams") 
    private void showPopOpenFile() {
    	
    	View parent = LayoutInflater.from(this).inflate(R.layout.layout_open_fuj, null);
        RelativeLayout RelativeFuj = (RelativeLayout)parent.findViewById(R.id.relative_fuj);
        LinearLayout layoutOpen = (LinearLayout)parent.findViewById(R.id.layout_btn_left);
        LinearLayout layoutSend = (LinearLayout)parent.findViewById(R.id.layout_btn_right);
    	// The popup is built once and reused; the content view is set only at creation, so later
    	// calls show that first view.
    	if (mPopOpenFile == null) {
    		mPopOpenFile = new PopupWindow(this);
        	// A background drawable together with outside-touchable lets a tap outside the popup
        	// dismiss it.
        	mPopOpenFile.setBackgroundDrawable(new BitmapDrawable());
        	mPopOpenFile.setTouchable(true);
        	mPopOpenFile.setOutsideTouchable(true);
        	mPopOpenFile.setContentView(parent);// 设置PopupWindow的View
        	mPopOpenFile.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置PopupWindow弹出窗体的宽
        	mPopOpenFile.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置PopupWindow弹出窗体的高
        	mPopOpenFile.setAnimationStyle(R.style.MyDialog);// 设置PopupWindow弹出窗体动画效果
		}
    	// Anchored to the screen's root layout, it appears full width at the bottom.
    	mPopOpenFile.showAtLocation(mRelativeLayout, Gravity.BOTTOM, 0, 0);
        mPopOpenFile.update();
        layoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // viewFile is expected to start another app for the file; when no app can
                    // handle it, the error is logged and the popup stays open.
                    IntentBuilder.viewFile(ProcessDownActivity.this, downFilePath);
                } catch (ActivityNotFoundException e) {
                    Log.e("fffff", "fail to view file: " + e.toString());
                }
            }
        });
        layoutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the chooser starts, so the popup is gone when the user returns.
                mPopOpenFile.dismiss();
                sendFile(downFilePath);
            }
        });
        // A tap on the popup's background area closes it without opening or sending anything.
        RelativeFuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopOpenFile.dismiss();
            }
        });
        if (mPopOpenFile.isShowing()) {
        	stopThread = true;
		}


    }
}
