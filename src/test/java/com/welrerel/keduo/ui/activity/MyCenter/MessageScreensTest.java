/*
 * Drives the message screens end to end on Robolectric. The centre lists five message kinds, and
 * each row starts a list screen with its own extras. Company notices can be filtered by a search
 * word, and a notice opens a web form. That web screen first loads a single-sign-on page and then,
 * once the page finishes, the form request. Two typed lists, out-of-stock and logistics, open
 * detail screens whose money, lines and dialog are checked. Every test calls StandIn.login first,
 * and each one waits on row counts before touching rows.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.Home.TuiHuoMessageActivity;
import com.welrerel.keduo.ui.dialog.DialogSure;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageScreensTest {

    @Before
    public void login() {
        // Runs before each test so that every screen below is built in a logged-in state.
        StandIn.login();
    }

    /**
     * Casts by inference to RecyclerView; a wrong id gives null or a ClassCastException at the
     * caller rather than here.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads a TextView inside a laid-out row view, so the row must already be a child of its
     * RecyclerView.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void centreFillsFiveRowsThatOpenTheirLists() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView rows = list(centre, R.id.recycler);
        // Rows are filled asynchronously, so nothing is clicked until all five children exist.
        StandIn.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("关于元旦期间配送安排的通知", text(rows.getChildAt(0), R.id.message));

        // The first row opens the company notice list with message_type "2", while rows 1 and 4
        // pass "type" extras of "2" and "7" and row 3 opens the return-message screen; row 2 is
        // not exercised.
        rows.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activity started by the following click.
        Intent company = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2", company.getStringExtra("message_type"));
        rows.getChildAt(1).performClick();
        assertEquals("2", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));
        rows.getChildAt(3).performClick();
        assertEquals(TuiHuoMessageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(4).performClick();
        assertEquals("7", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void companyNoticesSearchAndOpenTheOfficeForm() throws IOException {
        // The extras here match what the centre's first row sends, so this screen opens the way it
        // would from the centre.
        MessageCompanyActivity notices = Robolectric.buildActivity(MessageCompanyActivity.class,
                new Intent().putExtra("message_type", "2").putExtra("title", "总部通知")).setup().get();
        RecyclerView rows = list(notices, R.id.recyclerMessage);
        StandIn.waitFor(() -> rows.getChildCount() == 2);
        EditText search = notices.findViewById(R.id.search_input);
        // Typing "卫生" and pressing search narrows the two seeded notices to one, and the wait
        // checks the count falling from 2 to 1.
        search.setText("卫生");
        notices.findViewById(R.id.search).performClick();
        StandIn.waitFor(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performClick();
        Intent form = shadowOf(notices).getNextStartedActivity();
        // The started intent carries the notice's request id and a 32-character lowercase hex
        // token, and the web screen consumes both.
        assertEquals("5002", form.getStringExtra("BUNDLE_KEY_REQUESTID"));
        String token = form.getStringExtra("OA_TOKEN");
        assertTrue(token.matches("[0-9a-f]{32}"));

        // Building the web screen from the captured intent gives it the same request id and token
        // the list produced.
        MessageWebViewActivity web = Robolectric.buildActivity(MessageWebViewActivity.class, form).setup().get();
        WebView view = web.findViewById(R.id.webview);
        String login = shadowOf(view).getLastLoadedUrl();
        // The first URL loaded is the mobile sign-on page under StandIn.start(), with the token
        // appended as ssoToken, and the test confirms that the URL answers HTTP 200.
        assertEquals(StandIn.start() + "spa/em/mobile.html?ssoToken=" + token, login);
        assertEquals(200, ((HttpURLConnection) new URL(login).openConnection()).getResponseCode());
        // Calling onPageFinished by hand stands in for the page finishing, and this is what makes
        // the screen load the form URL next.
        shadowOf(view).getWebViewClient().onPageFinished(view, login);
        String request = shadowOf(view).getLastLoadedUrl();
        assertTrue(request.startsWith(StandIn.start() + "spa/workflow/static4mobileform/index.html?"));
        // The form URL keeps the request id 5002 and user id 1001 in its fragment after "#", and
        // it must also answer 200.
        assertTrue(request.contains("#/req?requestid=5002&f_weaver_belongto_userid=1001"));
        assertEquals(200, ((HttpURLConnection) new URL(request).openConnection()).getResponseCode());
    }

    @Test
    public void outOfStockMessageOpensItsDetail() {
        // Type "7" is the out-of-stock list, matching the centre's fifth row.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("title", "缺货通知").putExtra("type", "7")).setup().get();
        RecyclerView rows = list(messages, R.id.recyclerMessage);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageOutOfStockDetailActivity.class.getName(), open.getComponent().getClassName());

        MessageOutOfStockDetailActivity detail = Robolectric.buildActivity(MessageOutOfStockDetailActivity.class, open).setup().get();
        // The total money is set while the screen is being set up, but the line list only fills
        // after the main looper is idled.
        assertEquals("¥94.08", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list(detail, R.id.recyclerMessage).getChildCount());
        // The second of the two lines carries the gift flag text; reading it needs both lines laid
        // out.
        assertEquals("是否赠品：是", text(list(detail, R.id.recyclerMessage).getChildAt(1), R.id.tv_send));
        detail.findViewById(R.id.im_right).performClick();
        // The right-hand image button opens a DialogSure confirmation rather than acting at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSure);
    }

    @Test
    public void logisticsMessageOpensItsDetail() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("title", "物流通知").putExtra("type", "2")).setup().get();
        RecyclerView rows = list(messages, R.id.recyclerMessage);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        MessageTransportDetailActivity detail = Robolectric.buildActivity(MessageTransportDetailActivity.class, open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The detail lines appear only after the main looper runs its queued work, and the first
        // line shows a price of 53.76 with a full-width yen sign.
        assertEquals("￥53.76", text(list(detail, R.id.recyclerMessage).getChildAt(0), R.id.tv_message_price));
    }
}
