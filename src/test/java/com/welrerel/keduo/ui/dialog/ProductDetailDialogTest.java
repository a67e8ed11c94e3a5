/*
 * Drives the product-detail screen for goods id 6 from start to finish under Robolectric. It
 * checks both what the views show and what the backend reports afterwards, using the same
 * RestCreator service the app uses. Before any view is built, the test posts an addCart of goods 6
 * with num 0 and reads the current favourite flag, so later expectations are written against that
 * starting point. Each user action is a performClick followed by settle, which runs the main
 * looper until the expected view state appears. A direct detail() call then confirms the
 * server-side effect, and a static callback collects what the dialog reports for each cart change.
 */
package com.welrerel.keduo.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.kizilibrary.bean.goodDetail.DetailData;
import com.example.kizilibrary.net.RestCreator;
import com.github.chrisbanes.photoview.PhotoView;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailDialogTest {

    /**
     * Advances the main looper in 50 ms steps of virtual time and checks done after each step. The
     * 10 second deadline is measured with System.currentTimeMillis, so it bounds real elapsed
     * time, not idled looper time. Unlike CartScreens.settle it does not sleep between steps.
     */
    private void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Reached only when done never held before the wall-clock deadline.
        throw new AssertionError("timed out waiting");
    }

    /**
     * Reads goods data straight from the backend with the logged-in token, so assertions compare
     * against server state rather than the screen. blockingFirst holds the test thread until the
     * first emission, and a service error surfaces here as an exception.
     */
    private DetailData detail(String id) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("id", id);
        return RestCreator.getRxRestService().getDetail(params).blockingFirst().getData();
    }

    /**
     * Fails with a ClassCastException if id is not a TextView, and a NullPointerException if root
     * lacks it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailLikeAddShelfAndCartShortcut() {
        // Must come first: the token read into params below comes from this login.
        StandIn.login();
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("goods_id", "6");
        params.put("num", "0");
        // The "12" expected after the first add-cart tap depends on the cart quantity this call
        // leaves.
        RestCreator.getRxRestService().addCart(params).blockingFirst();
        // The flag is expected to become 1 - liked after one tap, so the test relies on it being 0
        // or 1.
        int liked = detail("6").getIs_favorites();
        List<String> results = new ArrayList<>();
        // setCallback is static and outlives this dialog; each reported value lands in results,
        // which must read "[0, 0]" after the two cart changes below.
        ProductDetailDialog.setCallback(results::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailDialog.class)
                .putExtra(ProductDetailDialog.ID, "6");
        // setup() runs create, start and resume, but the detail loads asynchronously, hence the
        // wait below.
        ProductDetailDialog dialog = Robolectric.buildActivity(ProductDetailDialog.class, intent).setup().get();
        View root = dialog.getWindow().getDecorView();
        // A price of 1.60 is taken as the sign that the detail is bound; the assertions right
        // after expect the rest of the page filled by then.
        settle(() -> text(root, R.id.tv_price).equals("1.60"));

        assertEquals("全店月总销量 60", text(root, R.id.tv_yue_tatol));
        assertEquals("1/1", text(root, R.id.tv_idx));
        assertEquals(11, ((RecyclerView) root.findViewById(R.id.recyclerParams)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.recycler_product_date)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_act).getVisibility());
        assertEquals("下架", text(root, R.id.tv_put_on_shelves));

        // The banner's ViewPager2 holds its pages in an internal RecyclerView, its first child.
        // Tapping the first page opens the preview pager mVp with one PhotoView, matching the
        // "1/1" index.
        RecyclerView images = (RecyclerView) ((Banner) root.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        settle(() -> images.getChildCount() > 0);
        images.getChildAt(0).performClick();
        ViewPager preview = root.findViewById(R.id.mVp);
        settle(() -> preview.getChildCount() == 1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(preview.getChildAt(0) instanceof PhotoView);

        ImageView like = root.findViewById(R.id.iv_like);
        root.findViewById(R.id.like_container).performClick();
        // The expected icon is chosen from the starting flag: like when it was 0, un_like
        // otherwise.
        int icon = liked == 0 ? R.mipmap.like : R.mipmap.un_like;
        settle(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == icon);
        assertEquals(1 - liked, detail("6").getIs_favorites());

        // The add-cart button hides itself and shows the quantity controls at 12. One plus raises
        // that to 24, and each change fires the callback once.
        root.findViewById(R.id.tv_add_cart).performClick();
        settle(() -> root.findViewById(R.id.layout_add_action).getVisibility() == View.VISIBLE);
        assertEquals("12", text(root, R.id.numEt));
        assertEquals(View.GONE, root.findViewById(R.id.tv_add_cart).getVisibility());
        root.findViewById(R.id.addTv).performClick();
        settle(() -> text(root, R.id.tv_jinhuo_price).equals("预计活动价:￥1.60"));
        assertEquals("24", text(root, R.id.numEt));
        assertEquals("已订2件", text(root, R.id.tv_subscribed));
        assertEquals("[0, 0]", results.toString());
        assertEquals("24", detail("6").getCartNum());

        root.findViewById(R.id.tv_put_on_shelves).performClick();
        // The shelf toggle asks first; confirming the latest AlertDialog sends the change, after
        // which the label flips and the server state reads the label's former text.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirmButton).performClick();
        settle(() -> text(root, R.id.tv_put_on_shelves).equals("上架"));
        assertEquals("下架", detail("6").getState());

        // Entering the cart finishes the dialog and leaves goods_id "6" in the "data" preferences.
        root.findViewById(R.id.intoCartRel).performClick();
        settle(dialog::isFinishing);
        assertEquals("6", dialog.getSharedPreferences("data", Context.MODE_PRIVATE).getString("goods_id", ""));
    }
}
