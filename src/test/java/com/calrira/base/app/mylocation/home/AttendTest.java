/*
 * Tests the attendance screen against the stub server and the shadowed geocoder. The cases are a
 * location punch from the duty list, wifi-only mode with wrong and then right networks, and the
 * statistics tab for a picked day. Helpers log in as a staff account, open the screen from the
 * home page and wait for each new duty-list reply. They reach rows through the list's header
 * offset and stand in for the system by feeding a GPS fix or a wifi connection. Each punch goes
 * through the sign screen, and the server's recorded punch is read back and compared with what the
 * list shows.
 */
package com.calrira.base.app.mylocation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.GeocoderShadow;
import com.calrira.base.app.mylocation.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Map;
import java.util.Set;

@Config(shadows = GeocoderShadow.class)
public class AttendTest extends AppTestCase {
    private static final String ADDRESS = "深圳市南山区科技园路1号"; // GeocoderShadow's first place
    /**
     * Shared across helpers so that adapter, awaitList and row can reach the screen opened by
     * openAttend.
     */
    private ActivityController<AttendActivity> attend;
    /**
     * Holds the identity of the last list seen, so awaitList accepts a reload whose contents equal
     * the old ones as long as the object is new.
     */
    private Object shownList;

    /** Logs in as staff1 (李明) and taps 考勤 on the home screen. */
    private AttendActivity openAttend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginAndGetNext("staff1")).setup().get();
        main.findViewById(R.id.ll_attendance).performClick();
        idle();
        // next() asserts that the home screen started the attendance screen and consumes that
        // intent, which is then used to build the activity.
        attend = Robolectric.buildActivity(AttendActivity.class, next(AttendActivity.class)).setup();
        awaitList();
        return attend.get();
    }

    private AttendRecordAdapter adapter() {
        ListView list = attend.get().findViewById(R.id.list_sgin);
        // The list has header views, so its adapter is a wrapper; unwrapping it exposes the
        // screen's own adapter and its listSearchLeft field.
        return (AttendRecordAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Waits for the next getSigninInfo reply to replace the duty list. */
    private void awaitList() throws Exception {
        // Compares references rather than contents, because each reply sets a new list object. An
        // empty list is not accepted.
        waitFor(() -> adapter().listSearchLeft != shownList && !adapter().listSearchLeft.isEmpty());
        shownList = adapter().listSearchLeft;
        // One more idle lets the list redraw its rows from the new data before row() reads them.
        idle();
    }

    private View row(int position) {
        ListView list = attend.get().findViewById(R.id.list_sgin);
        // Child indexes count only laid-out views: with one header and first visible position 0,
        // row 1 is child 2.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** Picks a day in the date dialog the last click opened, as a user does. */
    private void pickDate(LocalDate day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence the minus 1. The positive button then
        // delivers the date the same way a user tap would.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The host's part: a GPS fix and its address. */
    private void feedLocation() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The same latitude shows up in the server's stored punch, which ties that punch to this
        // fix.
        fix.setLatitude(31.230416);
        fix.setLongitude(121.473701);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The host's part: the phone joins a wifi; the system sends its sticky network-state broadcast. */
    private void joinWifi(String ssid, String bssid) {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The tests later change the SSID or the BSSID one at a time, showing that both must match
        // for a wifi punch.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A sticky broadcast reaches receivers registered later too, and each call replaces the
        // previous network state.
        app().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
        idle();
    }

    @Test
    public void locationPunchStoresServerResultAndListShowsIt() throws Exception {
        AttendActivity a = openAttend();
        assertEquals("李明", text(a, R.id.tv_show_name));
        assertEquals("销售部", text(a, R.id.tv_show_depart));
        assertEquals("李", text(a, R.id.img));
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_time));
        // Rows follow the server's duty times: row 0 is on duty and row 1 is off duty.
        assertEquals("上班时间09:00:00", text(row(0), R.id.tv_kq_time));
        assertEquals("未考勤", text(row(0), R.id.btn_show_ka_state));
        assertEquals("下班时间18:00:00", text(row(1), R.id.tv_kq_time));

        feedLocation(); // wifi is off: mode "1" (the server's) falls back to a location fix
        row(0).findViewById(R.id.btn_show_ka_state).performClick();
        Intent i = next(SginActivity.class);
        Bundle x = i.getExtras();
        // Packs five extras into one string for a single comparison. The wifi values come from the
        // server's settings even though wifi is off, and isSgin 1 marks the on-duty punch.
        assertEquals("calrira-office|1|1|00:11:22:33:44:55|1", x.getString("wifiInfo") + "|" + x.getString("isSgin")
                + "|" + x.getString("registerType") + "|" + x.getString("wifiMac") + "|" + x.getString("mFlag"));
        // Records the threads that existed before the sign screen, so only a clock thread that
        // screen started is checked afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SginActivity> sc = Robolectric.buildActivity(SginActivity.class, i).setup();
        SginActivity s = sc.get();
        idle();
        assertEquals("上班打卡", text(s, R.id.tv_show_dk));
        assertEquals(ADDRESS, text(s, R.id.tv_show_address));
        s.findViewById(R.id.btn_sign).performClick();
        // The sign screen finishes once the server accepts the punch, so waiting for isFinishing
        // also waits for the reply.
        waitFor(s::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Reads back the stored punch for user 2, today, on-duty. Type 2 is the location punch,
        // and its address carries the geocoder's first place.
        Map<String, String> p = server.punch("2", LocalDate.now().toString(), "1");
        assertEquals("2|定位信息：" + ADDRESS + "|31.230416", p.get("type") + "|" + p.get("address") + "|" + p.get("lat"));
        sc.pause().stop().destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) { // the screen's clock ends with it
            if (t instanceof SginActivity.TimeThread && !before.contains(t)) {
                // Join with a timeout, then check isAlive, so a clock thread that keeps running
                // fails the test instead of hanging it.
                t.join(3000);
                assertFalse(t.isAlive());
            }
        }

        attend.pause().resume(); // back on the list
        awaitList();
        String at = text(row(0), R.id.tv_show_time_d);
        assertEquals("签到时间：" + p.get("registerTime"), at);
        // The expected state follows the real clock: a punch after 09:00 is late and otherwise
        // normal, so the test holds at any time of day.
        String expected = LocalTime.parse(p.get("registerTime")).isAfter(LocalTime.of(9, 0)) ? "迟到" : "正常";
        assertEquals(expected, text(row(0), R.id.btn_show_ka_state));
        assertEquals("定位信息：" + ADDRESS, text(row(0), R.id.tv_show_address));
    }

    @Test
    public void wifiOnlyModeSendsNothingOnWrongSsidOrMac() throws Exception {
        server.setSigninMode("0");
        server.setDutyTime("2", "23:59:59"); // the off-duty time is still ahead
        feedLocation(); // a fix is at hand, but mode "0" must not use it
        AttendActivity a = openAttend();
        // Row 1 is the off-duty row, so this tap would be an early leave and triggers the
        // confirmation dialog first.
        row(1).findViewById(R.id.btn_show_ka_state).performClick();
        idle();
        // before the off-duty time the fragment asks first
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("还未到下班时间确定要早退吗", ((TextView) d.findViewById(R.id.dialog_xxyy_desc)).getText().toString());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        d.findViewById(R.id.dialog_xxyy_confirm).performClick();
        idle();
        Intent i = next(SginActivity.class);
        // "0" marks the off-duty punch, while the first test's on-duty punch uses "1".
        assertEquals("0", i.getStringExtra("isSgin"));

        joinWifi("calrira-office", "66:77:88:99:aa:bb"); // right SSID, wrong MAC
        ActivityController<SginActivity> sc = Robolectric.buildActivity(SginActivity.class, i).setup();
        SginActivity s = sc.get();
        idle();
        assertEquals("下班打卡", text(s, R.id.tv_show_dk));
        assertEquals("wifi打卡：请连接打卡wifi", text(s, R.id.tv_show_address));
        // Taps made on a wrong network must send nothing; the null punch check after the sleep
        // confirms that.
        s.findViewById(R.id.btn_sign).performClick();
        joinWifi("guest", "00:11:22:33:44:55"); // wrong SSID, right MAC
        assertEquals("wifi打卡：请连接打卡wifi", text(s, R.id.tv_show_address));
        s.findViewById(R.id.btn_sign).performClick();
        // A short real sleep gives any request that was sent time to reach the server before the
        // check for no punch.
        Thread.sleep(300);
        idle();
        assertFalse(s.isFinishing());
        assertNull(server.punch("2", LocalDate.now().toString(), "2"));

        joinWifi("calrira-office", "00:11:22:33:44:55");
        assertEquals("wifi打卡：calrira-office", text(s, R.id.tv_show_address));
        s.findViewById(R.id.btn_sign).performClick();
        waitFor(s::isFinishing);
        Map<String, String> p = server.punch("2", LocalDate.now().toString(), "2");
        // Type 1 is a wifi punch, and its address text carries the SSID.
        assertEquals("1|wifi打卡：calrira-office", p.get("type") + "|" + p.get("address"));
    }

    @Test
    public void statisticsTabCountsPickedDay() throws Exception {
        LocalDate day = LocalDate.now().minusDays(1);
        // Seeds yesterday's two punches: 08:52 is before the 09:00 start, so it is normal, and
        // 17:31 is before the 18:00 end, so it counts as leaving early.
        server.addPunch("2", day.toString(), "1", "08:52:10", "wifi打卡：calrira-office");
        server.addPunch("2", day.toString(), "2", "17:31:05", "定位信息：" + ADDRESS);
        AttendActivity a = openAttend();
        a.findViewById(R.id.layout_time_11).performClick();
        idle();
        pickDate(day);
        awaitList();
        assertEquals(day.toString(), text(a, R.id.tv_time));
        // These row states belong to the picked day, not to today.
        assertEquals("正常|早退", text(row(0), R.id.btn_show_ka_state) + "|" + text(row(1), R.id.btn_show_ka_state));
        assertEquals("签到时间：17:31:05", text(row(1), R.id.tv_show_time_d));
        attend.pause().resume(); // back from another screen: the picked day is reloaded
        awaitList();
        assertEquals("正常|早退", text(row(0), R.id.btn_show_ka_state) + "|" + text(row(1), R.id.btn_show_ka_state));

        a.findViewById(R.id.layout_s_2).performClick();
        idle();
        // Switching tabs swaps both icons and the label color; icon() compares the resource each
        // drawable was created from.
        assertEquals(R.drawable.card, icon(a, R.id.img_s_1));
        assertEquals(R.drawable.count_press, icon(a, R.id.img_s_2));
        assertEquals(a.getResources().getColor(R.color.tx_bg), ((TextView) a.findViewById(R.id.tv_s_2)).getCurrentTextColor());
        waitFor(() -> "2".equals(text(a, R.id.tv_count_none))); // today: both duties still open
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_count_time));
        a.findViewById(R.id.layout_count_time).performClick();
        idle();
        pickDate(day);
        // The statistics reply is asynchronous, so the test waits for the none count to reach 0
        // before reading the other counts.
        waitFor(() -> "0".equals(text(a, R.id.tv_count_none)));
        assertEquals(day.toString(), text(a, R.id.tv_count_time));
        // The four counts are normal, late, early and other: one normal on-duty punch and one
        // early off-duty punch, matching the seeded times.
        assertEquals("1|0|1|0", text(a, R.id.tv_count_normal) + "|" + text(a, R.id.tv_count_late) + "|"
                + text(a, R.id.tv_count_early) + "|" + text(a, R.id.tv_count_other));

        a.findViewById(R.id.layout_s_1).performClick();
        idle();
        assertEquals(R.drawable.card_press, icon(a, R.id.img_s_1));
        assertEquals(R.drawable.count, icon(a, R.id.img_s_2));
        assertEquals(a.getResources().getColor(R.color.tx_bg_normal), ((TextView) a.findViewById(R.id.tv_s_2)).getCurrentTextColor());
    }

    private int icon(Activity a, int id) {
        // Robolectric records the resource id a drawable was loaded from, so comparing ids checks
        // which image the view shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
