/*
 * Runs the app under Robolectric as a manual driver that asserts nothing. It serves on the port
 * given by -Dport, grants location, storage and camera permissions, and prints each shown text
 * view's text and hint. After an optional login tap, it waits a fixed time and then prints either
 * the latest toast or the next screen built from the started intent.
 */
package com.calrira.base.app.mylocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.base.app.mylocation.constant.Const;
import com.calrira.base.app.mylocation.home.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start command (not a test; excluded from the normal run): starts the replacement server,
 * launches LoginActivity from the launcher entry and prints what the screen shows. With -Dcompany,
 * -Daccount and -Dpassword it fills the form, taps 登录 and prints the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from -Dport and defaults to 8082. The app's service URL is pointed at
        // this server before any activity exists.
        StubServer server = StubServer.start(Integer.getInteger("port", 8082));
        Const.sServiceUrl = server.url();
        System.out.println("server: " + server.url());
        MyApplication app = MyApplication.sApp;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Uses fixed waits rather than conditions, since this driver only prints whatever has
        // settled within the time given.
        idle(300);
        print(login);
        // Only -Daccount triggers the login. The company code and the password fall back to
        // defaults, with the password defaulting to an empty string.
        if (System.getProperty("account") != null) {
            ((EditText) login.findViewById(R.id.et_company_code)).setText(System.getProperty("company", "calrira"));
            ((EditText) login.findViewById(R.id.et_account)).setText(System.getProperty("account"));
            ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.btn_login).performClick();
            idle(2000);
            Intent next = shadowOf(login).getNextStartedActivity();
            // A missing intent means no screen started within the two-second wait. The latest
            // toast is printed instead, and it may be null.
            if (next == null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                // Builds whichever activity class the intent names, with its extras, so the driver
                // can follow any next screen.
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                idle(2000);
                print(screen);
            }
        }
        server.stop();
    }

    /** Lets the main looper run while replies come in from the server's thread. */
    private static void idle(long millis) throws InterruptedException {
        // Rounds up to whole 100 ms steps: idle(250) runs three sleeps and three looper passes.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
        // ShadowDialog keeps every dialog ever shown, so only the ones still showing are printed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("== dialog");
                print(d.getWindow().getDecorView());
            }
        }
    }

    private static void print(View v) {
        // Skips a view that is not shown, together with its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String hint = t.getHint() == null ? "" : " (" + t.getHint() + ")";
            // Buttons and edit texts extend TextView, so they print too whenever they have text or
            // a hint.
            if (t.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + t.getText() + hint);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
