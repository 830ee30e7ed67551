/*
 * Drives the login screen end to end against the stub server set up by the base class. The cases
 * are a launch from the launcher intent, a seeded account reaching the main screen, server
 * refusals, empty fields and a returning user. Each test fills the three form fields and taps the
 * login button. It then either idles the main looper once or polls with waitFor when the reply
 * comes from the server's thread. Assertions read the started intent, toasts, dialogs, the stored
 * URL table and the kept user info.
 */
package com.calrira.base.app.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.base.app.mylocation.bean.BaseUrlBean;
import com.calrira.base.app.mylocation.bean.BaseUrlBeanDao;
import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.home.LoginActivity;
import com.calrira.base.app.mylocation.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTestCase {

    /**
     * Builds the activity through create, start and resume with the same intent the system
     * launcher sends, so the screen sees the launcher's action and category.
     */
    private LoginActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /**
     * Unlike the base class's login, this helper grants no permission and idles once after the
     * tap. It suits checks that end before any reply, or checks that poll afterwards.
     */
    private void submit(LoginActivity login, String code, String account, String password) {
        ((EditText) login.findViewById(R.id.et_company_code)).setText(code);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }

    private BaseUrlBeanDao urls() {
        return app().getDaoSession().getBaseUrlBeanDao();
    }

    @Test
    public void launcherShowsLoginForm() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = launch();
        assertEquals("登录", ((TextView) login.findViewById(R.id.layout_topbar_textview_title)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_company_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    /** Seeded account: findCompany stores the one BaseUrlBean row, login keeps the user, MainActivity opens. */
    @Test
    public void seededAccountReachesMain() throws Exception {
        // A stale row is inserted first so the later check can show it was replaced, leaving one
        // row that holds the stub server's URL.
        urls().insert(new BaseUrlBean(null, "http://203.0.113.1:8082/oa/"));
        LoginActivity login = login("manager", "123456").get();
        // The next activity starts only after the server reply is handled on the main looper, so
        // the test polls instead of idling once.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // "1" is the extra a fresh login passes to the main screen, and keptUserSkipsForm expects
        // the same value.
        assertEquals("1", next.getExtras().getString("isUp"));
        assertTrue(login.isFinishing());

        List<BaseUrlBean> rows = urls().loadAll();
        assertEquals(1, rows.size());
        assertEquals(server.url(), rows.get(0).getBaseUrl());
        assertEquals(server.url(), Const.sServiceUrl);
        assertEquals("1", app().getUserInfo().getUserId());
        // Also checks that the user was stored as JSON in the "user" preferences file, which the
        // restart in keptUserSkipsForm reads back.
        assertTrue(app().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userInfo", "").contains("\"userId\":\"1\""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(app().getUserInfo().getCompanyName(),
                ((TextView) main.findViewById(R.id.layout_topbar_textview_title)).getText().toString());
    }

    /** A failing findCompany or login shows the server's message and leaves the form as it was. */
    @Test
    public void serverRefusalShowsMessageAndStays() throws Exception {
        LoginActivity login = launch();
        submit(login, "calrira", "manager", "654321");
        // Waits for the toast because the refusal arrives asynchronously. The checks that follow
        // show the progress dialog closed and the typed password still in place.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(app().getUserInfo());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("654321", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        // Clears toast state and URL rows so that the second case's toast and its zero-row check
        // see only what this submit produces.
        ShadowToast.reset();
        urls().deleteAll();
        submit(login, "nocompany", "manager", "123456");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("企业编码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, urls().count());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Each empty (or blank) field is refused with its own toast, before any request. */
    @Test
    public void emptyFieldRefusedWithoutRequest() throws Exception {
        LoginActivity login = launch();
        // Each case empties exactly one field. The single space shows that a blank company code is
        // refused just like an empty one.
        String[][] cases = {{" ", "manager", "123456", "请输入企业编码"},
                {"calrira", "", "123456", "请输入账号"}, {"calrira", "manager", "", "请输入密码"}};
        for (String[] c : cases) {
            submit(login, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The real sleep plus idle give a request, had one been sent, time to show a dialog or
        // write rows before the checks that nothing happened.
        Thread.sleep(300);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, urls().count());
        assertNull(app().getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A later start with the kept user goes straight to MainActivity with the stored address. */
    @Test
    public void keptUserSkipsForm() throws Exception {
        loginAndGetNext("manager");
        // Overwrites the address in memory so the final assertion shows that the launch restored
        // it from storage.
        Const.sServiceUrl = "http://203.0.113.1:8082/oa/";
        app().onCreate(); // a new process reads the kept user back
        assertEquals("1", app().getUserInfo().getUserId());

        LoginActivity login = launch();
        // No submit is needed, because the redirect happens during setup and the intent is already
        // queued.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().getString("isUp"));
        assertTrue(login.isFinishing());
        assertEquals(server.url(), Const.sServiceUrl);
    }
}
