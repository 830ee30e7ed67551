/*
 * Sign-in screen that reuses MapFragment's map setup with its own layout. On creation it asks for
 * one high-accuracy location with an address, then marks that point, shows the address and fills a
 * list of nearby places from the platform Geocoder. The user may pick one of those places. The
 * sign button then opens SignInActivity with the coordinates, the time shown when the view was
 * built, and either the chosen place's title and snippet or the located address. Before the first
 * fix, lat, lng and address are empty strings, and that is what gets sent.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.adapter.LocationSelectAdapter;
import com.calrira.base.app.mylocation.home.MapFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 外勤签到：地图定位到当前位置，显示时间、地址和附近地点，选一个地点后签到
 */
public class SignInFragment extends MapFragment {

    TextView mTvTime;
    TextView mTvAddress;
    /**
     * Handed to the adapter once, then refilled in place by searchNearby rather than replaced.
     */
    private List<PoiItem> poiList = new ArrayList<>();
    private LocationSelectAdapter mAdapter;
    /**
     * Null until an item is tapped. Each new search resets it, so a choice from older results is
     * never sent.
     */
    private PoiItem selectedPoi;
    private AMapLocationClient locationClient;
    /**
     * Kept as strings because the sign button puts them straight into intent extras.
     */
    String lat = "", lng = "", address = "";

    public SignInFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        initMap(view, savedInstanceState);

        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        // Set once when the view is built. The sign button sends this text as the time, not the
        // time of the tap.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

        ListView listView = (ListView) view.findViewById(R.id.lv_location);
        mAdapter = new LocationSelectAdapter(getActivity(), poiList);
        mAdapter.setItemClickListener(new LocationSelectAdapter.IOnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes poiList directly, so this relies on the adapter showing poiList
                // in the same order.
                selectedPoi = poiList.get(position);
            }
        });
        listView.setAdapter(mAdapter);

        view.findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("time", mTvTime.getText().toString());
                // 选了附近地点用地点的名称和地址，否则用定位地址
                intent.putExtra("location", selectedPoi != null ? selectedPoi.getTitle() : address);
                // Without a selection, both the location and address extras carry the same located
                // address.
                intent.putExtra("address", selectedPoi != null ? selectedPoi.getSnippet() : address);
                intent.putExtra("contact", "");
                startActivity(intent);
            }
        });

        initLocation();
        return view;
    }

    private void initLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, with the address filled in by setNeedAddress.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient = new AMapLocationClient(getActivity());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code means no usable fix. The toast shows the reason, and
                // earlier lat, lng and address are kept.
                if (location.getErrorCode() != 0) {
                    Toast.makeText(getActivity(), "定位失败：" + location.getErrorInfo(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appending "" turns each double into its decimal text, for example 30.25 becomes
                // "30.25".
                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
                address = location.getAddress();
                mTvAddress.setText(address);
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Removes any earlier marker before drawing the current position, at zoom 16
                // rather than initMap's 15.1.
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(drawIconView(""))));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                searchNearby(location.getLatitude(), location.getLongitude());
            }
        });
        locationClient.startLocation();
    }

    /**
     * 用 Geocoder 查附近的地点
     */
    private void searchNearby(double latitude, double longitude) {
        // Old results and the selection are dropped first, so a geocoder failure leaves an empty
        // list.
        poiList.clear();
        selectedPoi = null;
        try {
            // Asks for at most 10 addresses. An IOException is only logged, and the list stays
            // empty.
            List<Address> list = new Geocoder(getActivity()).getFromLocation(latitude, longitude, 10);
            for (int i = 0; list != null && i < list.size(); i++) {
                Address item = list.get(i);
                // Each address becomes a PoiItem: its id is the list index, its title the feature
                // name, and its snippet the first address line. The sign button sends the title
                // and snippet.
                poiList.add(new PoiItem(i + "", new LatLonPoint(item.getLatitude(), item.getLongitude()),
                        item.getFeatureName(), item.getAddressLine(0)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base class has destroyed the MapView.
        locationClient.onDestroy();
    }

    /**
     * 宿主 Activity 必须实现（MapFragment.onAttach 检查）
     */
    public interface OnFragmentInteractionListener extends MapFragment.OnFragmentInteractionListener {
    }
}
