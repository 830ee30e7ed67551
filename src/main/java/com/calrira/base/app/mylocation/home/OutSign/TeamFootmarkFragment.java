/*
 * Shows the team's sign-ins for one date in a list under an AMap map, with paging driven by pull
 * gestures. onCreateView binds the views, sets up the map, list and grid, puts today's date in
 * mTvTime and sends the first request. sendRequest reads the date from mTvTime and the page from
 * currentPage, and requestCallBack appends the returned rows to mArrayList, which the list adapter
 * shares. The refresh, load-more and date-picker handlers all change currentPage, isLoadMore and
 * mArrayList before requesting, so these three fields carry the paging state between a request and
 * its reply. Two tabs switch between the sign-in list and a grid.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.calrira.base.app.mylocation.BaseFragment;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.adapter.DailyAdapter;
import com.calrira.base.app.mylocation.adapter.SalesDetailAdapter;
import com.calrira.base.app.mylocation.adapter.SiginBottomAdapter;
import com.calrira.base.app.mylocation.bean.NewSign;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.view.GirdListView;
import com.calrira.base.app.mylocation.view.PullToRefreshView;
import com.calrira.base.app.mylocation.view.datepicker.views.ChangeBirthDialog;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TeamFootmarkFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, XListView.IXListViewListener{

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * One-based page number sent as "pnum"; refresh and a date change reset it to 1, load-more
     * raises it before the request is sent.
     */
    int currentPage=1;
    /**
     * Set just before a load-more request so the reply or failure handler knows to undo the page
     * increment; both handlers clear it.
     */
    boolean isLoadMore=false;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Taken from mMapView only once, in initMap, and reused by every map call after that.
     */
    AMap aMap;

    @BindView(R.id.view_refresh)
    PullToRefreshView mRefreshView;
    @BindView(R.id.scroll_view_zu)
    ScrollView mScrollView;
    //==================列表===============
    @BindView(R.id.new_sigin_list)
    XListView mListSigin;
    private SiginBottomAdapter mSiginAdapter;
    /**
     * The list that mSiginAdapter displays, created in initView; each row is a map, and the row
     * click reads its "userName" and "userId" keys.
     */
    ArrayList<Map<String, String>> mArrayList;
    @BindView(R.id.layout_grid)
    LinearLayout mLayoutGrid;
    @BindView(R.id.new_sigin_grid)
    GirdListView mGridList;
    private DailyAdapter mDailyAdapter;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_sigin_time)
    TextView mTvTime;
    @BindView(R.id.tv_sign_times)
    TextView tvSignTimes;
    @BindView(R.id.tv_sign_text)
    TextView tvSignText;
    @BindView(R.id.img_sign_1)
    ImageView imgSign1;
    @BindView(R.id.tv_sign_2)
    TextView tvSign2;
    @BindView(R.id.tv_sign_02)
    TextView tvSign02;
    @BindView(R.id.img_sign_2)
    ImageView imgSign2;
    @BindView(R.id.tv_company)
    TextView mTvCompany;

    /**
     * A public no-argument constructor lets Android recreate the fragment; arguments go through
     * newInstance instead.
     */
    public TeamFootmarkFragment() {

    }

    /**
     * Puts both strings in the argument Bundle so they survive recreation, and onCreate reads them
     * back.
     */
    public static TeamFootmarkFragment newInstance(String param1, String param2) {
        TeamFootmarkFragment fragment = new TeamFootmarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_footmark, container, false);
        // Binding must come first, because every later step uses the bound views.
        ButterKnife.bind(this, view);
        // The MapView is given the saved state here, and the lifecycle overrides below forward the
        // other callbacks to it.
        mMapView.onCreate(savedInstanceState);// 地图生命周期管理
        // Each change of window focus scrolls the page back to the top.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                mScrollView.scrollTo(0, 0);
            }
        });
        initMap();
        // initView must run before sendRequest, because it creates mArrayList, which the reply
        // handler appends to.
        initView();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // Uses the same yyyy-MM-dd form that the date picker writes, since sendRequest sends this
        // text as "signDate".
        mTvTime.setText(simpleDateFormat.format(new Date()));
        mTvCompany.setText(MyApplication.sApp.getUserInfo().getCompanyName());
        sendRequest();
        return view;
    }

    private void initView() {
        //================listview==================
        mRefreshView.mFooterView.setVisibility(View.GONE);
        mRefreshView.setOnNewHeaderRefreshListener(new PullToRefreshView.OnNewHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull starts over: it empties the list, returns to page 1 and requests
                // again; the refresh indicator is stopped right away rather than when the reply
                // arrives.
                mArrayList.clear();
                currentPage=1;
                sendRequest();
                mRefreshView.onHeaderRefreshComplete();

            }
        });

        mRefreshView.setOnNewFooterRefreshListener(new PullToRefreshView.OnNewFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A footer pull flags load-more before raising the page, so an empty or failed
                // reply can step the page back.
                isLoadMore=true;
                currentPage++;
                sendRequest();
                mRefreshView.onFooterRefreshComplete();
            }
        });
        mSiginAdapter = new SiginBottomAdapter(getActivity());
        mArrayList = new ArrayList<Map<String, String>>();
        // The XListView's own pull gestures are switched off, so paging from the list comes from
        // the surrounding PullToRefreshView.
        mListSigin.setPullRefreshEnable(false);
        mListSigin.setPullLoadEnable(false);
        // The adapter gets this same list object, so rows later added to mArrayList show after
        // notifyDataSetChanged.
        mSiginAdapter.setmArrayList(mArrayList);
        mListSigin.setAdapter(mSiginAdapter);
        mSiginAdapter.notifyDataSetChanged();
        mSiginAdapter.setmOnClickStateClick(new SalesDetailAdapter.OnClickStateClick() {
            @Override
            public void OnClickState(int position) {
                // position indexes mArrayList, so the row opened matches the row the adapter
                // shows.
                Bundle bundle=new Bundle();
                bundle.putString("name",mArrayList.get(position).get("userName"));
                bundle.putString("userId",mArrayList.get(position).get("userId"));
                startNextActivity(bundle, SignInHistoryActivity.class);
            }
        });
        //================gridview===================
        mDailyAdapter = new DailyAdapter(getActivity());
        mGridList.setAdapter(mDailyAdapter);
        mDailyAdapter.notifyDataSetChanged();
        mDailyAdapter.setType(2);
        LinkedList<Map<String, String>> maps = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            maps.add(new HashMap());
        }
        mDailyAdapter.setmArrayList(maps);
    }

    /**
     * Hides the zoom and locate buttons, sets zoom 15.1, turns on the my-location layer with a
     * custom style, and registers this fragment for location updates.
     */
    public void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();

        uiSettings.setZoomControlsEnabled(false); // 是否显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); // 是否显示回到定位点按钮

        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.1f));

        aMap.setMyLocationEnabled(true); // 是否可见自己位置点
        setupLocationStyle();
        aMap.setOnMyLocationChangeListener(this); // 定位监听


    }

    private void setupLocationStyle() {
        // Updates every 5000 ms; the accuracy circle's stroke and fill are fully transparent, so
        // only the custom icon is visible.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.interval(5 * 1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.strokeWidth(5); // 设置圆形的边框粗细
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // The icon is the marker layout with empty number text, turned into a bitmap.
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(drawIconView("")));  // 设置定位蓝点的图标

        aMap.setMyLocationStyle(locationStyle); // 设置定位蓝点的Style
    }

    private View drawIconView(String number) {
        // Inflates without a parent, because the view is only turned into a bitmap and never added
        // to the screen.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_marker_map,null) ;
        TextView mTextView = (TextView) view.findViewById(R.id.number);
        mTextView.setText(number);
        return view;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Each non-null fix resets the zoom to 15.1, undoing any zoom change the user made;
            // zoomTo leaves the centre alone.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15.1f));
        }
    }

    private void sendRequest() {
        Map<String, String> param = new HashMap<>();
        // The date sent is whatever mTvTime shows, so the text must be in yyyy-MM-dd form before
        // any request.
        param.put("signDate", mTvTime.getText().toString() );
        param.put("pnum", currentPage+"");
        // Page size is fixed at 10 rows per page.
        param.put("num", "10");
        param.put("userId", MyApplication.sApp.getUserInfo().getUserId());
        sendRequest(client.teamFootprint(param), RequestType.teamFootprint, true);
    }

    @Override
    public void requestCallBack(String result, RequestType requestType) {
        switch (requestType) {
            case teamFootprint:
                // The whole reply is parsed into NewSign; its newSigns value fills the signed-in
                // count.
                NewSign newSign = mGson.fromJson(result, NewSign.class);
                tvSignTimes.setText(newSign.getNewSigns());
                // For example, going from page 2 to 3 and getting back an empty list sets
                // currentPage back to 2.
                LinkedList<Map<String, String>> data = newSign.getSigns();
                // A load-more that returns no rows undoes the page increment, never going below 1.
                if(isLoadMore&&(data==null||data.size()<=0)){
                    currentPage--;
                    if (currentPage <= 0) {
                        currentPage=1;
                    }
                }else {
                    // Rows are appended, not replaced. Any caller that wants a fresh list clears
                    // mArrayList before requesting. No list adds none.
                    if (data != null) {
                        mArrayList.addAll(data);
                    }
                    mSiginAdapter.setmArrayList(mArrayList);
                    mSiginAdapter.notifyDataSetChanged();
                }
                // Every reply ends a load-more, so a later refresh or date is not taken for one.
                isLoadMore=false;

                break;
        }
    }

    @Override
    public void requestFailed(String result, RequestType requestType) {
        // A failed load-more undoes its page increment and clears the load-more flag.
        if (isLoadMore) {
            // Other failures leave the page and list as they are.
            isLoadMore = false;
            currentPage--;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mScrollView.smoothScrollTo(0, 0);
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @OnClick({R.id.layout_not_sigin,R.id.layout_sigin,R.id.btn_send_new,R.id.btn_trail,R.id.ll_date})
    void onClick(View v) {
        // The click is dropped when util.check returns true for this view's id.
        if (util.check(v.getId())) {
            return;
        }
        switch (v.getId()) {

            case R.id.ll_date:
                datePicker(mTvTime);
                break;

            case R.id.btn_trail:
                // Opens FootmarkActivity with type 1 and the date currently shown.
                Bundle bundle=new Bundle();
                bundle.putInt("type",1);
                bundle.putString("date",mTvTime.getText().toString());
                startNextActivity(bundle,FootmarkActivity.class);
                break;
            case R.id.layout_sigin:
                // The signed tab turns its count, label and marker blue, grays the other tab, and
                // shows the list in place of the grid.
                tvSignTimes.setTextColor(getResources().getColor(R.color
                        .buttom_blue));
                tvSignText.setTextColor(getResources().getColor(R.color
                        .buttom_blue));
                imgSign1.setVisibility(View.VISIBLE);

                tvSign2.setTextColor(getResources().getColor(R.color.text_gray));
                tvSign02.setTextColor(getResources().getColor(R.color.text_gray));
                imgSign2.setVisibility(View.GONE);
                mLayoutGrid.setVisibility(View.GONE);
                mListSigin.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_not_sigin:
                // The not-signed tab does the reverse and shows the grid again.
                tvSign2.setTextColor(getResources().getColor(R.color.buttom_blue));
                tvSign02.setTextColor(getResources().getColor(R.color.buttom_blue));
                imgSign2.setVisibility(View.VISIBLE);

                tvSignTimes.setTextColor(getResources().getColor(R.color.text_gray));
                tvSignText.setTextColor(getResources().getColor(R.color.text_gray));
                imgSign1.setVisibility(View.GONE);
                mLayoutGrid.setVisibility(View.VISIBLE);
                mListSigin.setVisibility(View.GONE);
                break;

        }
    }
    /**
     * Writes the picked date into mTv as yyyy-MM-dd; monthOfYear is zero-based, so 1 is added, and
     * values below 10 are padded, e.g. year Y, monthOfYear 2, day 5 gives Y-03-05.
     */
    private void selectStartDate(final TextView mTv) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.TimeTranslucent_NoTitle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String str = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                        + "-" + ((dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth)) + "";
                mTv.setText(str);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * 查询条件的 时间 年/月/日/时/分五种
     */
    private void datePicker(final TextView mTv_Time) {
        // The dialog opens on the current year, month (made one-based), day, hour and minute.
        Calendar c = Calendar.getInstance();
        ChangeBirthDialog bth_dialog = new ChangeBirthDialog(getActivity());
        bth_dialog.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
        bth_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bth_dialog.getWindow().setWindowAnimations(R.style.MyDialog);
        bth_dialog.show();
        bth_dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day, String hour,
                                String minute) {
                // month and day arrive with their 月 and 日 suffixes, so the suffix is removed
                // before the numeric check, and they must then be digits or valueOf throws.
                // Example: "Y年", "3月", "5日" join into Y年03月05日, and the replaces below turn that
                // into Y-03-05.
                String str = year + (Integer.valueOf(month.replace("月", "")) < 10 ? "0" + month : month)
                        + (Integer.valueOf(day.replace("日", "")) < 10 ? "0" + day : day);
                String date = str.replace("年", "-").replace("月", "-").replace("日", "");
                mTv_Time.setText(date);
                // A new date empties the list and fetches rows for that date from page one.
                mArrayList.clear();
                currentPage = 1;
                sendRequest();
            }
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference set in onAttach.
        mListener = null;
    }

    @Override
    public void onRefresh() {
        mArrayList.clear();
        currentPage=1;
        sendRequest();
        mListSigin.stopRefresh();
        mListSigin.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        isLoadMore=true;
        currentPage++;
        sendRequest();
        mListSigin.stopRefresh();
        mListSigin.stopLoadMore();
    }

    /**
     * The host activity must implement this, as onAttach checks.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
