/*
 * Tests ValidityPeriodActivity through its list, its batch popup and its dialogs. Records are
 * seeded directly through RestCreator's saveValidPeriod by save, which builds the batches JSON,
 * and day supplies dates relative to the day the test runs. open builds the screen through a kept
 * controller and waits for rows, and close in @After destroys it so the next test's scan events do
 * not reach it. Rows are found by product name with row, the popup is the application's latest
 * PopupWindow, and searches are sent as the search key action.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Validity dates: the list with its filters and totals, editing a goods' batches, deleting the last
 * batch, and the status each batch gets from its remaining days, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidityPeriodTest {

    /**
     * Casts the found view to TextView, so the id must belong to a TextView under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Formats today plus offset days as year-month-day with Locale.US, so the digits do not depend
     * on the default locale; day(-2) is two days ago and day(300) is 300 days ahead.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Gives a goods one record with these batches, as saving in the app does. */
    static void save(String goodsCode, String... expiries) {
        // Builds a JSON array with one object per expiry, each produced yesterday with stock 5. A
        // comma goes before every object but the first, because a length of 1 means only the
        // opening bracket has been written; two expiries give two objects joined by one comma.
        StringBuilder data = new StringBuilder("[");
        for (String expiry : expiries) {
            data.append(data.length() > 1 ? "," : "").append("{\"fproducedate\":\"").append(day(-1))
                    .append("\",\"fexpiracy\":\"").append(expiry).append("\",\"stock\":5}");
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Sends the request with the logged-in token, so every caller logs in before saving.
        params.put("token", MyApplication.getToken());
        params.put("orders_id", "0");
        params.put("goods_code", goodsCode);
        params.put("data", data.append("]").toString());
        // blockingFirst waits for the response on the test thread, and a code other than 1 fails
        // the test before the screen opens.
        assertEquals(1, RestCreator.getRxRestService().saveValidPeriod(params).blockingFirst().getCode());
    }

    private ActivityController<ValidityPeriodActivity> controller;

    /** Closes the screen, so that it no longer takes the scans of the next test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    ValidityPeriodActivity open() {
        // Keeps the controller in the field so that close can end this screen; every test calls
        // open, so close always has a controller.
        controller = Robolectric.buildActivity(ValidityPeriodActivity.class).setup();
        ValidityPeriodActivity screen = controller.get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Waits for at least one row, so open needs a list that has data.
        StandIn.waitFor(() -> rows.getChildCount() > 0);
        return screen;
    }

    static View row(ValidityPeriodActivity screen, String title) {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Only laid-out children are searched, so a goods outside the visible rows returns null
        // just like one that is missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_product_name).equals(title)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Searches as the search box's action key does. */
    static void search(ValidityPeriodActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static PopupWindow popup() {
        // Each test reads the batch popup through this after a click or scan opens it; before any
        // popup is shown the result is null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void searchAndCategoryFilterReloadListAndTotals() {
        StandIn.login();
        ValidityPeriodActivity screen = open();
        View root = screen.getWindow().getDecorView();
        search(screen, "苏打");
        StandIn.waitFor(() -> row(screen, "苏打饼干") != null);
        screen.findViewById(R.id.spinner_category).performClick();
        // The third tag must read 日用品, and picking it must leave no rows with both totals at zero.
        ViewGroup tags = ShadowDialog.getLatestDialog().findViewById(R.id.tag_flow_layout);
        assertEquals("日用品", ((TextView) tags.getChildAt(2)).getText().toString());
        tags.getChildAt(2).performClick();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        StandIn.waitFor(() -> rows.getChildCount() == 0);
        assertEquals("日用品", text(root, R.id.tv_category_text));
        assertEquals("正常: 0", text(root, R.id.tv_normal_count));
        assertEquals("过期: 0", text(root, R.id.tv_expired_count));
    }

    @Test
    public void scannedGoodsGetsABatchWithExpiryFromShelfLife() {
        StandIn.login();
        ValidityPeriodActivity screen = open();
        // Sends the scan as an EventBus event naming ValidityPeriodActivity and SCAN_RESULT, with
        // the barcode, rather than through a scanner.
        EventBus.getDefault().post(new Utils._Event("ValidityPeriodActivity", "SCAN_RESULT", "6901000000066"));
        StandIn.waitFor(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        RecyclerView batches = content.findViewById(R.id.rv_batch_list);
        StandIn.waitFor(() -> batches.getChildCount() == 1);
        // Opens the production-date picker; choosing its first date and confirming sets the expiry
        // from the goods' shelf life, which here lands exactly one year after the chosen date.
        batches.getChildAt(0).findViewById(R.id.tv_production_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView dates = picker.findViewById(R.id.rv_product_date);
        StandIn.waitFor(() -> dates.getChildCount() > 0);
        assertEquals("2026-12-01", text(dates.getChildAt(0), R.id.tv_date));
        dates.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        StandIn.waitFor(() -> text(batches.getChildAt(0), R.id.tv_expiry_date).equals("2027-12-01"));
        NumberInputEditText quantity = batches.getChildAt(0).findViewById(R.id.et_batch_quantity);
        quantity.setText("6");
        // The DONE editor action follows setText the way a key press would, and the saved batch
        // must then show stock 6.
        quantity.onEditorAction(quantity, EditorInfo.IME_ACTION_DONE, null);

        content.findViewById(R.id.btn_save).performClick();
        // Saving asks for confirmation, and the popup closes only after the save is handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !popup().isShowing());
        // Searching reloads the list, so the new batch is read back from the saved record rather
        // than from the popup.
        search(screen, "纯净水");
        StandIn.waitFor(() -> row(screen, "纯净水1.5L") != null);
        RecyclerView saved = row(screen, "纯净水1.5L").findViewById(R.id.batch_recycler_view);
        StandIn.waitFor(() -> saved.getChildCount() == 1);
        assertEquals("批次库存: 6", text(saved.getChildAt(0), R.id.tv_stock));
    }

    @Test
    public void deletingTheLastBatchDeletesTheRecord() {
        StandIn.login();
        // Seeds goods 100002 with a single batch expiring 300 days ahead, so deleting that batch
        // leaves the record with none.
        save("100002", day(300));
        ValidityPeriodActivity screen = open();
        StandIn.waitFor(() -> row(screen, "夹心饼干") != null);
        row(screen, "夹心饼干").performClick();
        RecyclerView batches = popup().getContentView().findViewById(R.id.rv_batch_list);
        StandIn.waitFor(() -> batches.getChildCount() == 1);
        batches.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> !popup().isShowing());
        // The row disappears only after the list reloads, so the wait has to come before
        // assertNull.
        StandIn.waitFor(() -> row(screen, "夹心饼干") == null);
        assertNull(row(screen, "夹心饼干"));
    }

    @Test
    public void batchStatusFollowsRemainingShareOfShelfLife() {
        StandIn.login();
        // Seeds batches with 200, 100 and 30 days left and one two days past; as the labels
        // assert, they fall one each under 正常, 1/3, 1/5 and 过期.
        save("100003", day(200), day(100), day(30), day(-2));
        ValidityPeriodActivity screen = open();
        StandIn.waitFor(() -> row(screen, "水果硬糖") != null);
        ViewGroup labels = row(screen, "水果硬糖").findViewById(R.id.status_container);
        // One label for each status present, with its batch count in brackets.
        assertEquals(4, labels.getChildCount());
        assertEquals("正常(1)", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("1/3(1)", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals("1/5(1)", ((TextView) labels.getChildAt(2)).getText().toString());
        assertEquals("过期(1)", ((TextView) labels.getChildAt(3)).getText().toString());
    }
}
