/*
 * Robolectric tests of MainActivity against the stub server in the inherited server field. They
 * cover the trail drawn for each day, when GPS fixes are recorded and uploaded, the update dialog
 * and the APK download, the GPS and permission prompts, and the screens the buttons open. Fixes
 * are fed in with fix, which sets the shadow LocationManager's last GPS location. The looper clock
 * is then moved forward with idleFor. Results are read from the map's polylines, which line
 * flattens into strings, and from the server's stored points.
 */
package com.calrira.base.app.mylocation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.home.OutSign.SignMapActivity;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.calrira.base.app.mylocation.view.XXYYDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends AppTestCase {
    /**
     * This is an ISO date string, the same key the stub server files each day's points under.
     */
    private static final String TODAY = LocalDate.now().toString();

    private ActivityController<MainActivity> start(String account) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, loginAndGetNext(account)).setup();
    }

    /** The host's part: the device's last GPS fix. */
    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private void idleFor(int ms) {
        // This moves the main looper's clock forward by ms and runs the delayed tasks that fall
        // due; the tests use 4100 to let just over four seconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Points from every polyline are joined in drawing order, and each is rounded to four
     * decimals, so 31.201 becomes "31.2010".
     */
    private static List<String> line(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (Polyline p : main.mapFragment.aMap.getPolylines()) {
            for (LatLng l : p.getPoints()) {
                out.add(String.format("%.4f,%.4f", l.latitude, l.longitude));
            }
        }
        return out;
    }

    @Test
    public void trailsOfTodayAndEarlierDaysComeFromServerAndFixesOutsideWindowAreNotKept() throws Exception {
        LocalTime now = LocalTime.now();
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH:mm:ss");
        // The upload window opens one hour from now and closes two hours from now, so the current
        // time falls outside it.
        server.setUploadTime("2", now.plusHours(1).format(hms), now.plusHours(2).format(hms));
        server.addPoint("2", TODAY, "31.2200", "121.4600");
        server.addPoint("2", TODAY, "31.2250", "121.4650");
        // This fix is far from both seeded points, yet it must still not be kept, because the time
        // is outside the window.
        fix(31.2400, 121.4900);
        MainActivity main = start("staff1").get();
        // What first appears is today's trail as the server has it.
        waitFor(() -> !line(main).isEmpty());
        AMap map = main.mapFragment.aMap;
        assertEquals(Arrays.asList("31.2200,121.4600", "31.2250,121.4650"), line(main));
        // The two markers are the start and the end of the line.
        assertEquals(2, map.getMapScreenMarkers().size());
        assertTrue(map.isMyLocationEnabled());
        idleFor(4100); // fixes come in, but outside the upload window
        // The server still holds only the two seeded points, and the line has not grown.
        assertEquals(2, server.points("2", TODAY).size());
        assertEquals(2, line(main).size());

        // Yesterday's seeded trail has four points, and the my-location layer is off while a past
        // day is shown.
        click(main, R.id.ll_yesterday);
        waitFor(() -> line(main).size() == 4);
        assertEquals("31.2304,121.4737", line(main).get(0));
        assertFalse(map.isMyLocationEnabled());
        // The day before yesterday has no points, so the map is emptied.
        click(main, R.id.ll_dby);
        waitFor(() -> line(main).isEmpty());
        // Switching back to today restores its two points and turns the my-location layer on
        // again.
        click(main, R.id.ll_today);
        assertEquals(2, line(main).size());
        assertTrue(map.isMyLocationEnabled());

        server.stop(); // a failed fetch resets the map
        click(main, R.id.ll_yesterday);
        waitFor(() -> line(main).isEmpty());
    }

    @Test
    public void recordsFirstFixAndFarOnesInsideWindowOnly() throws Exception {
        ActivityController<MainActivity> c = start("manager");
        MainActivity main = c.get();
        // No fix is set yet, so the first location attempt fails with this toast.
        waitFor(() -> "定位失败\n错误信息:获取不到定位\n".equals(ShadowToast.getTextOfLatestToast()));
        // The push alias is the server URL followed by "_1", the manager's user id.
        assertEquals(server.url() + "_1", JPushInterface.sAlias);

        fix(31.2000, 121.5000);
        // The first fix of the session is uploaded and drawn.
        waitFor(() -> server.points("1", TODAY).size() == 1);
        assertEquals(Arrays.asList("31.2000,121.5000"), line(main));
        fix(31.2003, 121.5000); // about 33 m: under the user's 50 m
        idleFor(4100);
        assertEquals(1, line(main).size());
        assertEquals(1, server.points("1", TODAY).size());
        fix(31.2010, 121.5000); // about 111 m
        waitFor(() -> server.points("1", TODAY).size() == 2);
        // The stored latitude equals the fix that was far enough away.
        assertEquals(31.201, Double.parseDouble(server.points("1", TODAY).get(1).get("lat")), 1e-9);
        assertEquals(Arrays.asList("31.2000,121.5000", "31.2010,121.5000"), line(main));

        // back from another screen, then closed with back: no location client is left running
        c.pause().resume();
        idle();
        main.onBackPressed();
        c.pause().stop().destroy();
        // This fix is far away and comes more than four seconds later, plus a real-time sleep for
        // background threads, yet the count stays at two.
        fix(31.2100, 121.5000);
        idleFor(4100);
        Thread.sleep(300);
        idle();
        assertEquals(2, server.points("1", TODAY).size());
    }

    @Test
    public void newerVersionOpensDialogAndConfirmedDownloadIsInstalled() throws Exception {
        // Storage permission is granted so the download can be written under the SD card path.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = loginAndGetNext("manager");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The server reports a newer version, so an update dialog opens, and its cancel button is
        // shown because the update is not forced.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof XXYYDialog);
        XXYYDialog dialog = (XXYYDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1. 修复轨迹上传的问题\n2. 新增外勤签到",
                ((TextView) dialog.findViewById(R.id.dialog_xxyy_desc)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_xxyy_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_xxyy_confirm).performClick();

        Intent[] service = new Intent[1];
        waitFor(() -> { // FileDownloader starts its service from its own thread; MainActivity's "com.xsl.push" comes first
            service[0] = shadowOf(app()).getNextStartedService();
            return service[0] != null && service[0].getComponent() != null;
        });
        // Robolectric does not run started services, so the captured download service is created
        // and started here by hand.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service[0]).create().startCommand(0, 1);
        // When the download finishes, the app starts an install view intent with the APK MIME type
        // and a FileProvider URI.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.calrira.base.app.mylocation.fileprovider", install.getData().getAuthority());
        // The saved file must hold exactly the bytes the server served.
        File apk = new File(SDCardUtils.getSDCardPath() + "MYLOCATION", "mylocation.apk");
        assertEquals("mylocation update, verCode 2\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification with id 0 uses the notify_view layout.
        assertEquals(R.layout.notify_view, shadowOf(nm).getNotification(0).contentView.getLayoutId());

        server.setVersion("3", "1"); // a forced update offers no cancel
        // A new MainActivity built from the same login intent sees the forced version, and a
        // different dialog replaces the first.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xxyy_cancel).getVisibility());
    }

    @Test
    public void gpsOffPermissionRefusalAndSwitchOff() throws Exception {
        // staff2 is server user "3". Location permission is denied and GPS is off, so the GPS
        // alert appears and the permission is requested.
        Intent next = loginAndGetNext("staff2");
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(first.getFragmentManager().findFragmentByTag("CustomAlertFragment"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // A refusal delivered with request code 1 makes the activity finish.
        first.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(first.isFinishing());

        // next open after the refusal: the explanation, no second GPS prompt
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(second.getFragmentManager().findFragmentByTag("TipFragment"));
        assertNull(second.getFragmentManager().findFragmentByTag("CustomAlertFragment"));
        assertNull(shadowOf(second).getLastRequestedPermission());

        // granted, with the user's location switch off: no recording, no my-location layer
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(31.2000, 121.5000);
        MainActivity third = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After more than four seconds of looper time plus a real-time pause, user "3" still has
        // no points.
        idleFor(4100);
        Thread.sleep(300);
        idle();
        assertTrue(server.points("3", TODAY).isEmpty());
        assertFalse(third.mapFragment.aMap.isMyLocationEnabled());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity main = start("manager").get();
        // Each pair is the view to click and the activity class its intent must name.
        Object[][] buttons = {
                {R.id.layout_topbar_btn_left, NoticeActivity.class}, {R.id.ll_contact, ContactActivity.class},
                {R.id.ll_attendance, AttendActivity.class}, {R.id.ll_out, SignMapActivity.class},
                {R.id.btn_trail, StaffTrailActivity.class}, {R.id.layout_topbar_btn_right, SettingActivity.class}};
        for (Object[] b : buttons) {
            click(main, (Integer) b[0]);
            // Each click's intent is taken and removed before the next click, so each check sees
            // only its own intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            // ContactActivity gets type 1, and StaffTrailActivity gets empty id and name extras.
            if (b[1] == ContactActivity.class) {
                assertEquals(1, next.getIntExtra("type", 0));
            } else if (b[1] == StaffTrailActivity.class) {
                assertEquals("", next.getStringExtra("id"));
                assertEquals("", next.getStringExtra("name"));
            }
        }
    }
}
