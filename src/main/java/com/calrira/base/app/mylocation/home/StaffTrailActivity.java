/*
 * Shows one day of a staff member's movement trail on a map fragment. The person is either passed
 * in the intent or picked from a grid of the current user's subordinates. onCreate adds the
 * TrailFragment and then reads the id extra. An empty id requests the subordinate list for the
 * grid; any other id requests today's trail for that id at once. Both responses come back through
 * requestCallBack, which either fills the grid or turns lat/lng strings into LatLng points for the
 * fragment. Grid taps and the date popup share the id field, so each date pick requests the trail
 * for whatever id is currently stored.
 */
package com.calrira.base.app.mylocation.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.calrira.base.app.mylocation.BaseAutoActivity;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.RequestType;
import com.calrira.base.app.mylocation.utill.ExitSystemTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 员工轨迹 Activity
 */
public class StaffTrailActivity extends BaseAutoActivity implements TrailFragment.OnFragmentInteractionListener {
  @BindView(R.id.layout_topbar_btn_left)
  Button mBtnLeft;
  @BindView(R.id.layout_topbar_textview_title)
  TextView mTvTitle;
  @BindView(R.id.layout_topbar_btn_righ_text)
  TextView mTvRight;
  @BindView(R.id.ll_date)
  LinearLayout mLlDate;
  @BindView(R.id.txt_date)
  TextView mTvDate;
  @BindView(R.id.ll_staff)
  LinearLayout mLlStaff;
  @BindView(R.id.name)
  TextView mTvName;
  @BindView(R.id.tv_full_name)
  TextView mTvFullName;
  /**
   * Grid of subordinates. It is made visible only when the id extra is empty.
   */
  @BindView(R.id.gv_staff)
  GridView mGridView;

