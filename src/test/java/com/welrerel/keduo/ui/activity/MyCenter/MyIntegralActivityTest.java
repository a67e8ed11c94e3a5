/*
 * Covers the points screen: showing its rule text, turning points into money, and capping the
 * typed amount. Before each test the screen is set up and the test waits until the balance line
 * begins with "当前可用积分". That wait is what makes the input field hold the balance that later tests
 * read. The exchange helper types an amount, taps exchange and confirms the AlertDialog, and the
 * outcome is checked through the latest toast.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {

    /**
     * One screen is built per test in open, and both the helpers and the tests read it.
     */
    private MyIntegralActivity points;
    /**
     * The integral input is also where the screen places the current balance, so a test can read
     * the balance from it before typing.
     */
    private EditText input;

    @Before
    public void open() {
        StandIn.login();
        points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        input = points.findViewById(R.id.currentIntegral);
        // Tests rely on the balance text having loaded, because that is when the input and the
        // exchange preview hold real values.
        StandIn.waitFor(() -> text(R.id.tv_exchange_desc).startsWith("当前可用积分"));
    }

    private String text(int id) {
        return ((TextView) points.findViewById(id)).getText().toString();
    }

    /**
     * The positive-button click assumes the exchange tap always shows an AlertDialog; if no dialog
     * appears, getLatestDialog gives null or a dialog of another type and the cast or call fails.
     */
    private void exchange(String integral) {
        input.setText(integral);
        points.findViewById(R.id.tv_exchange).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ruleAndExchange() {
        points.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, points.findViewById(R.id.integralInfo).getVisibility());
        assertTrue(text(R.id.integralInfo).contains("100积分可兑换1元"));
        // getBack is the screen's own back control; tapping it hides the rule view and brings the
        // main container back.
        points.getBack().performClick();
        assertEquals(View.VISIBLE, points.findViewById(R.id.container).getVisibility());

        // The description is captured before exchanging so the wait can require that it changed as
        // well as that the success toast appeared.
        String before = text(R.id.tv_exchange_desc);
        exchange("150");
        StandIn.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())
                && !text(R.id.tv_exchange_desc).equals(before));
    }

    @Test
    public void previewIsCappedAtTheBalance() {
        String balance = input.getText().toString();
        input.setText("");
        // append is used instead of setText so that the field's text watcher sees the typed
        // characters.
        input.append("250");
        // At the rule of 100 points per yuan, 250 points preview as ¥2.5.
        assertEquals("兑换金额¥2.5", text(R.id.tv_exchange));
        input.setText("");
        // Appending "0" makes ten times the balance, for example 500 becomes 5000; the screen does
        // not keep it, and the field ends empty.
        input.append(balance + "0");
        assertEquals("", input.getText().toString());
        // The all-points control refills the field with exactly the balance read earlier.
        points.findViewById(R.id.tv_allIntergral).performClick();
        assertEquals(balance, input.getText().toString());
    }

    @Test
    public void onlyCodeOneIsASuccess() {
        // An amount of 0 is rejected with the prompt to enter points, and no success toast is
        // shown.
        exchange("0");
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入要兑换的积分", ShadowToast.getTextOfLatestToast());
        assertNotEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }
}
