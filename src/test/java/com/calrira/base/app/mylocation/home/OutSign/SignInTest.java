/*
 * Robolectric tests that walk the field sign-in flow against the stub server: home screen, sign
 * map, sign form, team list, a person's history and the footmark maps. They check what the server
 * keeps and what the screens show when they read it back. Each screen is built from the intent the
 * previous screen started, so the helpers click, idle and then take that intent, in that order. A
 * GPS position set on the location manager feeds the map. Extra sign-ins are posted straight to
 * the server, and uploaded images are fetched back and compared byte for byte.
 */
package com.calrira.base.app.mylocation.home.OutSign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.GeocoderShadow;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Geocoding goes through GeocoderShadow. The 1600dp-tall screen gives lists room to lay out more
 * rows, and row() can only find rows that are laid out.
 */
@Config(shadows = GeocoderShadow.class, qualifiers = "w400dp-h1600dp")
public class SignInTest extends AppTestCase {

    /** The host's media store: scans the camera intent's file:// output into a content Uri. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static so the test can read it after the app's call: it holds the arg of the last call,
         * which the test then opens as a file path and writes the camera shot to.
         */
        static String scanned;
        /**
         * Answers any method the same way, returning a fixed content Uri under EXTRA_STREAM, so
         * the scanned file always maps to one Uri.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }
        /**
         * Returning true lets Robolectric treat the provider as started.
         */
        public boolean onCreate() { return true; }
        /**
         * The test goes only through call(), so query, getType, insert, delete and update return
         * empty results.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Computed once when the class loads, in the default time zone. It is the date shown in lists,
     * sent in seeded signDate values and picked again in date dialogs.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Sets the GPS last-known position to 22.54, 113.95. The sign map's address text and its
     * single marker latitude "22.54" come from this position.
     */
    private void setFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Taps the home screen's out-sign entry and builds the started intent into a set-up
     * SignMapActivity. It then idles so work posted during setup, such as locating and geocoding,
     * runs before callers assert.
     */
    private SignMapActivity openSignMap(MainActivity main) {
        click(main.findViewById(R.id.ll_out));
        SignMapActivity signMap = Robolectric.buildActivity(SignMapActivity.class, next(main)).setup().get();
        idle();
        return signMap;
    }

    private Intent next(Activity a) {
        // Idling first lets a start posted to the looper be recorded; the result is null if
        // nothing was started.
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private void click(View v) {
        // Moves the main looper's clock 600 ms ahead and runs whatever falls due before the click;
        // the idle after it runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        idle();
    }

    /** The row (or cell) of a list whose view `id` shows `text`. */
    private View row(AbsListView list, int id, String text) {
        idle();
        // Only children currently laid out are checked, so a row scrolled off screen is not found
        // and the AssertionError names the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static int rows(Activity a) { // the rows the list was told of, without XListView's head and foot
        // For example, two people listed give a count of 4 and 2 rows.
        return ((AbsListView) a.findViewById(R.id.list)).getCount() - 2;
    }

    /** Marker labels, or their latitudes. */
    private static List<String> markers(Activity a, boolean lat) {
        List<String> out = new ArrayList<>();
        // With lat true each marker gives its latitude as text, so 22.54 becomes "22.54".
        // Otherwise it gives the text of the number view inside the marker's icon view.
        for (Marker m : ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            out.add(lat ? "" + m.getPosition().latitude
                    : ((TextView) m.getOptions().getIcon().getView().findViewById(R.id.number)).getText().toString());
        }
        return out;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response one byte at a time until -1 and returns it in memory; used to
        // compare an uploaded image with the bytes written.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) b.write(c);
            return b.toByteArray();
        }
    }

