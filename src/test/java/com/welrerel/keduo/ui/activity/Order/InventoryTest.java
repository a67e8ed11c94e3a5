/*
 * Tests stock checks across four screens: the saved list, the count screen
 * InventoryDetailActivity, the sent check and the catalogue manager. The count screen is built
 * through newCount, which keeps its controller so the @After step can destroy it. Scans reach a
 * count either as typed codes submitted with the done action or as EventBus events. After a screen
 * finishes, results are checked by calling the REST service directly with params, which puts the
 * login token in every request.
 */
package com.welrerel.keduo.ui.activity.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.kizilibrary.bean.CatalogItem;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationBean;
import com.example.kizilibrary.bean.productRegistration.ProductRegistrationDetail;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.welrerel.keduo.ui.dialog.ImportInventoryDialog;
import com.welrerel.keduo.util.Utils;

import java.time.Duration;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stock checks: the saved list, counting with scans and an imported catalogue, a sent check, and the
 * count catalogue screen, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    /**
     * Reads the TextView with this id under root. It fails with an exception if the id is absent
     * or the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds request parameters from key, value pairs after the token. For example,
     * params("status", "0", "page", "1") gives token, status=0 and page=1, and with no pairs only
     * the token is sent. Pairs must come in twos, or pairs[i + 1] runs past the end of the array.
     */
    static WeakHashMap<String, String> params(String... pairs) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", MyApplication.getToken());
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Set only by newCount, so tests that never open a count leave it null and close skips it.
     */
    private ActivityController<InventoryDetailActivity> controller;

    /** Closes the count, so that it no longer takes the scans of the next test. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A new count (status "2"). */
    InventoryDetailActivity newCount() {
        // Id "0" goes with status "2" for a count that does not exist yet.
        Intent intent = new Intent().putExtra("status", "2").putExtra("id", "0");
        controller = Robolectric.buildActivity(InventoryDetailActivity.class, intent).setup();
        return controller.get();
    }

    static void type(InventoryDetailActivity count, String code) {
        NumberInputEditText et = count.findViewById(R.id.et);
        et.setText(code);
        // The IME done action with an Enter key-up event submits the typed code the way a keyboard
        // would.
        et.onEditorAction(et, EditorInfo.IME_ACTION_DONE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void savedCheckOpensItsCountAndNewCountStarts() {
        StandIn.login();
        InventoryActivity list = Robolectric.buildActivity(InventoryActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // getItem(0) must return the fragment the pager actually shows, since the test waits for
        // that fragment's view and rows.
        Fragment saved = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        StandIn.waitFor(() -> saved.getView() != null
                && ((RecyclerView) saved.getView().findViewById(R.id.mRecyclerView)).getChildCount() > 0);
        RecyclerView rows = saved.getView().findViewById(R.id.mRecyclerView);
        // The last laid-out row is expected to be check PD202612100001, with a profit of -2.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("PD202612100001", text(last, R.id.tv_order_num));
        assertEquals("-2", text(last, R.id.tv_profit_num));
        last.findViewById(R.id.tv_detail).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(InventoryDetailActivity.class.getName(), open.getComponent().getClassName());
        // A saved check opens the detail with status "0" and its own id, while tv_right starts a
        // new count with status "2".
        assertEquals("0", open.getStringExtra("status"));
        assertEquals("1", open.getStringExtra("id"));

        list.findViewById(R.id.tv_right).performClick();
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("status"));
    }

    @Test
    public void importedCatalogueIsCountedAndSaved() {
        StandIn.login();
        InventoryDetailActivity count = newCount();
        count.findViewById(R.id.tv_dao_ru).performClick();
        // The import dialog comes up asynchronously, so the test waits until the latest dialog is
        // an ImportInventoryDialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImportInventoryDialog);
        RecyclerView catalogues = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_inventory_list);
        // Child 1 is the second catalogue, 零食区; importing it gives the count exactly two goods.
        StandIn.waitFor(() -> catalogues.getChildCount() > 1);
        View snacks = catalogues.getChildAt(1);
        assertEquals("目录名称：零食区", text(snacks, R.id.tv_inventory_name));
        snacks.findViewById(R.id.btn_import).performClick();
        RecyclerView counted = count.findViewById(R.id.recycler);
        StandIn.waitFor(() -> counted.getAdapter().getItemCount() == 2);

        // One typed scan of this code sets the first counted row to 24 and shows its code
        // 代码100001.
        type(count, "6901000000011");
        StandIn.waitFor(() -> text(counted.getChildAt(0), R.id.et_num).equals("24"));
        assertEquals("代码100001", text(counted.getChildAt(0), R.id.tv_code));

        count.findViewById(R.id.tvPost).performClick();
        // tv_save in the post dialog saves the count, after which the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        StandIn.waitFor(count::isFinishing);
        // Reads page 1 of status "0" checks from the service and takes the first entry as the
        // check just saved. Its detail must show 2 goods and an actual count of 24.
        List<ProductRegistrationBean.ListsBean> saved = RestCreator.getRxRestService()
                .getStockCheckOrderList(params("status", "0", "page", "1")).blockingFirst().getData().getLists();
        ProductRegistrationDetail check = RestCreator.getRxRestService()
                .stockCheckOrderByNum(params("id", saved.get(0).getId())).blockingFirst().getData();
        assertEquals("2", check.getInfo().getTotal_goods());
        assertEquals("24", check.getInfo().getActual_num());
    }

    @Test
    public void scanAddsCaseQuantityAndShowsDifference() {
        StandIn.login();
        InventoryDetailActivity count = newCount();
        type(count, "6901000000011");
        RecyclerView counted = count.findViewById(R.id.recycler);
        StandIn.waitFor(() -> counted.getChildCount() == 1);
        // The second scan arrives as an EventBus event addressed to this screen rather than as a
        // typed code. Both paths add to the same row, 24 then 48, and the list keeps one row.
        EventBus.getDefault().post(new Utils._Event("InventoryDetailActivity", "SCAN_RESULT", "6901000000011"));
        StandIn.waitFor(() -> text(counted.getChildAt(0), R.id.et_num).equals("48"));
        assertEquals(1, counted.getAdapter().getItemCount());
        // At a count of 48 the row's difference reads -72, and the header total must match it.
        assertEquals("盈亏数量：-72", text(counted.getChildAt(0), R.id.tv_different_num));
        // The header total is read only after the main looper's clock moves on 100 ms, so work
        // posted with a delay up to that has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("总盈亏数：-72", count.tvDifferentNum.getText().toString());
    }

    @Test
    public void sentCheckShowsItsTotals() {
        StandIn.login();
        // Status "1" with id "2" opens a sent check on the send screen.
        Intent intent = new Intent().putExtra("status", "1").putExtra("id", "2");
        InventoryDetailSendActivity sent = Robolectric.buildActivity(InventoryDetailSendActivity.class, intent).setup().get();
        RecyclerView lines = sent.findViewById(R.id.recycler);
        // Waits for both lines in the adapter and at least one laid-out row before reading the
        // header and row 0.
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("2", sent.tvItemNum.getText().toString());
        assertEquals("278", sent.tvActualNum.getText().toString());
        assertEquals("-2", sent.tvDifferentNum.getText().toString());
        // Header totals are 2 goods, 278 counted, a difference of -2 and money 2.08.
        assertEquals("2.08", sent.tvMoney.getText().toString());
        assertEquals("盘点数量：42个", text(lines.getChildAt(0), R.id.tv_actual_num));
    }

    @Test
    public void tickedGoodsBecomeACatalogue() {
        StandIn.login();
        InventoryManageActivity manage = Robolectric.buildActivity(InventoryManageActivity.class).setup().get();
        RecyclerView goods = manage.findViewById(R.id.recycler_inventory);
        StandIn.waitFor(() -> goods.getChildCount() > 0);
        RecyclerView tree = manage.findViewById(R.id.recycler_category);
        // The category tree's first two rows are 食品 and then 休闲零食.
        assertEquals("食品", text(tree.getChildAt(0), R.id.tv_category_name));
        assertEquals("休闲零食", text(tree.getChildAt(1), R.id.tv_category_name));
        // Ticking the first goods row sets the selected total to 1.
        goods.getChildAt(0).findViewById(R.id.cb_product_select).performClick();
        assertEquals("1", text(manage.getWindow().getDecorView(), R.id.tv_total_items));

        manage.findViewById(R.id.btn_end_inventory).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_inventory_name)).setText("收银台");
        // The name typed into et_inventory_name before confirming becomes the new catalogue's
        // title.
        confirm.findViewById(R.id.btn_confirm).performClick();
        StandIn.waitFor(manage::isFinishing);
        List<CatalogItem> catalogues = RestCreator.getRxRestService().getCatalogList(params()).blockingFirst().getData().getLists();
        // The catalogue list is read back from the service, and its last entry is taken as the one
        // just made, holding 1 goods.
        CatalogItem made = catalogues.get(catalogues.size() - 1);
        assertEquals("收银台", made.getTitle());
        assertEquals("1", made.getTotal_goods());
        // Adding this catalogue must leave at least three in the list.
        assertTrue(catalogues.size() >= 3);
    }
}
