/*
 * Exercises the store account screens: MyAccountActivity with its balance and points tabs, filters
 * and draw-cash button; DrawCashActivity with its confirm dialog, amount shortcuts and
 * DrawCashDetailActivity records; and RechargeActivity up to the payment intent. Screens are built
 * directly with the "num" extra their callers pass. Expected values are either read back from the
 * service through RestCreator or waited for with StandIn.waitFor. The tall h2000dp screen lets the
 * lists lay out their rows as child views, which the getChildAt checks depend on.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;

import java.util.Locale;
import java.util.WeakHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account, draw cash and its records, recharge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AccountScreensTest {

    @Before
    public void login() {
        StandIn.login();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view and runs the main looper, so that Butter Knife takes the next tap. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Counts adapter items, so the rows need not be laid out for this count.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void accountShowsBalancePointsAndBothTabs() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        StandIn.waitFor(() -> !text(account, R.id.tvTotal).equals("0.00") && !text(account, R.id.tv_jifen).equals("0.00")
                && rows(account, R.id.recyclerDetailed) > 0);

        tap(account.findViewById(R.id.layout_jifen));
        // findViewById on the RecyclerView returns the first row's tv_yuE; on the points tab that
        // text carries no currency sign.
        StandIn.waitFor(() -> rows(account, R.id.recyclerDetailed) > 0
                && !text(account.findViewById(R.id.recyclerDetailed), R.id.tv_yuE).contains("￥"));

        tap(account.findViewById(R.id.layout_all_yewu));
        ListView types = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        // Position 2 picks the third business type, and that filter leaves a single row.
        types.performItemClick(null, 2, 2);
        assertEquals("退货扣减", text(account, R.id.tv_yewu));
        StandIn.waitFor(() -> rows(account, R.id.recyclerDetailed) == 1);
        tap(account.findViewById(R.id.layout_end_time));
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 shows as 11 in tv_end_time.
        end.getDatePicker().updateDate(2026, 10, 20);
        tap(end.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-11-20", text(account, R.id.tv_end_time));
        StandIn.waitFor(() -> rows(account, R.id.recyclerDetailed) == 0);
        // Tapping layout_im_end_time brings the single row back, so it lifts the end-date filter.
        tap(account.findViewById(R.id.layout_im_end_time));
        StandIn.waitFor(() -> rows(account, R.id.recyclerDetailed) == 1);

        tap(account.findViewById(R.id.tv_tiXian));
        Intent draw = shadowOf(account).getNextStartedActivity();
        assertEquals(DrawCashActivity.class.getName(), draw.getComponent().getClassName());
        // The balance shown is passed to the draw screen as the "num" extra, the same extra the
        // other tests set by hand.
        assertEquals(text(account, R.id.tvTotal), draw.getStringExtra("num"));
    }

    /**
     * Reads from a row view instead of the activity, for checks on single list rows.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void drawCashAppliesAndTheRecordShows() {
        DrawCashActivity draw = Robolectric.buildActivity(DrawCashActivity.class,
                new Intent().putExtra("num", "23456.78")).setup().get();
        WeakHashMap<String, String> token = new WeakHashMap<>();
        token.put("token", MyApplication.getToken());
        // The balance comes from the service, not the screen. Locale.ROOT keeps a dot as the
        // decimal separator, matching the screen's text; for example, a total of 500.00 gives
        // "400.00".
        String after = String.format(Locale.ROOT, "%.2f", Double.parseDouble(RestCreator.getRxRestService().getMyAccount(token)
                .blockingFirst().getData().getStoreAccount().getTotal()) - 100);
        ((TextView) draw.findViewById(R.id.edit_withdraw_amount)).setText("100");
        // The draw has to be confirmed in a dialog whose title repeats the amount typed.
        tap(draw.findViewById(R.id.tv_draw_cash));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认提现 100 元？", ((TextView) confirm.findViewById(R.id.titleTextView)).getText().toString());
        confirm.findViewById(R.id.confirmButton).performClick();
        // A successful draw shows a toast and refreshes tvTotal to the lowered balance.
        StandIn.waitFor(() -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast())
                && text(draw, R.id.tvTotal).equals(after));
        // 全部提现 fills in the balance as it now stands.
        tap(draw.findViewById(R.id.tv_total_num));
        assertEquals(after, text(draw, R.id.edit_withdraw_amount));

        // tv_right opens the records screen, and its intent is used to build
        // DrawCashDetailActivity.
        draw.findViewById(R.id.tv_right).performClick();
        Intent records = shadowOf(draw).getNextStartedActivity();
        DrawCashDetailActivity detail = Robolectric.buildActivity(DrawCashDetailActivity.class, records).setup().get();
        StandIn.waitFor(() -> rows(detail, R.id.recyclerDetailed) > 0);
        // This is the row count before the start date is lifted; after lifting it, more rows must
        // appear.
        int recent = rows(detail, R.id.recyclerDetailed);
        tap(detail.findViewById(R.id.layout_im_start_time));
        StandIn.waitFor(() -> rows(detail, R.id.recyclerDetailed) > recent);
        RecyclerView list = detail.findViewById(R.id.recyclerDetailed);
        // Row 0 carries the pending text, and the first row past the earlier count carries the
        // completed text.
        assertEquals("提现中", text(list.getChildAt(0), R.id.tv_detail));
        assertEquals("提现成功", text(list.getChildAt(recent), R.id.tv_detail));
    }

    @Test
    public void tenThousandsRule() {
        DrawCashActivity rich = Robolectric.buildActivity(DrawCashActivity.class,
                new Intent().putExtra("num", "23456.78")).setup().get();
        // tv_integer_num rounds the balance down to whole ten thousands, so 23456.78 gives 20000.
        tap(rich.findViewById(R.id.tv_integer_num));
        assertEquals("20000", text(rich, R.id.edit_withdraw_amount));
        // tv_total_num copies the whole balance unchanged.
        tap(rich.findViewById(R.id.tv_total_num));
        assertEquals("23456.78", text(rich, R.id.edit_withdraw_amount));

        WeakHashMap<String, String> withdraw = new WeakHashMap<>();
        withdraw.put("token", MyApplication.getToken());
        withdraw.put("money", "13456.79");
        // With 23456.78 as the balance, withdrawing 13456.79 through the service leaves 9999.99.
        // That is the num of the next screen, one cent short of ten thousand.
        RestCreator.getRxRestService().getWithdrawal(withdraw).blockingFirst();
        DrawCashActivity poor = Robolectric.buildActivity(DrawCashActivity.class,
                new Intent().putExtra("num", "9999.99")).setup().get();
        tap(poor.findViewById(R.id.tv_integer_num));
        // Below ten thousand there is no whole ten thousand to draw, so a toast shows and the
        // field stays empty.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(poor, R.id.edit_withdraw_amount));
    }

    @Test
    public void rechargeOpensThePaymentUrl() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("num", "0.00")).setup().get();
        // Picks a preset amount button instead of typing an amount.
        tap(recharge.findViewById(R.id.tv_num_5000));
        RecyclerView methods = recharge.findViewById(R.id.recyclerPay);
        // Child 1 is the second payment method row, and it must be laid out to be clicked.
        methods.getChildAt(1).performClick();
        tap(recharge.findViewById(R.id.tv_recharge));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmButton).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        StandIn.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        String url = pay.getDataString();
        // StandIn.start() returns the base the recharge address is built on. It is percent-encoded
        // because it sits inside the url query parameter, followed by the recharge id.
        assertTrue(url, url.startsWith("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(StandIn.start() + "pay/recharge?id=")));
    }
}