    /** Another sign-in (no photo), sent to the server as the app sends it. */
    private void seedSign(String userId, String time, String lat) throws Exception {
        // The img field is empty and lon is fixed at 113.9. signDate is "yyyy-MM-dd HH:mm:ss"
        // URL-encoded, so the space becomes '+'.
        String body = "location=depot&address=sz&customer=&remark=&img=&lon=113.9&userId=" + userId
                + "&lat=" + lat + "&signDate=" + URLEncoder.encode(TODAY + " " + time, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "sign").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes("UTF-8"));
        }
        // getResponseCode sends the body and blocks until the server answers; anything but 200
        // fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private SignInHistoryActivity openHistory(FootmarkMapActivity team, String name) throws Exception {
        AbsListView list = team.findViewById(R.id.new_sigin_list);
        // More than 2 means at least one person beyond the header and footer views.
        waitFor(() -> list.getAdapter().getCount() > 2);
        click(row(list, R.id.tv_name, name));
        SignInHistoryActivity history = Robolectric.buildActivity(SignInHistoryActivity.class, next(team)).setup().get();
        // Waits until the history has loaded at least one sign row before returning.
        waitFor(() -> rows(history) > 0);
        return history;
    }

    private Intent pickPhoto(SignInActivity sign, int choice) {
        idle();
        // Taps the photo view in the first picture cell, which opens a popup; choice is the popup
        // button to press.
        click(((ViewGroup) sign.findViewById(R.id.gv_pic)).getChildAt(0).findViewById(R.id.iv_photo));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(choice));
        // Returns the intent started for a result; the caller feeds a result back with
        // receiveResult.
        return shadowOf(sign).getNextStartedActivityForResult().intent;
    }

    private void chooseDate(Activity a, int dateView, String date) {
        click(a.findViewById(dateView));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String[] ymd = date.split("-");
        ((DatePicker) dialog.findViewById(R.id.change_birth_picker)).updateDate(
                Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        click(dialog.findViewById(R.id.change_birth_confirm));
    }

    @Test
    public void signInWithGalleryPhotoComesBackInTeamListHistoryAndFootmarks() throws Exception {
        // The position must be set before the map opens, since the map reads it during setup.
        setFix();
        SignMapActivity signMap = openSignMap(Robolectric.buildActivity(MainActivity.class, loginAndGetNext("manager")).setup().get());
        assertEquals("深圳市南山区科技园路1号", text(signMap, R.id.tv_address));
        assertEquals(Arrays.asList("22.54"), markers(signMap, true));
        AbsListView places = signMap.findViewById(R.id.lv_location);
        // Chooses a nearby place; its list position is kept to rebind that row's view below.
        View chosen = row(places, R.id.tv_name, "客户大厦");
        int at = places.getPositionForView(chosen);
        click(chosen);
        // a scrolled list reuses the row: the mark goes with the chosen place, not the view
        assertEquals(View.INVISIBLE, places.getAdapter().getView(at == 0 ? 1 : 0, chosen, places).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, places.getAdapter().getView(at, chosen, places).findViewById(R.id.iv_selected).getVisibility());
        click(signMap.findViewById(R.id.btn_sign));
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, next(signMap)).setup().get();
        assertEquals("客户大厦", text(sign, R.id.tv_location));
        ((EditText) sign.findViewById(R.id.et_contact)).setText("王经理");
        ((EditText) sign.findViewById(R.id.et_remark)).setText("送样品");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first popup button opens the gallery picker.
        Intent pick = pickPhoto(sign, R.id.addpic_bot_btn1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app().getCacheDir(), "shop.png");
        // Arbitrary bytes written as the picked image and compared with what the server serves
        // back.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream o = new FileOutputStream(photo)) {
            o.write(bytes);
        }
        shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(sign.findViewById(R.id.btn_save));
        waitFor(sign::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The server had no signs before, so index 0 is this one.
        Map<String, String> kept = server.signs().get(0);
        // User 1 is the manager. The address is the chosen place's address, not the geocoded one,
        // while the latitude still comes from the GPS position.
        assertEquals("1|客户大厦|深圳市南山区科苑路8号|王经理|送样品|22.54", kept.get("userId") + "|" + kept.get("location")
                + "|" + kept.get("address") + "|" + kept.get("customer") + "|" + kept.get("remark") + "|" + kept.get("lat"));
        // The img field is a URL the stub server serves, and it must return the picked bytes
        // unchanged.
        assertArrayEquals(bytes, fetch(kept.get("img")));

        // Two sign-ins by user 2 at 09:00 and 10:00, so one extra person with two points.
        seedSign("2", "09:00:00", "22.5");
        seedSign("2", "10:00:00", "22.51");
        click(signMap.findViewById(R.id.btn_footmark));
        FootmarkMapActivity team = Robolectric.buildActivity(FootmarkMapActivity.class, next(signMap)).setup().get();
        AbsListView teamList = team.findViewById(R.id.new_sigin_list);
        // 4 is two people plus the list's header and footer.
        waitFor(() -> teamList.getAdapter().getCount() == 4);
        assertEquals("2", text(team, R.id.tv_sign_times)); // people, not sign records
        // The manager's row shows the place chosen on the map.
        assertEquals("客户大厦", ((TextView) row(teamList, R.id.tv_name, "王建国").findViewById(R.id.tv_location)).getText());
        // the date chooser: yesterday has no sign-ins, today brings them back
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        chooseDate(team, R.id.ll_date, yesterday);
        waitFor(() -> "0".equals(text(team, R.id.tv_sign_times)));
        assertEquals(yesterday, text(team, R.id.tv_sigin_time));
        // Only the header and footer remain, so no person rows.
        assertEquals(2, teamList.getAdapter().getCount());
        // Back to today so openHistory finds rows.
        chooseDate(team, R.id.ll_date, TODAY);

        SignInHistoryActivity history = openHistory(team, "王建国");
        // The manager signed once today.
        assertEquals("1", text(history, R.id.signin_count));
        View first = row(history.findViewById(R.id.list), R.id.tv_name, "客户大厦");
        assertEquals(TODAY, ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        click(first.findViewById(R.id.iv_photo));
        Intent toPhoto = next(history);
        // The photo screen gets the same URL the server kept for the image.
        assertEquals(kept.get("img"), toPhoto.getStringExtra("url"));
        // Setting up the photo screen with that intent must not throw.
        Robolectric.buildActivity(PhotoViewActivity.class, toPhoto).setup();
        click(history.findViewById(R.id.btn_trail));
        // The person's trail shows one numbered marker, "1", for the single sign-in.
        FootmarkActivity person = Robolectric.buildActivity(FootmarkPersonActivity.class, next(history)).setup().get();
        waitFor(() -> markers(person, false).equals(Arrays.asList("1")));

        // the team's footmark map: each person's first point, one person's points in order, date back to everyone
        click(team.findViewById(R.id.btn_trail));
        FootmarkActivity map = Robolectric.buildActivity(FootmarkActivity.class, next(team)).setup().get();
        // One marker per person at that person's first point. The manager sits at 22.54, and user
        // 2 at 22.5, the 09:00 sign.
        waitFor(() -> markers(map, false).equals(Arrays.asList("王", "李")));
        assertEquals(Arrays.asList("22.54", "22.5"), markers(map, true));
        // Tapping user 2's cell in the grid narrows the map to that person.
        click(row(map.findViewById(R.id.new_his__grid), R.id.tv_name, "李明").findViewById(R.id.ll_main));
        // Markers are numbered in time order: 09:00 at 22.5, then 10:00 at 22.51.
        waitFor(() -> markers(map, false).equals(Arrays.asList("1", "2")));
        assertEquals(Arrays.asList("22.5", "22.51"), markers(map, true));
        // Choosing a date reloads everyone, even the same date.
        chooseDate(map, R.id.ll_date, TODAY);
        waitFor(() -> markers(map, false).equals(Arrays.asList("王", "李")));
    }

    @Test
    public void submitRefusesMissingLocationAndMissingPhotoThenSendsCameraPhoto() throws Exception {
        // No position is set yet, so locating fails on the first map.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginAndGetNext("manager")).setup().get();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignMapActivity noFix = openSignMap(main);
        assertEquals("定位失败：获取不到定位", ShadowToast.getTextOfLatestToast());
        click(noFix.findViewById(R.id.btn_sign));
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, next(noFix)).setup().get();
        // Without a position the form refuses to submit.
        click(sign.findViewById(R.id.btn_save));
        assertEquals("请先允许定位权限获取位置", ShadowToast.getTextOfLatestToast());

        // a fix, no place chosen: the fix's address is the location; no photo, or its photo deleted: refused
        setFix();
        SignMapActivity signMap = openSignMap(main);
        click(signMap.findViewById(R.id.btn_sign));
        // The controller is kept so the form can be recreated in the second round.
        ActivityController<SignInActivity> sc = Robolectric.buildActivity(SignInActivity.class, next(signMap)).setup();
        sign = sc.get();
        // With no place chosen, the location text is the geocoded address.
        assertEquals("深圳市南山区科技园路1号", text(sign, R.id.tv_location));
        click(sign.findViewById(R.id.btn_save));
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
        // Storage is mounted and the media provider is registered, so the camera path is scanned
        // into a content Uri through MediaStoreHost.call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        // Arbitrary bytes standing for the camera shot, compared with the upload at the end.
        byte[] shot = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7};
        // Round 0 takes a photo, deletes it and checks that the camera without storage adds
        // nothing. Round 1 takes a photo across a recreate and keeps it.
        for (int round = 0; round < 2; round++) {
            Intent camera = pickPhoto(sign, R.id.addpic_bot_btn2);
            // The scanned path lies under external storage; writing the shot there plays the
            // camera's part.
            assertTrue(MediaStoreHost.scanned.startsWith(Environment.getExternalStorageDirectory().getPath()));
            try (FileOutputStream o = new FileOutputStream(MediaStoreHost.scanned)) {
                o.write(shot);
            }
            if (round == 1) sign = sc.recreate().get(); // the screen is rebuilt while the camera is open
            // A camera result carries no data; the photo must be found through the path the form
            // kept.
            shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);
            idle();
            View cell = ((ViewGroup) sign.findViewById(R.id.gv_pic)).getChildAt(0);
            // A visible delete button means the cell holds a photo.
            assertEquals(View.VISIBLE, cell.findViewById(R.id.ib_delete).getVisibility());
            if (round == 0) {
                click(cell.findViewById(R.id.ib_delete));
                click(sign.findViewById(R.id.btn_save));
                assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
                // without storage the camera gets no output: its shot doesn't bring the deleted photo back
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
                shadowOf(sign).receiveResult(pickPhoto(sign, R.id.addpic_bot_btn2), Activity.RESULT_OK, null);
                idle();
                assertEquals("未找到存储卡！", ShadowToast.getTextOfLatestToast());
                // A gone delete button means the cell is empty again.
                assertEquals(View.GONE, ((ViewGroup) sign.findViewById(R.id.gv_pic)).getChildAt(0).findViewById(R.id.ib_delete).getVisibility());
                ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            }
        }
        // Every refusal so far sent nothing.
        assertTrue(server.signs().isEmpty());
        click(sign.findViewById(R.id.btn_save));
        waitFor(sign::isFinishing);
        // The stored location is the geocoded address, since no place was chosen.
        assertEquals("深圳市南山区科技园路1号", server.signs().get(0).get("location"));
        assertArrayEquals(shot, fetch(server.signs().get(0).get("img")));
    }

    @Test
    public void historyPagingPastTheEndStepsBackAndRefreshStartsOver() throws Exception {
        // Twenty sign-ins for user 1 at 08:00:10 through 08:00:29, so each time is distinct.
        for (int i = 10; i < 30; i++) seedSign("1", "08:00:" + i, "22.5");
        loginAndGetNext("manager");
        // Built without an intent; the login above set the current user.
        SignInHistoryActivity history = openHistory(Robolectric.buildActivity(FootmarkMapActivity.class).setup().get(), "王建国");
        // The history's date shows year and month only.
        assertEquals(TODAY.substring(0, 7), text(history, R.id.tv_date));
        assertEquals("20", text(history, R.id.signin_count));
        ViewGroup refresh = history.findViewById(R.id.view_refresh);
        // The footer is the refresh view's last child; its first child, tapped below, is the
        // header.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // Pages hold 10 rows. Step 0 loads 10 and step 1 loads 20. Step 2 finds no third page and
        // stays at 20. Step 3 finds the newly seeded sign, giving 21.
        int[] expected = {10, 20, 20, 21};
        for (int step = 0; step < 4; step++) {
            if (step == 3) seedSign("1", "18:00:00", "22.5"); // page 3 is asked again, not page 4
            if (step > 0) click(footer);
            // Each load shows a dialog; its closing marks the load done.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(expected[step], rows(history));
        }
        // Refreshing from the header starts again at one page of 10, while the total now counts
        // 21.
        click(refresh.getChildAt(0));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, rows(history));
        assertEquals("21", text(history, R.id.signin_count));
        // after a load-more, a month with no signs still empties the rows
        chooseDate(history, R.id.ll_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 40 * 86400000L)));
        waitFor(() -> "0".equals(text(history, R.id.signin_count)));
        assertEquals(0, rows(history));
    }

    @Test
    public void signAndFootmarkTabsSwitchFragments() throws Exception {
        loginAndGetNext("manager");
        SignAndFootmarkActivity tabs = Robolectric.buildActivity(SignAndFootmarkActivity.class).setup().get();
        // The screen opens on the sign-in fragment.
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SignInFragment);
        click(tabs.findViewById(R.id.btn_footmark));
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TeamFootmarkFragment);
        assertEquals("团队足迹", text(tabs, R.id.layout_topbar_textview_title));
        // the not-signed tab shows the grid, the signed tab the list again
        View grid = tabs.findViewById(R.id.layout_grid), list = tabs.findViewById(R.id.new_sigin_list);
        click(tabs.findViewById(R.id.layout_not_sigin));
        // Visibilities are compared as one string, so a failure shows both values.
        assertEquals(View.VISIBLE + "|" + View.GONE, grid.getVisibility() + "|" + list.getVisibility());
        click(tabs.findViewById(R.id.layout_sigin));
        assertEquals(View.GONE + "|" + View.VISIBLE, grid.getVisibility() + "|" + list.getVisibility());
        click(tabs.findViewById(R.id.btn_signin));
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SignInFragment);
        assertEquals("签到", text(tabs, R.id.layout_topbar_textview_title));
    }
}
