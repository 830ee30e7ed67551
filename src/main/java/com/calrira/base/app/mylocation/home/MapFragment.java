/*
 * Hosts an AMap MapView in a fragment and draws a route on it: setTrail clears the map, draws the
 * points as one polyline, marks the first point and (when there is more than one) the last, then
 * moves the camera. setLocation may be called before the view exists; it only records the wish,
 * and onCreateView applies it once the map is built. The fragment forwards create, resume, pause,
 * save and destroy to the MapView, so initMap must run in onCreateView before any of those.
 * Subclasses reuse initMap and drawIconView with their own layouts.
 */
package com.calrira.base.app.mylocation.home;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.calrira.base.app.mylocation.MyApplication;
import com.calrira.base.app.mylocation.R;

import java.util.List;

/**
 * 主页地图：画今天（实时）或历史某天的轨迹，起点、终点各一个标记。
 */
public class MapFragment extends Fragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    protected MapView mMapView;
    /**
     * Null until initMap runs. setLocation checks for null, but setTrail and reset require initMap
     * to have run first.
     */
    protected AMap aMap;
    // MainActivity 添加 fragment 后马上调用 setLocation，这时地图还没创建，先记下来
    private boolean mLocationEnabled;

    public MapFragment() {
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        initMap(view, savedInstanceState);
        // Applies any setLocation call made before the map existed. That early call stopped at the
        // null check, so it would otherwise be lost.
        setLocation(mLocationEnabled);
        return view;
    }

    /**
     * 布局里 id 为 map 的 MapView
     */
    protected void initMap(View view, Bundle savedInstanceState) {
        mMapView = (MapView) view.findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap and before the
        // lifecycle forwards further down.
        mMapView.onCreate(savedInstanceState);// 地图生命周期管理
        aMap = mMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 是否显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); // 是否显示回到定位点按钮
        // Default zoom. setTrail uses the same level when it centres on one point or on today's
        // last point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.1f));
    }

    /**
     * @param points   mode 2 时要画的历史轨迹
     * @param mode     1 今天（画 MyApplication.sApp.locationList），2 历史
     * @param newPoint 今天刚加入 locationList 的点，镜头跟过去
     */
    public void setTrail(List<LatLng> points, int mode, LatLng newPoint) {
        // Mode 1 ignores points and reads the shared today list. Any other mode draws the given
        // points.
        List<LatLng> list = mode == 1 ? MyApplication.sApp.locationList : points;
        // Clears first, so an empty or null list leaves a blank map rather than the previous
        // trail.
        aMap.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        aMap.addPolyline(new PolylineOptions().addAll(list).width(10).color(Color.argb(255, 3, 145, 255)));
        aMap.addMarker(new MarkerOptions().position(list.get(0))
                .icon(BitmapDescriptorFactory.fromView(drawIconView("起"))));
        LatLng last = list.get(list.size() - 1);
        // A one-point list gets only the start marker, since start and end would sit on the same
        // spot.
        if (list.size() > 1) {
            aMap.addMarker(new MarkerOptions().position(last)
                    .icon(BitmapDescriptorFactory.fromView(drawIconView("终"))));
        }
        // The first matching case wins. A new live point pans to it and keeps the zoom. Today's
        // trail, or a single point, centres on the last point at zoom 15.1. Otherwise, for example
        // a 3-point history, the camera fits a box around every point with 80 px padding.
        if (newPoint != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(newPoint));
        } else if (mode == 1 || list.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, 15.1f));
        } else {
            // 历史轨迹整条显示在屏幕内
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : list) {
                builder.include(point);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
        }
    }

    /**
     * 显示或隐藏定位蓝点
     */
    public void setLocation(boolean enabled) {
        // Stored even when the map is absent, so onCreateView can apply it later.
        mLocationEnabled = enabled;
        if (aMap == null) {
            return;
        }
        if (enabled) {
            // Stroke and fill use alpha 0, so the accuracy circle is invisible and only the custom
            // icon shows. The position refreshes every 5000 ms.
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.interval(5 * 1000);
            locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            locationStyle.strokeWidth(5); // 设置圆形的边框粗细
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(drawIconView("")));  // 设置定位蓝点的图标
            aMap.setMyLocationStyle(locationStyle);
        }
        // Runs for both values. Turning the dot off leaves the style set earlier in place.
        aMap.setMyLocationEnabled(enabled);
    }

    /**
     * 清空地图
     */
    public void reset() {
        aMap.clear();
    }

    protected View drawIconView(String number) {
        // Inflates a fresh marker view on each call, and the caller turns it into a bitmap.
        // getActivity() must be non-null, so this only works while the fragment is attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_marker_map, null);
        TextView mTextView = (TextView) view.findViewById(R.id.number);
        mTextView.setText(number);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each fragment lifecycle callback is forwarded to the MapView, keeping the map in step
        // with the fragment.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
