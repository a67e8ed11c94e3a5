/*
 * Tests MineFragment hosted in a bare FragmentActivity after logging in with a given mobile
 * number. open adds the fragment with commitNow so its view exists on return, and next pops the
 * latest Intent the host started, so each click is matched against one started screen. Tests cover
 * the header and the update flow, a forced update, the sync toast, logout, and deleting an account
 * followed by its login.
 */
package com.welrerel.keduo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.net.RestCreator;
import com.google.gson.Gson;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.WebViewActivity;
import com.welrerel.keduo.ui.activity.Home.OftenBuyListActivity;
import com.welrerel.keduo.ui.activity.My.LoginActivity;
import com.welrerel.keduo.ui.activity.MyCenter.DrawCashActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MessageCenterActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MyAccountActivity;
import com.welrerel.keduo.ui.dialog.AppUpdateDialog;
import com.welrerel.keduo.util.UpdateUtils;

import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private FragmentActivity host;
    private MineFragment mine;

    private View open(String mobile) {
        // Every account here logs in with password 123456.
        StandIn.login(mobile, "123456");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = MineFragment.newInstance();
        // commitNow runs the transaction at once, so getView is non-null when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine.getView();
    }

    private Intent next() {
        // Pops the oldest unread start; it returns null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void headerUpdateAndLinks() {
        View view = open("13800000001");
        assertEquals("1001", ((android.widget.TextView) view.findViewById(R.id.name)).getText().toString());
        // The dot appears only after the update check answers, hence the wait.
        StandIn.waitFor(() -> view.findViewById(R.id.versionDot).getVisibility() == View.VISIBLE);

        view.findViewById(R.id.versionL).performClick();
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnUpdate).performClick();
        // Idling runs the posted work, after which the dialog has started the download view and
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = next();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString().endsWith("/download/keduo-2.6.3.apk"));
        assertFalse(dialog.isShowing());

        view.findViewById(R.id.intoMyAccount).performClick();
        assertEquals(MyAccountActivity.class.getName(), next().getComponent().getClassName());
        view.findViewById(R.id.intoMessage).performClick();
        assertEquals(MessageCenterActivity.class.getName(), next().getComponent().getClassName());
        view.findViewById(R.id.intoCollect).performClick();
        Intent collect = next();
        assertEquals(OftenBuyListActivity.class.getName(), collect.getComponent().getClassName());
        // The collect entry opens the often-bought list with index 2.
        assertEquals(2, collect.getIntExtra("index", 0));
        view.findViewById(R.id.lianxikefu).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        view.findViewById(R.id.privacyPolicy).performClick();
        // The privacy link starts its screen asynchronously; peeking leaves the Intent queued for
        // next() to pop.
        StandIn.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent privacy = next();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("用户协议与隐私政策", privacy.getStringExtra("BUNDLE_KEY_TITLE"));
        assertTrue(privacy.getStringExtra("BUNDLE_KEY_URL").endsWith("/agreement.html"));

        // The close button's effect must reach this separately built DrawCashActivity, which is
        // expected to be finishing afterwards.
        DrawCashActivity screen = Robolectric.buildActivity(DrawCashActivity.class,
                new Intent().putExtra("num", "0.00")).setup().get();
        view.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        open("13800000001");
        AppUpdateInfo forced = new Gson().fromJson(
                "{\"version\":\"3.0.0\",\"content\":\"a\\nb\",\"link\":\"http://127.0.0.1/x.apk\",\"forceUpdate\":true}",
                AppUpdateInfo.class);
        // A forced update must be non-cancelable, hide the "later" button, and stay showing after
        // the update tap.
        UpdateUtils.showUpdateDialog(host, forced);
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvLater).getVisibility());
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertTrue(dialog.isShowing());
        // Dismissed by hand and the looper idled so the dialog does not outlive the test.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void synchronizeToastsSuccess() {
        View view = open("13800000001");
        view.findViewById(R.id.synchronizeData).performClick();
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheStoredUser() {
        View view = open("13800000001");
        // Logout first shows the menus panel; tvLogout then asks for confirmation in a
        // MaterialDialog.
        view.findViewById(R.id.logout).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.menus).getVisibility());
        view.findViewById(R.id.tvLogout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // Both the stored user and the token must be cleared. The login screen is started from the
        // application context, so it is read from the application's shadow, not the host's.
        assertNull(MyApplication.getInstance().getUserInfo());
        assertNull(MyApplication.getToken());
        Intent login = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void deleteAccountThenItsLoginIsRefused() {
        // A separate account is used so that deleting it leaves 13800000001 for the other tests.
        View view = open("13800000005");
        view.findViewById(R.id.zhuxiao).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> MyApplication.getInstance().getUserInfo() == null);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("mobile", "13800000005");
        params.put("password", "123456");
        // After deletion the same credentials must give code 0 from loginByPhone.
        assertEquals(0, RestCreator.getRxRestService().loginByPhone(params).blockingFirst().getCode());
    }
}
