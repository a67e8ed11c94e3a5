/*
 * Tests the home tab inside MainActivity against the data StandIn seeds, as listed above. setUp
 * starts StandIn, logs in, and sets the Android ID to pda-0001 before MainActivity is built. It
 * then waits until the award and hot lists hold rows, so every test starts with the tab loaded.
 * Tests read the fragment's fields directly and click rows found through
 * findViewHolderForAdapterPosition. They then check view state, the static SortFragmentModel
 * fields, stored preferences, or Intents Robolectric recorded. StandIn.waitFor covers each
 * asynchronous arrival.
 */
package com.welrerel.keduo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.Home.OftenBuyListActivity;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.SearchActivity;
import com.welrerel.keduo.ui.dialog.AppUpdateDialog;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab of MainActivity against the stand-in (seed data: 3 hot goods, 3 reward activities of
 * which one not started, bought/browsed categories, an unread notice, PDA device pda-0001).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.login();
        // Set before MainActivity is built, so the device id the app reads already matches
        // pda-0001.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "pda-0001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tag must match the one MainActivity uses when adding the fragment, or home is null.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Both lists must be non-empty because later tests click their rows without waiting for
        // data.
        StandIn.waitFor(() -> home.awardRecycler.getAdapter().getItemCount() > 0
                && home.hotsContainer.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeShowsTheStandInData() {
        assertEquals(2, home.banner.getRealCount());
        assertEquals(1, home.boughtBrowse.getAdapter().getItemCount());
        assertEquals(3, home.hotsContainer.getAdapter().getItemCount());
        assertEquals(3, home.awardRecycler.getAdapter().getItemCount());
        assertEquals("进货奖励", home.giftName.getText().toString());
        // Four goods and the "more" tile in each strip.
        assertEquals(5, home.lowPriceRecycle.getAdapter().getItemCount());
        // This strip is expected to hold four items.
        assertEquals(4, home.lv_lowPriceRecycle.getAdapter().getItemCount());
        // The activity not yet started counts down; a running one does not.
        StandIn.waitFor(() -> home.awardRecycler.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, row(home.awardRecycler, 2).findViewById(R.id.tvCount).getVisibility());
        assertEquals(View.GONE, row(home.awardRecycler, 0).findViewById(R.id.tvCount).getVisibility());

        // Each of these waits covers data arriving separately: the unread-notice marker, the
        // isActive flag stored in DistributionOrderActivity's preferences, and the update dialog.
        StandIn.waitFor(() -> home.tvRedv.getVisibility() == View.VISIBLE);
        StandIn.waitFor(() -> "1".equals(activity.getSharedPreferences(DistributionOrderActivity.SharedPreferencesName,
                Context.MODE_PRIVATE).getString(DistributionOrderActivity.isActive, null)));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A pull (autoRefresh runs the same path as the user's pull) reloads the home data.
     */
    @Test
    public void pullToRefreshReloadsTheHomeData() {
        // Clearing the name first means the wait below can pass only if the refresh refilled it,
        // not the earlier load.
        home.giftName.setText("");
        assertTrue(home.mSmartRefreshLayout.autoRefresh());
        StandIn.waitFor(() -> "进货奖励".equals(home.giftName.getText().toString())
                && home.mSmartRefreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void activitySearchFiltersTheRewardActivities() {
        home.etSearchActivity.setText("可乐");
        // Setting text alone does not filter; the search editor action triggers it, leaving one
        // activity.
        home.etSearchActivity.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> home.awardRecycler.getAdapter().getItemCount() == 1);
    }

    @Test
    public void homeOpensTheCategoryTabTheDetailTheOftenBoughtListAndSearch() {
        StandIn.waitFor(() -> home.awardRecycler.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first award row switches to SortFragment and hides home, setting
        // SortFragmentModel.isGIFT and itemType 1.
        row(home.awardRecycler, 0).performClick();
        StandIn.waitFor(() -> {
            Fragment sort = activity.getSupportFragmentManager().findFragmentByTag("SortFragment");
            return sort != null && !sort.isHidden() && home.isHidden();
        });
        assertTrue(SortFragmentModel.isGIFT);
        assertEquals(1, SortFragmentModel.itemType);

        // boughtBrowse nests lists: an outer "recycler" of pages, each holding an inner "recycler"
        // of cells, found by the same id from the row's scope.
        RecyclerView pages = home.boughtBrowse.findViewById(R.id.recycler);
        StandIn.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        RecyclerView cells = row(pages, 0).findViewById(R.id.recycler);
        StandIn.waitFor(() -> cells.findViewHolderForAdapterPosition(0) != null);
        row(cells, 0).performClick();
        // A category cell sets itemType to 4.
        assertEquals(4, SortFragmentModel.itemType);

        row(home.hotsContainer.<RecyclerView>findViewById(R.id.recycler), 0).performClick();
        // getNextStartedActivity removes the Intent it returns, so each later check sees only the
        // newest start.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailDialog.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra(ProductDetailDialog.ID));

        home.boughtBrowse.findViewById(R.id.intoOftenButList).performClick();
        assertEquals(OftenBuyListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        home.intoSearch.performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns a NullPointerException-prone itemView when the position is not laid out, hence the
     * waits before each call.
     */
    private static View row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
