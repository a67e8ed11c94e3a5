/*
 * Checks the splash screen's paths by the activity it starts next and by the first2App flag in the
 * user_rights preferences. On a fresh run the user-rights panel shows. Agreeing clears the flag
 * and, after the main looper advances one second, starts LoginActivity when no token is stored;
 * refusing finishes with nothing started and leaves the flag true. With the flag already false and
 * a token saved, the panel is hidden and MainActivity starts. The agreement link is followed into
 * WebViewActivity to check the page it loads.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.kizilibrary.storage.KiziPreference;
import com.example.kizilibrary.storage.PreferenceTag;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.WebViewActivity;
import com.welrerel.keduo.ui.activity.My.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Defaults to true, so a missing key counts as a first run, as it does in a fresh test.
     */
    private static boolean first2App() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_rights", Context.MODE_PRIVATE)
                .getBoolean("first2App", true);
    }

    /**
     * Throws a NullPointerException when nothing was started, so it is used only where a start is
     * expected.
     */
    private static String nextStarted(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingRunsTheTimerToLoginWithoutToken() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.view_user_rights).getVisibility());

        splash.findViewById(R.id.btn_agree).performClick();
        // Moves the main looper's clock one second ahead so the timer started by agreeing can fire
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(LoginActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertFalse(first2App());
    }

    @Test
    public void refusingFinishesAndKeepsThePanelForNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_refuse).performClick();
        // Advances twice as far as the agreeing test, and still nothing may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(first2App());
    }

    @Test
    public void storedTokenGoesToMainWithoutThePanel() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_rights", Context.MODE_PRIVATE)
                .edit().putBoolean("first2App", false).commit();
        // The token has to be stored before the build for the splash to pick MainActivity.
        KiziPreference.addCustomAppProfile(PreferenceTag.TOKEN, "token-1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.view_user_rights).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void agreementLinkShowsTheAgreementPage() {
        StandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.text_tip2).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still gets it.
        StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent intent = shadowOf(splash).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议与隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must start with the address StandIn.start returns and end with the agreement
        // page; the URL itself is the failure message.
        assertTrue(url, url.startsWith(StandIn.start()) && url.endsWith("/agreement.html"));
    }
}
