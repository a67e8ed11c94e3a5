/*
 * Opens UnifiedCancelDetailActivity for return id 8 with status 0 before each test and waits until
 * its title starts with TP, which marks the detail as loaded. One test follows tv_right to
 * ShowGoodsCodeActivity and checks the first of its two goods rows. The other presses scan_layout
 * twice, first with no printer and then after DirectDeliveryPrintTest.connectPrinter, and reads
 * LabelPrinter's printed list. LabelPrinter.clearPrinted in setup and PrintUtil.close in teardown
 * bracket each test, so printed output and the printer connection do not carry over.
 */
package com.welrerel.keduo.ui.activity.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothSettingActivity;
import com.welrerel.keduo.util.LabelPrinter;
import com.welrerel.keduo.util.PrintUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The head-office return detail (a sent return, id 8 of the seed data): its goods barcodes and its printed slip. */
@RunWith(RobolectricTestRunner.class)
public class ReturnSlipPrintingTest {
    /**
     * Hardware address that connectPrinter is given before the second press of the slip button.
     */
    private static final String PRINTER = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private UnifiedCancelDetailActivity detail;

    @Before
    public void open() {
        StandIn.login();
        LabelPrinter.clearPrinted();
        Intent intent = new Intent(app, UnifiedCancelDetailActivity.class).putExtra("status", "0").putExtra("id", "8");
        detail = Robolectric.buildActivity(UnifiedCancelDetailActivity.class, intent).setup().get();
        // Later clicks need the loaded detail, and a title starting with TP is the only loaded
        // signal the tests use.
        StandIn.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().startsWith("TP"));
    }

    @After
    public void tearDown() {
        // Runs StandIn.waitFor once with a condition that already holds, before the printer
        // connection is closed.
        StandIn.waitFor(() -> true);
        PrintUtil.close();
    }

    /** 快捷扫描 lists the return's goods, each with a CODE_128 barcode, its name, code and count. */
    @Test
    public void goodsBarcodes() {
        detail.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ShowGoodsCodeActivity codes = Robolectric.buildActivity(ShowGoodsCodeActivity.class, next).setup().get();
        RecyclerView list = codes.findViewById(R.id.recycler);
        // Both conditions are needed: the adapter can hold two items before the view holder for
        // position 0 is laid out.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.tv_inputcode)).getText().toString().startsWith("条码：69"));
        assertEquals("退货数量", ((TextView) row.findViewById(R.id.tv_num_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv)).getDrawable());
    }

    /** Without a printer the slip button opens the connection screen; with one it prints the slip. */
    @Test
    public void printReturnSlip() {
        detail.findViewById(R.id.scan_layout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BluetoothSettingActivity.class.getName(), next.getComponent().getClassName());
        // On the path with no printer, the connection screen must receive TYPE 1; 0 is only the
        // default used when the extra is missing.
        assertEquals(1, next.getIntExtra(BluetoothSettingActivity.TYPE, 0));
        StandIn.waitFor(() -> true);

        DirectDeliveryPrintTest.connectPrinter(PRINTER);
        detail.findViewById(R.id.scan_layout).performClick();
        // Exactly one printed slip is expected, and clearPrinted in setup makes the count start at
        // zero.
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 1);
        String title = ((TextView) detail.findViewById(R.id.tv_title)).getText().toString();
        // The slip is matched only by containing the return's title as read from the screen.
        assertTrue(LabelPrinter.printed().get(0).contains(title));
    }
}
