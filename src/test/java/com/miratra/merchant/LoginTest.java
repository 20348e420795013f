/*
 * Drives the login screen and the stored session through Robolectric against TestGateway, which is
 * started before each test. Each test types into the phone and password fields through type(),
 * then polls with TestGateway.waitFor until the asynchronous answer shows up as a started
 * activity, a toast or a dialog. Session state is checked directly in the private "vsm_userinfo"
 * preferences that session() opens. The app reads that same file on the next launch and clears it
 * on a login timeout.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.ui.home1.NewActivity;
import com.miratra.merchant.widget.SposDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (log in, the stored session, straight home when logged in) and J19 (login timeout back to login). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestGateway.start();
    }

    /**
     * The app keeps the session in this preferences file. Tests read keys such as operatorCode,
     * isAdmin and islogin from it, and write into it to fake a stale session.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
    }

    /**
     * Both fields are filled before the click, because the login button reads them when clicked. A
     * blank phone or a short password is refused by the screen itself, and no request is sent.
     */
    private static void type(Activity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Resolves what the launcher would start, so the tests check the declared launcher entry
     * instead of naming LoginActivity themselves.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** J1: the launcher is the login; the admin's login stores the session and the home screen shows today's totals. */
    @Test
    public void adminLogsInFromLauncherAndSeesHome() {
        Intent launch = launcher();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen is live before typing.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        type(login, "13800000001", "123456");
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // still returns it. Polling is needed because the login answer arrives asynchronously.
        TestGateway.waitFor("MainActivity started", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself once home has been started.
        assertTrue(login.isFinishing());
        // These four values come from the gateway's login answer for the admin account.
        assertEquals("OP0001", session().getString("operatorCode", ""));
        assertEquals("100000000001", session().getString("merchatcode", ""));
        assertEquals("演示商户", session().getString("merchantName", ""));
        assertTrue(session().getBoolean("isAdmin", false));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Home fetches today's totals by itself after start, hence the wait. The count is read
        // only after the amount shows, so it is already filled.
        TestGateway.waitFor("home totals", () -> "751.00".equals(((TextView) main.findViewById(R.id.TodayAmount)).getText().toString()));
        assertEquals("6", ((TextView) main.findViewById(R.id.TodayCount)).getText().toString());

        // the session survives a restart: the launcher goes straight home
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        // The session from the first login is still in the preferences, so a fresh LoginActivity
        // starts MainActivity directly and finishes without waiting for input.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** J1: bad input is refused locally (its message, no request); a wrong password shows the gateway's message; the cashier is no admin. */
    @Test
    public void badInputAndWrongPasswordAreRefused() {
        // getTextOfLatestToast only sees the newest toast, so each check must directly follow the
        // step that shows its toast.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        type(login, "", "123456");
        assertEquals(login.getString(R.string.phone_is_null), ShadowToast.getTextOfLatestToast());
        // The phone is valid now, so the three-character password fails the local password rule
        // instead.
        type(login, "13800000001", "123");
        assertEquals(login.getString(R.string.pwd_is_err), ShadowToast.getTextOfLatestToast());
        // No wait dialog was ever shown, so the latest dialog is still null, which proves no
        // request went out.
        assertNull("no request (no wait dialog)", ShadowDialog.getLatestDialog());

        // This password passes the local rules, so a request is sent and the gateway refuses it.
        type(login, "13800000001", "654321");
        TestGateway.waitFor("gateway message", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts nothing and leaves islogin unset.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(session().getBoolean("islogin", false));

        // a retry with the cashier's right password logs in, without the admin right
        type(login, "13800000002", "123456");
        // The retry runs on the same activity instance, so a refusal must not leave the screen
        // unable to log in.
        TestGateway.waitFor("MainActivity started", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("OP0002", session().getString("operatorCode", ""));
        // The default true makes this check fail if the key were missing, so isAdmin must be
        // stored as false for the cashier.
        assertFalse(session().getBoolean("isAdmin", true));
    }

    /** J19: a session the gateway no longer knows gets "EOPT0104"; the dialog's OK clears it and opens the login. */
    @Test
    public void loginTimeoutLeadsBackToLogin() {
        // Seeds a logged-in admin session, then blanks the merchant code so the report's request
        // carries a session the gateway rejects.
        TestGateway.login(true);
        session().edit().putString("merchatcode", "").commit();
        // NewActivity sends its request when it is set up; the dialog appears once the rejection
        // arrives.
        final NewActivity report = Robolectric.buildActivity(NewActivity.class).setup().get();
        // Checking both the type and isShowing keeps an older, dismissed dialog from satisfying
        // the wait.
        TestGateway.waitFor("timeout dialog", () -> ShadowDialog.getLatestDialog() instanceof SposDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();

        // Operator code and token are emptied and islogin is false, so the next launch does not
        // skip the login.
        assertEquals("", session().getString("operatorCode", ""));
        assertEquals("", session().getString("token", ""));
        assertFalse(session().getBoolean("islogin", true));
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Opened from the timeout intent, the login screen must stay put, unlike the launch with a
        // stored session in the first test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNull("stays on the login screen", shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
