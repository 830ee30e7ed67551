/*
 * Builds and posts one sign-in record. Time, location, address, coordinates and contact arrive as
 * intent extras. The user adds photos from the gallery or the camera through a bottom popup, can
 * delete them from the grid, and edits contact and remark; submit checks the input, base64-encodes
 * the photos and sends the form through client.sign. Photos live in two index-aligned lists, a uri
 * for display and a path, that grow and shrink together. The camera's target file is chosen before
 * launch and kept in imagePath and imageUri, which are saved and restored so the result can be
 * found after recreation.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.adapter.PhotoGridViewAdapter;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.CommonTools;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SignInActivity extends BaseAutoActivity {

    /**
     * Permission request code; it shares the value 1 with IMAGE_REQUEST_CODE, but permission
     * results and activity results come back through different callbacks.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE = 1;
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE   = 2;
    /**
     * Path of the camera's current target file, set by getImageUri; getImageToView appends it to
     * photoPathList next to each added uri.
     */
    private String imagePath;
    //照片上传输出路径
    private Uri imageUri;
    /**
     * Created on first use by showPopThImg and reused afterwards.
     */
    private PopupWindow mPowChangeImg;

    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.company)
    TextView mTvCompany;
    @BindView(R.id.main)
    RelativeLayout mRlMain;
    @BindView(R.id.gv_pic)
    GridView mGvPic;

    private PhotoGridViewAdapter gridviewAdapter;
    /**
     * photoPathList and photoUriList hold one entry per photo at the same index; the adapter shows
     * photoUriList, and submit reads both by index.
     */
    private LinkedList<String> photoPathList = new LinkedList<>();
    private LinkedList<String> photoUriList = new LinkedList<>();

    /**
     * Filled from intent extras in onCreate; contact is read again from its field on submit.
     */
    String lat, lng, time, location, address, contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        ExitSystemTask.getInstance().putActivity("SignInActivity",this);

        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        initGridView();
        // The camera can outlive this activity: the address it writes to comes back from the
        // saved state.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // A missing extra reads as null; setText(null) shows an empty field, and submit treats a
        // null location or lat as no position.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        time = getIntent().getStringExtra("time");
        location = getIntent().getStringExtra("location");
        address = getIntent().getStringExtra("address");
        contact = getIntent().getStringExtra("contact");

        mTvTime.setText(time);
        mTvLocation.setText(location);
        mEtContact.setText(contact);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every pass, even when no photo has been taken and both values are still null.
        outState.putString("imagePath", imagePath);
        outState.putParcelable("imageUri", imageUri);
    }

    private void initGridView() {
        gridviewAdapter = new PhotoGridViewAdapter(SignInActivity.this, new PhotoGridViewAdapter.IOnAddClickListener() {
            @Override
            public void onAddClickListener(View v, int position) {
                // Runtime permission checks exist only from API 23; on older versions the
                // permissions come at install and the popup opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Missing either permission asks for both; onRequestPermissionsResult opens
                    // the popup once both are granted.
                    if (ContextCompat.checkSelfPermission(SignInActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(SignInActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SignInActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);
                    }else{
                        showPopThImg();
                        overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                    }
                }else{
                    showPopThImg();
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                }
            }
        }, null, new PhotoGridViewAdapter.IOnDeleteClickListener() {
            @Override
            public void onDeleteClickListener(View v, int position) {
                // Removes the same position from both lists to keep them aligned; for example,
                // deleting position 1 of [a, b, c] leaves [a, c] in each.
                photoUriList.remove(position);
                photoPathList.remove(position);
                // setData hands the adapter the updated uri list before notifyDataSetChanged
                // redraws the grid.
                gridviewAdapter.setData(photoUriList);
                gridviewAdapter.notifyDataSetChanged();
            }
        });

        mGvPic.setAdapter(gridviewAdapter);
    }
    @Override
    public void configActionBar() {
        mTvTitle.setText("签到");
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_topbar_btn_left, R.id.btn_save})
    void onClick(View btn) {
        // Clicks pass only when util.check returns false for the view's id.
        if (!util.check(btn.getId())) {
            switch (btn.getId()) {
                case R.id.layout_topbar_btn_left:
                    onBackPressed();
                    break;

                case R.id.btn_save:
                    submit();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void requestFailed(String message, RequestType type) {

    }

    @Override
    public void requestCallBack(String data, RequestType type) {
        // Only a sign response acts: it toasts the returned text and closes the screen; other
        // types are ignored.
        switch (type) {
            case sign:
                showToast(data);
                finish();
                break;

            default:
                break;
        }
    }

    private void submit() {

        // Read again so edits to the prefilled contact are what gets sent.
        contact = mEtContact.getText().toString();

        if (TextUtils.isEmpty(location)) {
            showToast("请先允许定位权限获取位置");
            return;
        }
        // A lat of exactly "0.0" counts as no fix; lng is not checked.
        if (TextUtils.isEmpty(lat) || lat.equals("0.0")) {
            showToast("请先允许定位权限获取位置");
            return;
        }
        // At least one photo is required before anything is encoded.
        if (photoUriList.size() == 0){
            showToast("请先上传图片");
            return;
        }

        List<String> imgList = new ArrayList<>();

        try {
            // Images are base64-encoded in list order. A photo that can't be read sends nothing.
            for (int i=0;i<photoUriList.size();i++){
                imgList.add(CommonTools.getBase64(SignInActivity.this, Uri.parse(photoUriList.get(i)), photoPathList.get(i)));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("请先上传图片");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showToast("请先上传图片");
            return;
        }

        // signDate is the device's current local time to the second, taken at submit rather than
        // from the time extra shown on screen.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, String> params = new HashMap<>();
        params.put("signDate", format.format(new Date()));
        params.put("location", location);
        params.put("address", address);
        params.put("customer", contact);
        params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        params.put("remark", mEtRemark.getText().toString());
        params.put("lat", lat);
        params.put("lon", lng);
        params.put("img", imgList.size()>0 ? imgList.get(0) : "");

        // Sent with RequestType.sign, the type that requestCallBack matches to toast the reply and
        // finish.
        sendRequest(client.sign(params), RequestType.sign);
    }

    private void showPopThImg() {
        View views = LayoutInflater.from(SignInActivity.this).inflate(R.layout.layout_pop_camera, null);
        RelativeLayout relativeDialog = (RelativeLayout) views.findViewById(R.id.relative_dialog);
        Button btnGallery = (Button) views.findViewById(R.id.addpic_bot_btn1);
        Button btnCamera = (Button) views.findViewById(R.id.addpic_bot_btn2);
        Button btnCancel = (Button) views.findViewById(R.id.addpic_bot_btn3);

        // The popup is built once, with the first call's inflated view as its content; later calls
        // show that same popup.
        if (mPowChangeImg == null) {
            mPowChangeImg = new PopupWindow(this);
            // On older platform versions outside taps dismiss a PopupWindow only when it has a
            // background; an empty BitmapDrawable supplies one.
            mPowChangeImg.setBackgroundDrawable(new BitmapDrawable());
            mPowChangeImg.setTouchable(true);
            mPowChangeImg.setOutsideTouchable(true);
            mPowChangeImg.setContentView(views);
            mPowChangeImg.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPowChangeImg.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPowChangeImg.setAnimationStyle(R.style.MyDialog);
        }

        // Shown full width along the bottom of the main layout.
        mPowChangeImg.showAtLocation(mRlMain, Gravity.BOTTOM, 0, 0);
        mPowChangeImg.update();

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chosen image's content uri comes back in the result intent, which
                // onActivityResult reads under IMAGE_REQUEST_CODE.
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft );
                mPowChangeImg.dismiss();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakePhoto();
                mPowChangeImg.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPowChangeImg.dismiss();
            }
        });
        // Tapping the area around the buttons closes the popup, the same as Cancel.
        relativeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPowChangeImg.dismiss();
            }
        });
    }

    public void TakePhoto() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without storage the camera is still started, but with no output location, so its
        // result adds no photo (not an earlier shot's again).
        if (CommonTools.hasSdcard()) {
            // getImageUri also sets imagePath and imageUri, which onActivityResult reads once the
            // camera returns.
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
        } else {
            imageUri = null;
            Toast.makeText(SignInActivity.this, "未找到存储卡！", Toast.LENGTH_LONG).show();
        }

        startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }

    private Uri getImageUri() {
        // File names come from the time to the second, so they differ only between shots taken in
        // different seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        String timeStamp = simpleDateFormat.format(new Date()) + ".jpg";

        // Photos go in a qdcc directory at the external storage root, which is created on first
        // use.
        File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/qdcc");

        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        imagePath = imageDir + "/" + timeStamp;
        imageUri = Uri.fromFile(new File(imageDir, timeStamp));
        return imageUri;
    }

    private void getImageToView(Uri uri) {
        // A null uri adds nothing; otherwise the photo is appended to the end of both lists and
        // the grid is refreshed.
        if (uri != null) {
            photoUriList.add(uri.toString());
            photoPathList.add(imagePath);
            gridviewAdapter.setData(photoUriList);
            gridviewAdapter.notifyDataSetChanged();
        }
    }

    private LinkedList<String> pathToUri(List<String> pathList) {
        LinkedList<String> uriList = new LinkedList<>();

        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));

            if (file.exists()) {
                uriList.add(Uri.fromFile(file).toString());
            } else {
                uriList.add(pathList.get(i));
            }
        }

        return uriList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results add no photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    getImageToView(data.getData());
                    break;

                case CAMERA_REQUEST_CODE:
                    // Reads the saved imageUri instead of data because the camera writes to the
                    // location given in EXTRA_OUTPUT.
                    getImageToView(imageUri);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if( requestCode == MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE ) {
            // Opens the picker only when both camera and storage are granted. A denial shows a
            // toast and does nothing else.
            if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                showPopThImg();
                overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft );
            } else {
                showToast("没有授权，无法使用相机");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
