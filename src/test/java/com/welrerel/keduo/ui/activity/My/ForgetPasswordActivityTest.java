/*
 * Resets a password through ForgetPasswordActivity and proves it works by logging in with it. The
 * forget screen is built from the intent the login screen started, filled with a phone number, SMS
 * code and new password, and must finish with a toast. The same login screen, still alive, then
 * logs in with the new password and must open MainActivity.
 */
package com.welrerel.keduo.ui.activity.My;

import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.smsCode;
import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.tap;
import static com.welrerel.keduo.ui.activity.My.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void newPasswordBySmsCodeThenLogsInWithIt() {
        StandIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(forget, R.id.et_phone, "13800000004");
        // smsCode reads the code out of the toast this tap produces, so the request has to come
        // first.
        tap(forget, R.id.tv_get_code);
        type(forget, R.id.et_code, smsCode());
        type(forget, R.id.et_password, "222222");
        tap(forget, R.id.tv_ok);
        StandIn.waitFor(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // The agreement was never ticked on this login screen, so it must be ticked before logging
        // in.
        tap(login, R.id.ivCheck);
        type(login, R.id.et_account, "13800000004");
        type(login, R.id.et_password, "222222");
        tap(login, R.id.tv_ok);
        // Finishing the login screen marks success, and the next started activity must then be
        // MainActivity.
        StandIn.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
