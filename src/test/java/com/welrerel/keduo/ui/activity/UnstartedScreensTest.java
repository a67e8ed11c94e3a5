/*
 * Builds HomeActivity after logging in and counts its tabs, then starts HtmlParseActivity with
 * title and html extras and reads back the data its WebView was given.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.html.HtmlParseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeActivity and HtmlParseActivity, which nothing in the app starts, open when started. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void homeShowsItsFiveTabsAndHtmlParseShowsTheGivenPage() {
        StandIn.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tab)).getTabCount());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HtmlParseActivity.class)
                .putExtra("title", "说明").putExtra("html", "<p>正文</p><img src='a.png'>");
        HtmlParseActivity page = Robolectric.buildActivity(HtmlParseActivity.class, open).setup().get();
        assertEquals("说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page rewrites the img tag to add a full-width, auto-height style in front of its
        // attributes, so "<img src='a.png'>" becomes "<img style='width: 100%;height: auto;'
        // src='a.png'>" while the paragraph is passed through unchanged.
        assertEquals("<p>正文</p><img style='width: 100%;height: auto;' src='a.png'>",
                shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data);
    }
}
