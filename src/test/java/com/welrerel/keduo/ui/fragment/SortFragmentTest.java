/*
 * Drives the sort tab of MainActivity against the service behind RestCreator. Before each test,
 * open sets the cart quantity of goods 1, 5 and 7 to 0 and clicks the tab. It then uses settle to
 * run the main looper until the fragment exists and three goods rows show, and keeps the
 * fragment's root in view for all lookups. Tests tap categories, the third-level header, the sort
 * menu, a row's plus and minus, and the number pad. They then settle until the row's field or the
 * quantity read back with cartNum changes. Row readers go over attached children, so the tall
 * screen qualifier lets every row count.
 */
package com.welrerel.keduo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.goodDetail.DetailData;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SortFragmentTest {

    private View view;

    @Before
    public void open() {
        StandIn.login();
        // Runs before the tab opens, so each test starts from zero quantities whatever earlier
        // tests left. blockingFirst waits for each reply.
        for (String goodsId : new String[]{"1", "5", "7"}) {
            WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", MyApplication.getToken());
            params.put("goods_id", goodsId);
            params.put("num", "0");
            RestCreator.getRxRestService().addCart(params).blockingFirst();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab's click handler itself: Butter Knife's debouncer may still be held by an earlier test's tap
        main.onViewClicked(main.findViewById(R.id.tv_sort));
        // Looked up only once settle sees the tag, since getView on a null fragment would throw.
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("SortFragment") != null);
        view = main.getSupportFragmentManager().findFragmentByTag("SortFragment").getView();
        settle(() -> goodsNames().size() == 3);
    }

    /** Runs the main looper, frames included, until done holds. */
    private void settle(BooleanSupplier done) {
        // Wall-clock limit of ten seconds. Each round moves the looper's clock 50 ms ahead, so
        // delayed tasks run, and the condition is checked only after a round, never before the
        // first one.
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting");
    }

    private RecyclerView list(int id) {
        return view.findViewById(id);
    }

    private View row(int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row must be on screen or this throws.
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names(RecyclerView recycler, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private List<String> goodsNames() {
        return names(list(R.id.recyclerContent), R.id.tv_name);
    }

    private TextView field(int position) {
        return row(R.id.recyclerContent, position).findViewById(R.id.numEt);
    }

    /**
     * The quantity comes back as a string, so callers compare text such as "24".
     */
    private String cartNum(String goodsId) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("id", goodsId);
        DetailData detail = RestCreator.getRxRestService().getDetail(params).blockingFirst().getData();
        return detail.getCartNum();
    }

    /** Types digits on the number pad of a goods row's quantity field and confirms. */
    private void type(int position, String digits) {
        View numEt = field(position);
        // A single ACTION_UP on the field is what opens the pad, which is then fetched as the
        // latest dialog.
        numEt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        android.app.Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Button ids are looked up by name, so "72" clicks btn7, then btn2.
            pad.findViewById(view.getResources().getIdentifier("btn" + c, "id", view.getContext().getPackageName()))
                    .performClick();
        }
        pad.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void browseCategoryThirdLevelAndPriceOrder() {
        assertEquals(5, list(R.id.recyclerCategory).getAdapter().getItemCount());
        assertEquals("[苏打饼干, 可乐330ml, 饮用天然水550ml]", goodsNames().toString());

        // 食品: its first subcategory 休闲零食, the third level in the header, goods by price, highest first
        row(R.id.recyclerCategory, 3).findViewById(R.id.container).performClick();
        settle(() -> goodsNames().size() == 4);
        assertEquals("[牛奶软糖, 水果硬糖, 夹心饼干, 苏打饼干]", goodsNames().toString());
        // The third level sits in a RecyclerView inside the first row of the header list.
        RecyclerView page = row(R.id.smartHeader, 0).findViewById(R.id.recycler);
        assertEquals("[饼干, 糖果]", names(page, R.id.name).toString());

        // The second entry, 糖果, keeps only the two candies.
        page.getChildAt(1).performClick();
        settle(() -> goodsNames().size() == 2);
        assertEquals("[牛奶软糖, 水果硬糖]", goodsNames().toString());

        // Opens the sort menu. Its second entry reverses the price order, so the cheaper 水果硬糖
        // moves first.
        view.findViewById(R.id.switchMenuContainer).performClick();
        settle(() -> list(R.id.downMenu).getChildCount() == 2);
        row(R.id.downMenu, 1).findViewById(R.id.container).performClick();
        settle(() -> goodsNames().get(0).equals("水果硬糖"));
        assertEquals("[水果硬糖, 牛奶软糖]", goodsNames().toString());
    }

    @Test
    public void rowPlusMinusAndTypedAmount() {
        // 饮用天然水550ml, qpc 24
        row(R.id.recyclerContent, 2).findViewById(R.id.addTv).performClick();
        settle(() -> field(2).getText().toString().equals("24"));
        assertEquals("已订1件", ((TextView) row(R.id.recyclerContent, 2).findViewById(R.id.tv_subscribed)).getText());
        assertEquals("24", cartNum("5"));

        // 72 is three whole packs, so it is kept as typed.
        type(2, "72");
        settle(() -> field(2).getText().toString().equals("72") && "72".equals(cartNum("5")));

        // Minus takes off one pack: 72 becomes 48.
        row(R.id.recyclerContent, 2).findViewById(R.id.reduceTv).performClick();
        settle(() -> field(2).getText().toString().equals("48"));
        assertEquals("48", cartNum("5"));
    }

    @Test
    public void typedAmountRoundsToThePackSize() {
        // 可乐330ml, qpc 24: the remainder below half a pack is dropped, from half up a pack is added,
        // and a pack rounded up past 9999 is taken off again
        type(1, "30");
        settle(() -> "24".equals(cartNum("7")));
        // 36 is one pack plus 12, exactly half, so it rounds up to 48.
        type(1, "36");
        settle(() -> "48".equals(cartNum("7")));
        // 9998 is 416 packs (9984) plus 14. Rounding up gives 10008, which is past 9999, so one
        // pack comes off again and 9984 stays.
        type(1, "9998");
        settle(() -> "9984".equals(cartNum("7")));
        assertEquals("9984", field(1).getText().toString());
    }

    @Test
    public void amountBelowHalfAPackBecomesOnePackAndZeroHidesTheField() {
        // 苏打饼干, qpc 24: 5 rounds to 0, which the stepper turns into 1, sent as one whole pack
        type(0, "5");
        settle(() -> "24".equals(cartNum("1")));
        assertEquals("输入数量非规格整数倍，已增进为规格数对应数量", ShadowToast.getTextOfLatestToast());
        settle(() -> field(0).getText().toString().equals("24"));

        // Minus from one pack reaches 0, which hides the field and the minus button and leaves
        // plus visible.
        row(R.id.recyclerContent, 0).findViewById(R.id.reduceTv).performClick();
        settle(() -> field(0).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(R.id.recyclerContent, 0).findViewById(R.id.reduceTv).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.recyclerContent, 0).findViewById(R.id.addTv).getVisibility());
        assertEquals("0", cartNum("1"));
    }
}
