/*
 * Replaces Geocoder's reverse lookup in tests with a fixed list of two named places, each stamped
 * with the queried coordinates and trimmed to the caller's maximum.
 */
package com.calrira.base.app.mylocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The host's geocoding service: two places near any fix. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        List<Address> all = new ArrayList<>();
        for (String[] p : new String[][] {{"科技园", "深圳市南山区科技园路1号"}, {"客户大厦", "深圳市南山区科苑路8号"}}) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(p[0]);
            a.setAddressLine(0, p[1]);
            a.setLatitude(lat);
            a.setLongitude(lng);
            all.add(a);
        }
        // Caps the result at two. A max of 1 returns only the first place, and a negative max
        // makes subList throw.
        return all.subList(0, Math.min(max, 2));
    }
}
