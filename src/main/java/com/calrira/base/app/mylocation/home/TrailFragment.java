/*
 * Employee-trail map that reuses MapFragment unchanged. It adds a one-argument setTrail that draws
 * the points as a history trail, with start and end markers.
 */
package com.calrira.base.app.mylocation.home;

import android.os.Bundle;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 员工轨迹地图：和主页地图一样画历史轨迹（起点、终点标记，镜头显示整条轨迹）。
 */
public class TrailFragment extends MapFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public TrailFragment() {
    }

    public static TrailFragment newInstance(String param1, String param2) {
        TrailFragment fragment = new TrailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTrail(List<LatLng> points) {
        // Mode 2 with no new point fits the camera to the whole route when there are two or more
        // points. A single point is centred at zoom 15.1.
        setTrail(points, 2, null);
    }

    /**
     * 宿主 Activity 必须实现（MapFragment.onAttach 检查）
     */
    public interface OnFragmentInteractionListener extends MapFragment.OnFragmentInteractionListener {
    }
}
