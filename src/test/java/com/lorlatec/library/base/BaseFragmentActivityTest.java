/*
 * Builds a small BaseFragmentActivity subclass whose overrides only append to a list, then checks
 * the order in which the base calls them while the activity is created. It also checks that an
 * EventCenter posted on the default EventBus reaches onEventComing, and that destroying the
 * activity unregisters it. The expected list is compared whole, so any added or reordered call
 * fails the test.
 */
package com.lorlatec.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lorlatec.library.eventbus.EventCenter;
import com.lorlatec.library.utils.netstatus.AbNetUtils;
import com.welrerel.keduo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentActivityTest {

    /**
     * Extras, layout and EventBus come from onCreate; initView and initData run only after the
     * subclass's own onCreate (where BaseActivity binds its views), and a screen with no
     * subscriber method of its own still registers and gets EventCenter codes.
     */
    @Test
    public void initRunsAfterSubclassOnCreateAndEventsReachOnEventComing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id", "7");
        // setup() runs create, start and resume, so all four entries exist once it returns.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, intent).setup();
        Screen screen = controller.get();
        assertEquals(Arrays.asList("extras 7", "bound true", "initView true", "initData"), screen.calls);

        EventBus.getDefault().post(new EventCenter(10001));
        // Runs anything queued on the main looper, so delivery has happened before the fifth entry
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("event 10001", screen.calls.get(4));

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }

    /**
     * Public and static so that Robolectric can create it from the Intent.
     */
    public static class Screen extends BaseFragmentActivity {
        final List<String> calls = new ArrayList<>();
        private View text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, where the base sets the layout named by
            // getContentViewLayoutId.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // text1 is the TextView of simple_list_item_1, so it can be found only after
            // super.onCreate has set that layout.
            text = findViewById(android.R.id.text1);
            calls.add("bound " + (text != null));
        }

        @Override
        protected int getContentViewLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void getBundleExtras(Bundle extras) {
            calls.add("extras " + extras.getString("id"));
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Records whether the view bound in onCreate is already set, which shows that initView
            // runs after the subclass's onCreate body.
            calls.add("initView " + (text != null));
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("initData");
        }

        @Override
        protected View getLoadingTargetView() {
            return null;
        }

        @Override
        protected boolean isBindEventBus() {
            // Returning true makes the base register the activity on the default EventBus; the
            // test then expects it to be unregistered after destroy.
            return true;
        }

        @Override
        protected void onEventComing(EventCenter eventCenter) {
            calls.add("event " + eventCenter.getEventCode());
        }

        @Override
        protected void onNetworkConnected(AbNetUtils.NetType type) {
        }

        @Override
        protected void onNetworkDisConnected() {
        }

        @Override
        protected boolean toggleOverridePendingTransition() {
            return true;
        }

        @Override
        protected TransitionMode getOverridePendingTransitionMode() {
            return TransitionMode.RIGHT;
        }
    }
}
