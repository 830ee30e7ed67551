/*
 * Robolectric tests of the settings screen and the screens it opens, against the stub server: the
 * location switch, password change, feedback, web pages, version check with download and install,
 * and logout. Each test reaches settings the way a user does, through login and the home screen.
 * The helpers then build each next screen from the intent just started. Assertions check both what
 * the screens show and what the server or the app's stored user now holds.
 */
package com.calrira.base.app.mylocation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

import stubserver.StubServer;

public class SettingTest extends AppTestCase {
    /**
     * Set by openSettings so the logout test can check that the home screen finishes too.
     */
    private MainActivity main;

    /** Logs in, lets the home screen start and taps its right button, as a user reaches Settings. */
    private ActivityController<SettingActivity> openSettings() throws Exception {
        // Logs in, builds the home screen, taps its right button and builds settings from the
        // started intent.
        main = Robolectric.buildActivity(MainActivity.class, loginAndGetNext("manager")).setup().get();
        click(main, R.id.layout_topbar_btn_right);
        return Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup();
    }

    private <T extends Activity> T start(Class<T> cls) {
        // Builds and sets up the activity from the next started intent of that class.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private int switchImage(Activity a) {
        // The drawable resource the switch background was made from, which tells switch_on from
        // switch_off.
        return shadowOf(a.findViewById(R.id.switch_location_setting).getBackground()).getCreatedFromResId();
    }

