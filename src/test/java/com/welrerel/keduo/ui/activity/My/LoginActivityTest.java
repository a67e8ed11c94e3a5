/*
 * Tests LoginActivity's phone login and its checks, and provides the type, tap and smsCode helpers
 * to the other login tests in this package. setUp builds a fresh login screen for each test after
 * StandIn.start(), so every test begins with the agreement unticked. A successful login must
 * finish the screen, open MainActivity and store the user and token in MyApplication. An unticked
 * agreement must be rejected before any request, and a wrong password must show the server's
 * message and leave the screen open.
 */
package com.welrerel.keduo.ui.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.dialog.AppUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Rebuilt by setUp before each test.
     */
    private LoginActivity login;

    /** Types into an EditText of the screen. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the click debouncer reset. */
    static void tap(Activity activity, int id) {
        // Idling runs everything posted to the main looper, so the tap's immediate effects, such
        // as toasts, are in place before the caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The six-digit code out of the stand-in's sendSms message, which the screen shows as a toast. */
    static String smsCode() {
        // String.valueOf turns a missing toast text into "null", so the wait keeps polling instead
        // of throwing before any toast exists.
        StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送："));
        // The code is everything after the prefix; for example, the prefix followed by 123456
        // yields "123456".
        return ShadowToast.getTextOfLatestToast().substring("验证码已发送：".length());
    }

    @Before
    public void setUp() {
        // StandIn.start() runs before the activity is built, so the screen's first requests,
        // including the version check awaited below, can be answered.
        StandIn.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneLoginSavesTheUserAndOpensMain() {
        // The stand-in holds a newer version than the one the app asks about.
        StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AppUpdateDialog));

        tap(login, R.id.ivCheck);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.tv_ok);
        StandIn.waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", MyApplication.getInstance().getUserInfo().getMobile());
        // The token stored with the user must equal the one MyApplication.getToken() returns.
        assertEquals(MyApplication.getInstance().getUserInfo().getToken(), MyApplication.getToken());
    }

    @Test
    public void agreementTickComesFirstThenWrongPasswordShowsTheServerMessage() {
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "000000");
        tap(login, R.id.tv_ok);
        // This is asserted right after the tap with no wait, so the agreement check must run
        // synchronously before any request.
        assertEquals("请同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.ivCheck);
        // The fields keep their earlier text, so the tick is the only thing that changed between
        // the two taps.
        tap(login, R.id.tv_ok);
        StandIn.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A failed login leaves the screen open and starts no other activity.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
