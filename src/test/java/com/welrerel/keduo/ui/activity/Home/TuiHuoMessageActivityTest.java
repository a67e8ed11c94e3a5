package com.welrerel.keduo.ui.activity.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.dialog.ProductDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TuiHuoMessageActivityTest {

    @Test
    public void openingANoticeMarksItRead() {
        StandIn.login("13800000004", "123456");
        ActivityController<TuiHuoMessageActivity> controller = Robolectric.buildActivity(TuiHuoMessageActivity.class).setup();
        TuiHuoMessageActivity notices = controller.get();
        RecyclerView rows = notices.findViewById(R.id.recyclerMessage);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_red).getVisibility());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(notices).getNextStartedActivityForResult().intent;
        TuiHuoMesDetailActivity detail = Robolectric.buildActivity(TuiHuoMesDetailActivity.class, open).setup().get();
        assertEquals("退货单TH0002已审核", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView goods = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> goods.getChildCount() == 2);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        goods.getChildAt(0).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailDialog.class.getName(), product.getComponent().getClassName());
        assertEquals("100003", product.getStringExtra(ProductDetailDialog.ID));

        shadowOf(notices).receiveResult(open, Activity.RESULT_OK, new Intent());
        StandIn.waitFor(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.tv_red).getVisibility() == View.GONE);
    }
}