  /**
   * Created only in initGridView, so this field and dataList stay null when a non-empty id is
   * passed in.
   */
  private StaffAdapter mStaffAdapter;
  /**
   * Created once in initFragment. requestCallBack either draws a trail into it or resets it.
   */
  TrailFragment mapFragment;
  /**
   * Id of the person whose trail is requested. It starts as the intent extra, is replaced on each
   * grid tap, and is sent with every date choice.
   */
  String id;
  /**
   * Backs the grid. The item click handler indexes it by the tapped grid position to get that
   * person's id and name.
   */
  List<Map<String, String>> dataList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_trail);
    ButterKnife.bind(this);
    ExitSystemTask.getInstance().putActivity(StaffTrailActivity.class.getSimpleName(), this);
    // The fragment is created before any request is sent, so mapFragment is non-null by the time a
    // trail response arrives.
    initFragment();
    id = getIntent().getStringExtra("id");
    String name = getIntent().getStringExtra("name");
    // An empty id selects picker mode: the grid is shown and filled from the subordinate request.
    // Any other id shows that person's header and loads today's trail immediately.
    if (id.equals("")) {
      mGridView.setVisibility(View.VISIBLE);
      initGridView();
      sendSubordinateRequest();
      mTvTitle.setText("轨迹");
    } else {
      mLlStaff.setVisibility(View.VISIBLE);
      mTvTitle.setText(name + "的轨迹");
      // The first character of the name serves as an avatar letter, so name must be at least one
      // character long here.
      mTvName.setText(name.substring(0, 1));
      mTvFullName.setText(name);
      // Dates are sent as yyyy-MM-dd in the device's local time zone: a four-digit year, then a
      // two-digit month and a two-digit day, joined by hyphens.
      String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
      sendTrailRequest(id, date);
    }
  }

  @Override
  public void configActionBar() {
    mBtnLeft.setVisibility(View.VISIBLE);
  }

  /**
   * Handles only the back button and the date bar. Any other view id falls to the default branch
   * and does nothing.
   */
  @OnClick({R.id.layout_topbar_btn_left, R.id.ll_date})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_topbar_btn_left:
        onBackPressed();
        break;
      case R.id.ll_date:
        showPopupWindow();
        break;
      default:
        break;
    }
  }

  private void initGridView() {
    dataList = new ArrayList<>();
    mStaffAdapter = new StaffAdapter(StaffTrailActivity.this);
    mGridView.setAdapter(mStaffAdapter);

    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The tapped entry's id replaces the field, so later date picks in the popup also fetch
        // this person. The request made here always uses today.
        id = dataList.get(position).get("id");
        String name = dataList.get(position).get("name");
        mTvTitle.setText(name + "的轨迹");
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sendTrailRequest(id, date);
      }
    });
  }

  private void initFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // The null check stops a second call from adding another fragment. Since onCreate calls this
    // once on a fresh instance, the fragment is added once per activity instance.
    if (mapFragment == null) {
      mapFragment = TrailFragment.newInstance("", "");
      transaction.replace(R.id.fragment_container, mapFragment).commit();
    }
  }

  // 发送获取下属员工请求
  public void sendSubordinateRequest() {
    Map<String, String> params = new HashMap<>();
    // Subordinates are looked up for the logged-in user held by MyApplication, not for the id
    // extra.
    params.put("userId", MyApplication.sApp.getUserInfo().getUserId());
    sendRequest(client.getSubordinate(params), RequestType.getSubordinate);
  }

  /**
   * Requests one day's trail for the given id. The response is handled in requestCallBack under
   * getTrail.
   */
  public void sendTrailRequest(String id, String date) {
    Map<String, String> params = new HashMap<>();
    params.put("userId", id);
    params.put("date", date);
    sendRequest(client.getTrail(params), RequestType.getTrail);
  }

  @Override
  public void requestCallBack(String result, RequestType type) {
    switch (type) {
      case getSubordinate:
        // The response is parsed as a JSON array of string-to-string objects. The grid tap handler
        // reads id and name from each one.
        List<Map<String, String>> list = mGson.fromJson(result,
            new TypeToken<List<Map<String, String>>>() {}.getType());
        // A null or empty list means there is nobody to pick, so the screen shows a toast and
        // closes.
        if (list != null && list.size() > 0) {
          // Clearing first makes a repeated response replace the grid contents instead of
          // appending to them.
          dataList.clear();
          dataList.addAll(list);
          mStaffAdapter.setmArrayList(dataList);
          mStaffAdapter.notifyDataSetChanged();
        } else {
          showToast("没有员工");
          onBackPressed();
        }
        break;
      case getTrail:
        List<Map<String, String>> trailPoints = mGson.fromJson(result,
            new TypeToken<List<Map<String, String>>>() {}.getType());
        // With no points, the map is reset so that the previously shown day's trail does not stay
        // on screen.
        if (trailPoints == null || trailPoints.size() == 0) {
          showToast("暂无轨迹");
          mapFragment.reset();
        } else {
          // Points are parsed in response order. For example, lat "31.2" and lng "121.5" become
          // LatLng(31.2, 121.5). A missing or non-numeric value makes parseDouble throw.
          List<LatLng> trail = new LinkedList<>();
          for (int i = 0; i < trailPoints.size(); i++) {
            Double latitude = Double.parseDouble(trailPoints.get(i).get("lat"));
            Double longitude = Double.parseDouble(trailPoints.get(i).get("lng"));
            trail.add(new LatLng(latitude, longitude));
          }
          mapFragment.setTrail(trail);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void requestFailed(String result, RequestType type) {

  }

  @Override
  public void onFragmentInteraction(Uri uri) {}

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * 显示日期选择弹窗
   */
  protected void showPopupWindow() {

    // 一个自定义的布局，作为显示的内容
    View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_date, null);
    // A new popup is built on each date-bar click. Each of its three options sets the date label,
    // requests that day's trail for the current id and dismisses the popup.
    final PopupWindow mPopup = new PopupWindow(this);
    mPopup.setContentView(contentView);
    mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


    LinearLayout llToday = contentView.findViewById(R.id.ll_today);
    LinearLayout llYesterday = contentView.findViewById(R.id.ll_yesterday);
    LinearLayout llDby = contentView.findViewById(R.id.ll_dby);

    llToday.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTvDate.setText("今天");
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sendTrailRequest(id, date);
        if (mPopup.isShowing()) {
          mPopup.dismiss();
        }
      }
    });
    llYesterday.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTvDate.setText("昨天");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so one day before the 1st is the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calendar.getTime();
        String yesterday = df.format(date);
        sendTrailRequest(id, yesterday);
        if (mPopup.isShowing()) {
          mPopup.dismiss();
        }
      }
    });
    llDby.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTvDate.setText("前天");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Two days back, computed the same way as yesterday, so month and year rollover work here
        // too.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        Date date = calendar.getTime();
        String dayBeforeYesterday = df.format(date);
        sendTrailRequest(id, dayBeforeYesterday);
        if (mPopup.isShowing()) {
          mPopup.dismiss();
        }
      }
    });

    mPopup.setFocusable(true);// 获取焦点，弹窗中的控件才可以接收点击事件
    // 设置允许在外点击消失
    mPopup.setOutsideTouchable(true);
    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景（例如：你本身有一个背景图片,若不设置PopupWindow背景图片,则点击返回键后隐藏气泡,
    // 再看背景图片时,会发现背景图片没了）
    mPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    // 设置好参数之后再show

    // 得到日期栏在屏幕中的坐标,这样的好处是:能够更好的适配不同手机屏幕的分辨率,
    // 以更好的适应不同的手机.并且偏移量也可以更好的计算
    int[] location = new int[2];
    // Reads the date bar's screen coordinates. The popup is placed at the bar's bottom-right
    // corner: a bar at (0, 200) that is 300 wide and 48 high puts it at (300, 248).
    mLlDate.getLocationOnScreen(location);
    mPopup.showAtLocation(mLlDate, Gravity.NO_GRAVITY, location[0] + mLlDate.getWidth(),
        location[1] + mLlDate.getHeight());

  }
}
