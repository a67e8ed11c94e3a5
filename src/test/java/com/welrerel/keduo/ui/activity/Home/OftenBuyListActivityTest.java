/*
 * Drives OftenBuyListActivity under Robolectric against the REST service. Each test sets up server
 * state through RestCreator calls, opens the screen on a chosen page with the "index" extra, and
 * then uses settle to wait until the list on that page matches what history reads back from the
 * server. list finds a page's RecyclerView by its fragment's STATUS argument, so callers look it
 * up again inside each settle rather than holding on to it. StandIn.login runs before each test,
 * ahead of any service call.
 */
package com.welrerel.keduo.ui.activity.Home;

import static com.welrerel.keduo.ui.fragment.CartScreens.count;
import static com.welrerel.keduo.ui.fragment.CartScreens.params;
import static com.welrerel.keduo.ui.fragment.CartScreens.row;
import static com.welrerel.keduo.ui.fragment.CartScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.kizilibrary.bean.oftenBuy.ListBuy;
import com.example.kizilibrary.net.RestCreator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.fragment.oftenBuyFragment.OftenBuyFragment;

import java.util.List;
import java.util.Objects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OftenBuyListActivityTest {

    @Before
    public void logIn() {
        StandIn.login();
    }

    /**
     * Reads one page of a list straight from the service. Type "1" is checked against the
     * favourites page and type "2" against the often-bought tab. blockingFirst waits for the first
     * emission, so the result is the server's state at the moment of the call.
     */
    private static List<ListBuy> history(String type, int page) {
        return RestCreator.getRxRestService().getOftenBuyData(params("type", type, "page", String.valueOf(page)))
                .blockingFirst().getData().getList();
    }

    /**
     * The "index" extra picks the opening page: 2 for favourites and 1 for the browsed list.
     * setup() takes the activity through create, start and resume before returning it.
     */
    private static OftenBuyListActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OftenBuyListActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(OftenBuyListActivity.class, intent).setup().get();
    }

    /** The list of the page showing favourites (status null) or OftenBuyFragment's status. */
    private static RecyclerView list(OftenBuyListActivity screen, String status) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The favourites page has either no STATUS argument or no arguments at all, and both
            // cases map to null, so asking for status null matches it.
            String pageStatus = page.getArguments() == null ? null : page.getArguments().getString("STATUS");
            // Pages with no view yet are skipped, so this returns null until the matching page has
            // been laid out.
            if (page.getView() != null && Objects.equals(status, pageStatus)) {
                // The two kinds of page use different RecyclerView ids, chosen by whether a status
                // was asked for.
                return page.getView().findViewById(status == null ? R.id.recycler : R.id.mRecyclerView);
            }
        }
        return null;
    }

    /**
     * Opened on the favourites (index 2): a favourite's slide-delete takes it off the favourites
     * and out of the list; the often-bought tab lists the goods of the store's purchase requests.
     */
    @Test
    public void favouritesDeleteAndOftenBought() {
        // Liking each current favourite again clears it. The count of 2 awaited below holds only
        // if like toggles, which leaves exactly goods 5 and 3.
        for (ListBuy liked : history("1", 1)) {
            RestCreator.getRxRestService().like(params("id", liked.getGoods_id())).blockingFirst();
        }
        // Goods 3 is liked last. The delete below removes row 0 and leaves goods 5, so the newest
        // favourite is listed first.
        RestCreator.getRxRestService().like(params("id", "5")).blockingFirst();
        RestCreator.getRxRestService().like(params("id", "3")).blockingFirst();

        OftenBuyListActivity screen = open(2);
        settle(() -> count(list(screen, null)) == 2);
        RecyclerView likes = list(screen, null);
        assertEquals("水果硬糖", ((TextView) row(likes, 0).findViewById(R.id.tv_name)).getText().toString());

        // The slide-delete's button is clicked without a swipe gesture. The list must drop to one
        // row, and the server must keep only goods 5.
        row(likes, 0).findViewById(R.id.deleteContainer).performClick();
        settle(() -> count(likes) == 1);
        assertEquals("5", history("1", 1).get(0).getGoods_id());
        assertEquals(1, history("1", 1).size());

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(0);
        // ViewPager item 0 is the often-bought tab. Its expected size is read from the server
        // rather than fixed, so the check does not depend on how many purchase requests exist.
        int bought = history("2", 1).size();
        settle(() -> count(list(screen, OftenBuyFragment.OFTEN_BUY)) == bought);
    }

    /** The browsed list (goods opened last first) comes ten a page; pulling up loads the next page. */
    @Test
    public void browsedGoodsComePageByPage() {
        // Opening the detail of goods 1 to 12 records twelve browsed goods: ten fill the first
        // page and the remaining two arrive with the next one.
        for (int id = 1; id <= 12; id++) {
            RestCreator.getRxRestService().getDetail(params("id", String.valueOf(id))).blockingFirst();
        }
        OftenBuyListActivity screen = open(1);
        settle(() -> count(list(screen, OftenBuyFragment.HAVE_LOOKED)) == 10);
        // This cast holds only while the list's direct parent is the SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(screen, OftenBuyFragment.HAVE_LOOKED).getParent();
        // The initial load has to end before autoLoadMore is asserted true, since the layout
        // starts a load only from the idle None state.
        settle(() -> refresh.getState() == RefreshState.None);

        assertTrue(refresh.autoLoadMore());
        settle(() -> count(list(screen, OftenBuyFragment.HAVE_LOOKED)) == 12);
        // Row 0 is the goods opened last, id 12.
        assertEquals("卷纸10卷", ((TextView) row(list(screen, OftenBuyFragment.HAVE_LOOKED), 0)
                .findViewById(R.id.tv_name)).getText().toString());
    }
}
