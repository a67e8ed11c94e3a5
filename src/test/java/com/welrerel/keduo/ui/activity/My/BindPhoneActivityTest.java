/*
 * Covers the store login whose account has no phone, reusing the type, tap and smsCode helpers
 * from LoginActivityTest. logInWithoutPhone brings the login screen up to its "bind_phone" dialog.
 * One test goes on through BindPhoneActivity with an SMS code and expects the login screen to
 * finish into MainActivity with the new number saved. The other recreates the login screen and
 * expects the dialog to come back.
 */
package com.welrerel.keduo.ui.activity.My;

import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.smsCode;
import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.tap;
import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /** Logs in by store as 1002, which has no phone, and waits for the bind prompt. */
    private static void logInWithoutPhone(LoginActivity login) {
        // ivCheck is the agreement tick the login screen requires before it sends any request;
        // cb_store switches to store login.
        tap(login, R.id.ivCheck);
        tap(login, R.id.cb_store);
        type(login, R.id.et_account, "1002");
        type(login, R.id.et_password, "666666");
        tap(login, R.id.tv_ok);
        // The dialog is waited for by its fragment tag because it appears only after the login
        // response arrives.
        StandIn.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("bind_phone") != null);
    }

    @Test
    public void storeWithoutPhoneBindsOneAndLogsInAgain() {
        StandIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithoutPhone(login);

        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("bind_phone");
        // The bind button lives in the dialog's own window, so it is found through getDialog()
        // rather than the activity.
        dialog.getDialog().findViewById(R.id.tvBind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // BindPhoneActivity is built from the intent the login screen started, so it gets the same
        // extras the app would pass.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(bind, R.id.et_phone, "13900000003");
        tap(bind, R.id.tv_get_code);
        // smsCode reads the code from the toast that the tv_get_code tap produces, so these steps
        // cannot be reordered.
        type(bind, R.id.et_code, smsCode());
        tap(bind, R.id.tv_ok);
        // Bound: the AFTER_BIND_PHONE_TO_LOGIN event has the login screen log in again, now with a phone.
        StandIn.waitFor(login::isFinishing);

        assertEquals(true, bind.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user saved by the repeated login carries the number just bound.
        assertEquals("13900000003", MyApplication.getInstance().getUserInfo().getMobile());
    }

    /** The bind prompt comes back when the login screen is recreated, e.g. on rotation. */
    @Test
    public void bindPromptSurvivesRecreation() {
        StandIn.start();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        logInWithoutPhone(login);

        // recreate() saves and restores state as on a configuration change. The tag lookup on the
        // new instance passes only if the dialog is restored with the fragment state.
        LoginActivity again = controller.recreate().get();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("bind_phone"));
    }
}
