/*
 * Shows on an AMap map where people signed in on one day, either as one marker per person or as
 * the ordered points of a single person. The date comes from the intent or defaults to today. A
 * userId extra starts the screen in single-person mode; otherwise the first response fills the
 * grid of people below the map. Tapping a grid entry or picking a new date updates userId,
 * isRefreshPerson and the date text, and sendRequest posts them. requestCallBack then clears the
 * map and redraws the markers, while the MapView receives each lifecycle call this activity gets.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.adapter.PersonGridAdapter;
import com.calrira.base.app.mylocation.bean.FootmarkBean;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.CommonTools;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;
import com.calrira.base.app.mylocation.view.GirdListView;
import com.calrira.base.app.mylocation.view.datepicker.views.ChangeBirthDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FootmarkActivity extends BaseAutoActivity {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.layout_topbar_btn_left)
    Button mBtnLeft;
    @BindView(R.id.layout_topbar_textview_title)
    TextView mTvTitle;
    AMap aMap;
    @BindView(R.id.tv_weekday)
    TextView mTvWeekday;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.new_his__grid)
    GirdListView mGirList;
    private PersonGridAdapter personAdapter;
    /**
     * True while the map shows every person with one marker each and every response rebuilds the
     * grid; false while it shows one person's points, numbered in order, and the grid is left as
     * it was.
     */
    boolean isRefreshPerson = true;    //是刷新人员列表还是切换人员
    /**
     * Person list behind the grid. A full response replaces it with one map per person, holding
     * that person's first sign-in entry plus userId and signTimes, and grid clicks index into it.
     */
    LinkedList<Map<String, String>> dataList = new LinkedList<>();
    /**
     * Sent as the userId request parameter; it is empty while every person is shown.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark);
        ButterKnife.bind(this);
        ExitSystemTask.getInstance().putActivity("FootmarkActivity", this);
        // The MapView has to get onCreate with the saved state before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);

        String date = getIntent().getStringExtra("date");
        // Without a date extra the current day is used, in the same yyyy-MM-dd form the date
        // picker writes.
        if (date == null) date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String weekDate = CommonTools.dateToWeek(date);
        mTvWeekday.setText(weekDate);
        mTvDate.setText(date);

        initMap();
        initGridview();
        // FootmarkPersonActivity (from SignInHistoryActivity): only that person's points
        if (getIntent().getStringExtra("userId") != null) {
            userId = getIntent().getStringExtra("userId");
            isRefreshPerson = false;
            mTvName.setText(getIntent().getStringExtra("name"));
            mTvTimes.setText(getIntent().getStringExtra("times"));
        }
        // Runs only after the date text and, in single-person mode, userId are set, because
        // sendRequest reads both.
        sendRequest();
        mTvTitle.setText(isRefreshPerson ? "足迹分布" : getIntent().getStringExtra("name") + "的足迹");
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//是否显示缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//是否显示定位按钮
    }

    private void initGridview() {
        personAdapter = new PersonGridAdapter(this);
        mGirList.setAdapter(personAdapter);
        personAdapter.setDataList(dataList);
        personAdapter.notifyDataSetChanged();

        // A tap switches to one person's track. The index picks from the person list, which
        // single-person responses never replace, so it stays aligned with the grid.
        personAdapter.setMyItemClickListener(new PersonGridAdapter.IOnMyItemClickListener() {
            @Override
            public void onMyClick(int i) {
                userId = dataList.get(i).get("userId");
                String name = dataList.get(i).get("userName");
                mTvTitle.setText(name+"的足迹");
                isRefreshPerson = false;
                sendRequest();
            }
        });
    }

    @Override
    public void configActionBar() {
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFailed(String msg, RequestType requestType) {

    }

    /**
     * Each lifecycle step is passed on to the MapView, which needs them to start, pause, keep its
     * state and release its resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Adds one marker for each entry that has both lat and lon, with the entry's map attached as
     * the marker object, then centres the camera at zoom 15.1 on the first such point. A list with
     * no usable point leaves the camera where it was, and a non-numeric coordinate makes
     * parseDouble throw.
     */
    private void addMarkersToMap(LinkedList<Map<String, String>> list) {
        if (list == null) return;

        LatLng mLatLng = null;
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> data = list.get(i);
            MarkerOptions markerOption = new MarkerOptions().draggable(true);
            if (!TextUtils.isEmpty(data.get("lat")) && !TextUtils.isEmpty(data.get("lon"))){
                LatLng pointLatLng = new LatLng(Double.parseDouble(data.get("lat")), Double.parseDouble(data.get("lon")));
                // 镜头定位到第一个有效的点
                if (mLatLng == null){
                    mLatLng = pointLatLng;
                }
                markerOption.position(pointLatLng);

                String number = "";//点次
                if(isRefreshPerson){
                    String name = data.get("userName");
                    // The label is the name's first character: "张三" gives "张".
                    if(name != null && name.length() > 0){
                        number = name.substring(0, 1);
                    }
                }else {
                    // Numbers come from the list index, so skipped entries still count: if the
                    // first entry has no coordinates, the first marker drawn reads 2.
                    number = (i+1)+"";
                }
                markerOption.icon(BitmapDescriptorFactory.fromView(drawIconView(number)));

                Marker marker = aMap.addMarker(markerOption);
                marker.setObject(data);
            }
        }
        if(mLatLng != null)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15.1f));
    }

    /**
     * Inflates the marker layout with no parent and puts msg in its number view;
     * BitmapDescriptorFactory.fromView then renders that view as the marker icon.
     */
    private View drawIconView(String msg) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(FootmarkActivity.this).inflate(R.layout.layout_marker_map, null);
        TextView number = (TextView) layout.findViewById(R.id.number);
        number.setText(msg);
        return layout;
    }

    @OnClick({R.id.layout_topbar_btn_left, R.id.ll_date})
    void onClick(View v) {
        // When util.check returns true for this id, the click ends here with no action.
        if (util.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_topbar_btn_left:
                onBackPressed();
                break;
            case R.id.ll_date:
                datePicker(mTvDate, mTvWeekday);
                break;
        }
    }

    /**
     * Posts the current userId and the date shown in mTvDate; the reply comes back to
     * requestCallBack with type printDistributed.
     */
    private void sendRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("signDate", mTvDate.getText().toString());
        sendRequest(client.printDistributed(map), RequestType.printDistributed);
    }

    @Override
    public void requestCallBack(String result, RequestType requestType) {
        switch (requestType){
            case printDistributed:
                // The reply is parsed as a JSON array of FootmarkBean, one per person.
                Type type = new TypeToken<LinkedList<FootmarkBean>>() {}.getType();
                List<FootmarkBean> bean = mGson.fromJson(result, type);

                // This local list shadows the field and becomes the field only in full mode.
                LinkedList<Map<String, String>> dataList = new LinkedList<>();
                if(isRefreshPerson){
                    for (int i = 0; i < bean.size(); i++){   //取每个人的第一条签到数据
                        Map<String, String> map = new HashMap<>();
                        FootmarkBean mapBean = bean.get(i);
                        LinkedList<Map<String, String>> singData = mapBean.getSingData();
                        // Each person's first sign-in entry is reused and gets userId and
                        // signTimes added to it. A person with no entries gets a fresh map holding
                        // only those two keys, so no marker is drawn for them.
                        if(singData != null && singData.size() > 0){
                            map = bean.get(i).getSingData().get(0);
                        }
                        map.put("userId", mapBean.getUserId());
                        map.put("signTimes", mapBean.getSignTimes());
                        dataList.add(map);
                    }
                    this.dataList = dataList;
                    personAdapter.setDataList(dataList);
                    personAdapter.notifyDataSetChanged();
                }else {  //如果切换人员
                    // Only the first bean is read. A null or empty reply leaves the list empty, so
                    // the map is simply cleared.
                    if(bean != null && bean.size() > 0){
                        dataList = bean.get(0).getSingData();
                    }
                }

                // Old markers are removed before drawing, so switching person or date does not
                // stack markers on top of each other.
                aMap.clear();
                addMarkersToMap(dataList);
                break;
        }
    }

    /**
     * The dialog opens on the current date and time, not on the date already shown, and the chosen
     * date resets the screen to every person's footprints.
     */
    private void datePicker(final TextView textView, final TextView tvWeekday) {
        final Calendar calendar = Calendar.getInstance();
        final ChangeBirthDialog dialog = new ChangeBirthDialog(this);
        dialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MyDialog);
        dialog.show();
        dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day, String hour, String min) {
                String days = "";
                // The picker's day and month carry 日 and 月 suffixes. A value under 10 gets a
                // leading zero, so 3月 becomes 03月, and the replaces below then turn year, month
                // and day into yyyy-MM-dd.
                int dayInt = Integer.valueOf(day.replace("日", ""));
                if(dayInt < 10) days = "0" + day;
                else days = day;
                int monthInt = Integer.valueOf(month.replace("月", ""));
                if(monthInt < 10) month = "0" + month;
                String date = (year + month + days).replace("年", "-").replace("月", "-").replace("日", "");
                textView.setText(date);
                tvWeekday.setText(CommonTools.dateToWeek(date));
                // Picking a date returns to full mode: the person list is emptied, userId is
                // cleared and the title is reset before the new request goes out.
                FootmarkActivity.this.dataList.clear();
                isRefreshPerson = true;
                userId = "";
                mTvTitle.setText("足迹分布");
                sendRequest();
            }
        });
    }
}