    private void waitToast(String text) throws Exception {
        // showedToast looks at every toast shown so far, not only the latest.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void locationSwitchRoundTripIsKeptByServer() throws Exception {
        ActivityController<SettingActivity> c = openSettings();
        SettingActivity s = c.get();
        assertEquals("当前账号：王建国", ((TextView) s.findViewById(R.id.tv_acconut)).getText().toString());
        assertEquals("当前版本：V1", ((TextView) s.findViewById(R.id.tv_show_version)).getText().toString());
        assertEquals(R.drawable.switch_on, switchImage(s));

        // One tap turns the switch off, and the server stores "false".
        click(s, R.id.switch_location_setting);
        waitToast("设置成功");
        assertEquals("false", server.user("1").get("locationStatus"));
        assertEquals(R.drawable.switch_off, switchImage(s));
        assertFalse(app().getUserInfo().getLocationStatus());
        // Running onCreate again reloads the stored user, as a fresh start would.
        app().onCreate(); // the next start reads the kept user
        assertFalse(app().getUserInfo().getLocationStatus());

        // the broadcast sets the switch; once the screen is gone its receiver is unregistered
        app().sendBroadcast(new Intent("com.example.communication.RECEIVER").putExtra("type", "1"));
        idle();
        assertEquals(R.drawable.switch_on, switchImage(s));
        // Destroying the screen must unregister its receiver, so no receiver matches the action
        // afterwards.
        c.pause().stop().destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent("com.example.communication.RECEIVER")).isEmpty());

        // the next login carries the server's switch
        loginAndGetNext("manager");
        assertFalse(app().getUserInfo().getLocationStatus());
    }

    @Test
    public void failedSwitchLeavesTheNextTapRight() throws Exception {
        SettingActivity s = openSettings().get();
        // The port is kept so the server can restart where the app already points.
        int port = URI.create(server.url()).getPort();
        server.stop();
        click(s, R.id.switch_location_setting);
        waitToast("网络连接失败");
        // A failed request leaves both the switch image and the stored status on.
        assertEquals(R.drawable.switch_on, switchImage(s));
        assertTrue(app().getUserInfo().getLocationStatus());

        server = StubServer.start(port); // the server is back; the switch still shows on
        // Since the state stayed on, the next tap sends off and succeeds.
        click(s, R.id.switch_location_setting);
        waitToast("设置成功");
        assertEquals("false", server.user("1").get("locationStatus"));
        assertEquals(R.drawable.switch_off, switchImage(s));
    }

    @Test
    public void passwordChangeThenLoginWithNewOne() throws Exception {
        SettingActivity s = openSettings().get();
        click(s, R.id.layout_change_pwd);
        ChangePasswordActivity p = start(ChangePasswordActivity.class);
        type(p, R.id.et_new_pwd, "abc123");
        type(p, R.id.et_again_new_pwd, "abc123");
        // Each check below is made before anything is sent: first a blank old password, then a
        // mismatch between the two new entries.
        click(p, R.id.btn_changep_sub); // the old password left blank: nothing is sent
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());

        type(p, R.id.et_old_pwd, "123456");
        type(p, R.id.et_new_pwd, "abc123");
        type(p, R.id.et_again_new_pwd, "abc124");
        click(p, R.id.btn_changep_sub);
        assertEquals("两次密码填写不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password is refused by the server; the screen stays open and the password is
        // unchanged.
        type(p, R.id.et_old_pwd, "654321");
        type(p, R.id.et_again_new_pwd, "abc123");
        click(p, R.id.btn_changep_sub);
        waitToast("原密码错误");
        assertFalse(p.isFinishing());
        assertEquals("123456", server.user("1").get("password"));

        type(p, R.id.et_old_pwd, "123456");
        click(p, R.id.btn_changep_sub);
        waitFor(p::isFinishing);
        assertEquals("abc123", server.user("1").get("password"));

        // Logging in with the new password must lead on to the home screen.
        Activity login = login("manager", "abc123").get();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(MainActivity.class);
    }

    @Test
    public void feedbackIsKeptByServer() throws Exception {
        SettingActivity s = openSettings().get();
        click(s, R.id.layout_change_5);
        FeekBackActivity f = start(FeekBackActivity.class);
        // An empty feedback is refused without reaching the server.
        click(f, R.id.btn_feedback_sub);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks().isEmpty());

        type(f, R.id.et_feedback, "轨迹偶尔断开");
        click(f, R.id.btn_feedback_sub);
        waitFor(f::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("轨迹偶尔断开", server.feedbacks().get(0).get("content"));
        assertEquals("1", server.feedbacks().get(0).get("userId"));
    }

    @Test
    public void pageRowsOpenWebActivity() throws Exception {
        // The static URL is pointed at the stub server and restored in finally, so other tests see
        // the original value.
        String service = Const.sAppSeviceUrl;
        Const.sAppSeviceUrl = server.url() + "app_sevice.html";
        try {
            SettingActivity s = openSettings().get();
            click(s, R.id.layout_change_4);
            assertEquals("关于我们", next(WebActivity.class).getStringExtra("title"));
            click(s, R.id.rl_tip_02);
            Intent privacy = next(WebActivity.class);
            assertEquals(Const.sAppPrivateUrl, privacy.getStringExtra("url"));
            assertEquals("隐私政策", privacy.getStringExtra("title"));
            click(s, R.id.rl_tip_01);
            WebActivity w = start(WebActivity.class);
            assertEquals("服务协议", ((TextView) w.findViewById(R.id.layout_topbar_textview_title)).getText().toString());
            // The web view loads the URL set above.
            assertEquals(Const.sAppSeviceUrl, shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            Const.sAppSeviceUrl = service;
        }
    }

    @Test
    public void versionCheckUpToDateOrNewer() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity s = openSettings().get();
        // A server version of "1", matching the installed V1, gives the up-to-date toast and no
        // dialog.
        server.setVersion("1", "0");
        click(s, R.id.layout_change_3);
        waitToast("已是最新版本!");
        assertNull(s.dialog);

        server.setVersion("2", "0");
        click(s, R.id.layout_change_3);
        waitFor(() -> s.dialog != null && s.dialog.isShowing());
        assertEquals("1. 修复轨迹上传的问题\n2. 新增外勤签到",
                ((TextView) s.dialog.findViewById(R.id.dialog_xxyy_desc)).getText().toString());
        shadowOf(app()).clearStartedServices();
        // Cancelling closes the dialog without starting a download service.
        s.dialog.findViewById(R.id.dialog_xxyy_cancel).performClick();
        idle();
        assertFalse(s.dialog.isShowing());
        assertNull(shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void downloadIsDeletedUnlessSignedLikeThisAppThenInstalled() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.setVersion("2", "1");
        // The download's target path on the SD card, checked after each round.
        File apk = new File(SDCardUtils.getSDCardPath() + "MYLOCATION/mylocation.apk");
        // The first round's archive is not signed like the app; the second's is.
        for (boolean signed : new boolean[] {false, true}) {
            // The second round is still logged in, so settings is built directly.
            SettingActivity s = signed ? Robolectric.buildActivity(SettingActivity.class).setup().get() : openSettings().get();
            if (signed) { // the package manager reports the archive signed like the installed app
                // The same Signature is given to the installed package and to the archive's
                // package info.
                Signature key = new Signature("c0ffee");
                ShadowPackageManager pm = shadowOf(app().getPackageManager());
                pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[] {key};
                PackageInfo archive = new PackageInfo();
                archive.packageName = app().getPackageName();
                archive.signatures = new Signature[] {key};
                pm.setPackageArchiveInfo(apk.getPath(), archive);
            }
            click(s, R.id.layout_change_3);
            waitFor(() -> s.dialog != null && s.dialog.isShowing());
            assertEquals(View.GONE, s.dialog.findViewById(R.id.dialog_xxyy_cancel).getVisibility());
            // Clears what earlier steps recorded, so only this round's service and activity are
            // seen.
            shadowOf(app()).clearStartedServices();
            shadowOf(app()).clearNextStartedActivities();
            s.dialog.findViewById(R.id.dialog_xxyy_confirm).performClick();
            // Runs the download service that the confirm tap started.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                    shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
            // Waits until the activity sets mDownloadFlag to -1.
            waitFor(() -> s.mDownloadFlag == -1);
            assertEquals(signed, apk.exists());
            Intent install = shadowOf(app()).getNextStartedActivity();
            // A signed archive is kept and opened through the app's ".fileprovider" Uri; an
            // unsigned one is deleted and nothing is started.
            assertEquals(signed ? FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", apk) : null,
                    install == null ? null : install.getData());
        }
    }

    @Test
    public void logoutClearsUserAndOpensLogin() throws Exception {
        SettingActivity s = openSettings().get();
        click(s, R.id.btn_exit);
        // The user is cleared now, and is still cleared after onCreate reloads what is stored.
        assertNull(app().getUserInfo());
        app().onCreate();
        assertNull(app().getUserInfo());
        next(LoginActivity.class);
        assertTrue(s.isFinishing());
        // Both settings and the home screen finish, leaving only login.
        assertTrue(main.isFinishing());
    }
}
