/*
 * Drives SearchActivity through its view fields after StandIn.start and login in setUp. The open
 * helper puts an optional keyword in SEARCH_KEY and returns only once the hot list has children,
 * so each test starts from a loaded screen. The panel that is visible tells the state:
 * initContainer before a search, mSmartRefreshLayout with results, and nullContainer when nothing
 * matches.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.welrerel.keduo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen against the stand-in's goods (two biscuits hold "饼干"; barcode 6901000000011 is
 * one of them).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.login();
    }

    private static SearchActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // A null key leaves the extra out, so the screen opens with no keyword.
        if (key != null) {
            intent.putExtra(SearchActivity.SEARCH_KEY, key);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The hot words serve as the load signal for every opening, with or without a keyword.
        StandIn.waitFor(() -> activity.flowHot.getChildCount() > 0);
        return activity;
    }

    @Test
    public void searchListsGoodsKeepsHistoryAndClearsIt() {
        SearchActivity search = open(null);
        search.et.setText("饼干");
        search.tvSearch.performClick();
        StandIn.waitFor(() -> search.resultRecycler.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, search.mSmartRefreshLayout.getVisibility());
        assertEquals(View.GONE, search.initContainer.getVisibility());

        // A scanned barcode comes in as the keyword; the earlier search is in the history.
        SearchActivity scanned = open("6901000000011");
        // The barcode matches one goods, against the two matched by the keyword before.
        StandIn.waitFor(() -> scanned.resultRecycler.getAdapter().getItemCount() == 1);
        StandIn.waitFor(() -> scanned.flowHistory.getChildCount() > 0);
        // The wait expects zero children, because the history empties only after the click is
        // handled.
        scanned.ivClearHistory.performClick();
        StandIn.waitFor(() -> scanned.flowHistory.getChildCount() == 0);
    }

    @Test
    public void aKeywordWithoutGoodsShowsTheEmptyPanel() {
        SearchActivity search = open("没有这种商品");
        StandIn.waitFor(() -> search.nullContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.mSmartRefreshLayout.getVisibility());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchActivity search = open(null);
        // Clicking with the box untouched must show the toast and leave the start panel in place,
        // with the empty panel still hidden.
        search.tvSearch.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.initContainer.getVisibility());
        assertEquals(View.GONE, search.nullContainer.getVisibility());
    }
}
