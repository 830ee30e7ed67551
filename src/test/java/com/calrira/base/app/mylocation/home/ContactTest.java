/*
 * Robolectric tests for three screens: the contact list, a colleague's profile, and the staff
 * trail screen, all running against the stub server held in the inherited server field. Each test
 * logs in and builds MainActivity, taps one of its views, and builds whatever screen that tap
 * started. It then reads that screen's intents, toasts and dialogs. Work done through the network
 * is awaited with waitFor, either on the views or on dialogs that open and close. The profile
 * tests also change the server's stored location switch and check it.
 */
package com.calrira.base.app.mylocation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.home.OutSign.TrailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class ContactTest extends AppTestCase {

    /** Logs in, shows MainActivity, taps one of its views and builds the screen it starts. */
    private Activity openFromMain(String account, int viewId) throws Exception {
        // setup() runs the create, start and resume steps, so the views exist before one is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginAndGetNext(account)).setup().get();
        main.findViewById(viewId).performClick();
        // Queued main-thread work has to finish before the started intent is read, or there may be
        // no intent yet.
        idle();
        return next(main);
    }

    private Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only intents
        // started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so this one helper can build any screen the
        // app starts.
        return Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // A missing class becomes an AssertionError, which fails the test without any checked
            // exception to handle.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the grid, checks the row with this full name shows its first character, taps it. */
    private void tapRow(Activity a, String name) throws Exception {
        final GridView grid = (GridView) a.findViewById(R.id.gv_staff);
        // The grid is filled only after the server replies, so rows are read once the adapter has
        // at least one.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null builds a new row view for position i, which is then both checked and
            // used as the clicked view.
            View row = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) row.findViewById(R.id.tv_all_name)).getText().toString())) {
                // The avatar text is the name's first character, for example "张" for "张丽".
                assertEquals(name.substring(0, 1), ((TextView) row.findViewById(R.id.name)).getText().toString());
                grid.performItemClick(row, i, 0);
                return;
            }
        }
        // The loop returns on a match, so reaching this line means no row carried this name.
        throw new AssertionError("no row " + name);
    }

    private AMap map(Activity trail) {
        // The cast fails for any screen that is not StaffTrailActivity.
        return ((StaffTrailActivity) trail).mapFragment.aMap;
    }

    /** Picks today (0), yesterday (1) or the day before (2) in the date popup and waits for the reply. */
    private void pickDay(Activity trail, int daysAgo) throws Exception {
        click(trail, R.id.ll_date);
        // daysAgo indexes both this array and the label array, so only 0, 1 and 2 are valid.
        int[] rows = {R.id.ll_today, R.id.ll_yesterday, R.id.ll_dby};
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Clearing the toasts means any toast read after this pick comes from this request and not
        // an earlier one.
        ShadowToast.reset();
        // The reply counts as arrived once a dialog beyond this count has been shown and then
        // closed.
        int before = ShadowDialog.getShownDialogs().size();
        content.findViewById(rows[daysAgo]).performClick();
        // The date label changes at the moment of the click, before the reply comes back.
        assertEquals(new String[]{"今天", "昨天", "前天"}[daysAgo], text(trail, R.id.txt_date));
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before && !ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertDrawn(AMap map, List<Map<String, String>> stored) {
        // The app must draw exactly one line, with the stored points in their stored order; the
        // 1e-9 tolerance only covers parsing the stored strings.
        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(stored.size(), line.size());
        for (int i = 0; i < stored.size(); i++) {
            assertEquals(Double.parseDouble(stored.get(i).get("lat")), line.get(i).latitude, 1e-9);
            assertEquals(Double.parseDouble(stored.get(i).get("lng")), line.get(i).longitude, 1e-9);
        }
        // There are two markers: the first sits on the line's first point and the second on its
        // last.
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(line.get(0), map.getMapScreenMarkers().get(0).getPosition());
        assertEquals(line.get(line.size() - 1), map.getMapScreenMarkers().get(1).getPosition());
        LatLng target = map.getCameraPosition().target;
        // This holds only when the stored trail's latitudes rise from the first point to the last,
        // with the camera centred between them.
        assertTrue(target.latitude > line.get(0).latitude && target.latitude < line.get(line.size() - 1).latitude);
    }

    @Test
    public void contactOpensProfileWhoseSwitchAndTrailWork() throws Exception {
        Activity contact = openFromMain("manager", R.id.ll_contact);
        assertEquals("通讯录", text(contact, R.id.layout_topbar_textview_title));
        tapRow(contact, "张丽");
        final Activity info = next(contact);
        waitFor(() -> "张丽".equals(text(info, R.id.tv_name)));
        assertEquals("张", text(info, R.id.tv_firstname));
        assertEquals("", text(info, R.id.tv_mobile)); // phone_hidden "1"
        assertEquals("021-60000003", text(info, R.id.tv_tel));

        // This first tap comes before CALL_PHONE is granted, so it starts nothing; the same tap
        // after the grant starts the call.
        click(info, R.id.layout_tel);
        assertNull(shadowOf(info).getNextStartedActivity());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info, R.id.layout_tel);
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-60000003", call.getDataString());
        click(info, R.id.layout_tel_1); // blanked mobile: nothing to call
        assertNull(shadowOf(info).getNextStartedActivity());
        click(info, R.id.layout_email);
        Intent mail = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:zhangli@calrira.example.com", mail.getDataString());

        // Server user "3" is the record behind 张丽's profile, and its switch starts off.
        assertEquals("false", server.user("3").get("locationStatus"));
        click(info, R.id.switch_location);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", server.user("3").get("locationStatus"));
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = URI.create(server.url()).getPort();
        server.stop(); // a failed switch keeps showing on, so the next tap turns it off
        click(info, R.id.switch_location);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The icon still shows on after the failure, which confirms the failed request did not
        // change the displayed state.
        assertEquals(R.drawable.switch_on, shadowOf(((ImageView) info.findViewById(R.id.switch_location)).getDrawable()).getCreatedFromResId());
        server = StubServer.start(port); // a fresh copy: 张丽's switch is off again
        click(info, R.id.switch_location);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", server.user("3").get("locationStatus"));

        // The trail opened from a profile is titled with the name, and 张丽 has no points, so the
        // map stays empty.
        click(info, R.id.rl_trail);
        Activity trail = next(info);
        assertEquals("张丽的轨迹", text(trail, R.id.layout_topbar_textview_title));
        assertEquals("张丽", text(trail, R.id.tv_full_name));
        waitFor(() -> "暂无轨迹".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, map(trail).getPolylines().size());
    }

    @Test
    public void profileWithoutPowerRefusesSwitchAndTrail() throws Exception {
        // staff1 may not change 王建国's switch or see his trail, and his mobile number is not
        // hidden.
        Activity contact = openFromMain("staff1", R.id.ll_contact);
        tapRow(contact, "王建国");
        final Activity info = next(contact);
        waitFor(() -> "王建国".equals(text(info, R.id.tv_name)));
        assertEquals("13800000001", text(info, R.id.tv_mobile));
        // The dialog count is taken before both taps; if it is unchanged afterwards, neither tap
        // sent a request.
        int requests = ShadowDialog.getShownDialogs().size();
        click(info, R.id.switch_location);
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
        click(info, R.id.rl_trail);
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        // The refused tap left server user "1" with its switch still on.
        assertEquals("true", server.user("1").get("locationStatus"));
    }

    @Test
    public void subordinateTrailIsDrawnPerDayAndEmptyDayClearsMap() throws Exception {
        // For the manager, btn_trail opens the trail screen directly with the subordinate grid.
        Activity trail = openFromMain("manager", R.id.btn_trail);
        assertEquals("轨迹", text(trail, R.id.layout_topbar_textview_title));
        tapRow(trail, "李明");
        // Tapping 李明 loads today's trail, which is empty, and renames the screen after him.
        waitFor(() -> "暂无轨迹".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李明的轨迹", text(trail, R.id.layout_topbar_textview_title));

        pickDay(trail, 1);
        // Server user "2" is 李明, and the server keys his points by the ISO date, here yesterday.
        assertDrawn(map(trail), server.points("2", LocalDate.now().minusDays(1).toString()));
        // Yesterday's seeded trail has four points.
        assertEquals(4, map(trail).getPolylines().get(0).getPoints().size());

        pickDay(trail, 2);
        // No wait is needed here, because pickDay already waited for the request dialog to close,
        // and the toast was reset inside it.
        assertEquals("暂无轨迹", ShadowToast.getTextOfLatestToast());
        assertEquals(0, map(trail).getPolylines().size());
        // An empty day removes both the line and the markers left over from the previous day.
        assertEquals(0, map(trail).getMapScreenMarkers().size());
    }

    @Test
    public void noSubordinatesClosesTrailScreen() throws Exception {
        // staff1 has no subordinates, so the trail screen closes itself with a toast.
        final Activity trail = openFromMain("staff1", R.id.btn_trail);
        waitFor(trail::isFinishing);
        assertEquals("没有员工", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trailActivityIsRegisteredAndGoesBack() {
        Intent intent = new Intent(app(), TrailActivity.class);
        // A non-null resolve shows the activity is declared in the manifest.
        assertTrue(app().getPackageManager().resolveActivity(intent, 0) != null);
        Activity a = Robolectric.buildActivity(TrailActivity.class, intent).setup().get();
        assertEquals("轨迹", text(a, R.id.layout_topbar_textview_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_topbar_btn_left).getVisibility());
        // The visible top-left button closes the screen.
        click(a, R.id.layout_topbar_btn_left);
        assertTrue(a.isFinishing());
    }
}
