/*
 * Starts OrderTraceActivity with a PH order number in the id extra and checks its trace rows once
 * all three are laid out. Rows come newest first, so child 0 is the 已发货 step with the delivery
 * icon and child 2 is the 未审核 step with the created icon. Icons are compared by the resource id
 * each drawable was built from.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trace of a distribution order, newest step first with the current-step icon. */
@RunWith(RobolectricTestRunner.class)
public class OrderTraceActivityTest {

    @Test
    public void stepsNewestFirst() {
        StandIn.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTraceActivity.class)
                .putExtra("id", "PH202612040005");
        OrderTraceActivity trace = Robolectric.buildActivity(OrderTraceActivity.class, intent).setup().get();
        RecyclerView steps = trace.findViewById(R.id.recyclerTrace);
        StandIn.waitFor(() -> steps.getChildCount() == 3);
        assertEquals("单号：PH202612040005", ((TextView) trace.findViewById(R.id.tvNum)).getText().toString());
        View first = steps.getChildAt(0);
        View last = steps.getChildAt(2);
        assertEquals("已发货", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.mipmap.trace_deliver_icon,
                shadowOf(((ImageView) first.findViewById(R.id.iv_status2)).getDrawable()).getCreatedFromResId());
        assertEquals("未审核", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.mipmap.trace_created_icon2,
                shadowOf(((ImageView) last.findViewById(R.id.iv_status2)).getDrawable()).getCreatedFromResId());
        // The oldest row, at the bottom, hides its connector line.
        assertEquals(View.GONE, last.findViewById(R.id.line).getVisibility());
    }
}
