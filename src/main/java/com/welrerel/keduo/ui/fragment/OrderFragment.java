/*
 * Builds the store-operations menu, a three-column grid whose tiles each open an order, inventory
 * or printing screen. initView picks the adapter from the signed-in user's employee code: codes
 * ending in 04, 05 or 06 get a single Bluetooth price-label printing tile, and every other code
 * gets all twelve tiles. Both adapters make each tile one third of the screen width and route
 * clicks by matching the tile's label text. A label, its icon and its switch case must therefore
 * change together.
 */
package com.welrerel.keduo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothPrintActivity;
import com.welrerel.keduo.ui.activity.Order.AdjustOrderActivity;
import com.welrerel.keduo.ui.activity.Order.AdjustPriceActivity;
import com.welrerel.keduo.ui.activity.Order.CancelOrderActivity;
import com.welrerel.keduo.ui.activity.Order.DifferenceOrderActivity;
import com.welrerel.keduo.ui.activity.Order.DirectDeliveryActivity;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.Order.InventoryActivity;
import com.welrerel.keduo.ui.activity.Order.OrderGoodsActivity;
import com.welrerel.keduo.ui.activity.Order.ProductRegistrationActivity;
import com.welrerel.keduo.ui.activity.Order.UnifiedCancelActivity;
import com.welrerel.keduo.ui.activity.ValidityPeriodActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.im_back)
    ImageButton imBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Labels for the full menu. Each label is also the switch key in allOperate, so renaming one
     * here without renaming its case leaves that tile doing nothing when clicked.
     */
    private List<String> lists = Arrays.asList("配货单", "叫货单", "退货申请单", "统配退货单", "差异单", "库存调整单", "调价申请单", "蓝牙价签打印", "自主盘点", "商品登记","效期管理", "直送收货");
    /**
     * Icons parallel to lists by index, with 12 entries each. convert looks up mock.get(position),
     * so a label added without an icon at the same index shifts every later icon or throws
     * IndexOutOfBoundsException.
     */
    private List<Integer> mock = Arrays.asList(R.mipmap.icon_ph, R.mipmap.icon_jh, R.mipmap.icon_thsq, R.mipmap.icon_tpth,
            R.mipmap.icon_cy, R.mipmap.icon_cctz, R.mipmap.icon_tjsq, R.mipmap.icon_ly, R.mipmap.icon_zzpd,
            R.mipmap.icon_spdj, R.mipmap.icon_valid_period, R.mipmap.icon_zssh);
    /**
     * Single-entry label and icon lists for the restricted menu. They must stay the same length as
     * each other, for the same reason as lists and mock.
     */
    private List<String> listsLanya = Arrays.asList("蓝牙价签打印");
    private List<Integer> mockLanya = Arrays.asList(R.mipmap.icon_ly);

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Three columns match the one-third width that convert gives each tile.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        tvTitle.setText("店务");
        imBack.setVisibility(View.GONE);

        // Logs the same employee code that checkEmpCode tests next.
        Log.i("OrderFragment", "initView getEmp_code: " + MyApplication.getInstance().getUserInfo().getEmp_code());
        // Restricted users get only the printing tile. Every other case gets the full menu,
        // including a null code or one of two characters or fewer.
        if (checkEmpCode()) {
            onlyBluetoothPrinting();
        } else {
            allOperate();
        }

    }

    protected void onlyBluetoothPrinting() {
        recycler.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.layout_item_menu_order, listsLanya) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final String s, int position) {
                holder.setText(R.id.name, s);
                holder.setImageResource(R.id.iv, mockLanya.get(position));
                // Tile width is (screen width - qb_px_32 padding) / 3, using integer division. For
                // example, a 1080px screen with 48px padding gives 1032 / 3 = 344px.
                int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_32);
                int width = getActivity().getResources().getDisplayMetrics().widthPixels;
                View container = holder.getView(R.id.container);
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = (int) ((width - padding) / 3);
                container.setLayoutParams(layoutParams);
                holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the printing label has a case; any other string falls to the empty
                        // default and the click does nothing.
                        switch (s) {
                            case "蓝牙价签打印":
                                getActivity().startActivity(new Intent(getActivity(), BluetoothPrintActivity.class));
                                break;
                            default:
                        }
                    }
                });
            }
        });
    }

    protected void allOperate() {
        // Same tile layout and sizing as onlyBluetoothPrinting, but over all twelve labels with
        // their matching icons.
        recycler.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.layout_item_menu_order, lists) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.name, s);
                holder.setImageResource(R.id.iv, mock.get(position));
                View container = holder.getView(R.id.container);
                int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_32);
                int width = getActivity().getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // Width is recomputed and applied on every bind; see the worked example in
                // onlyBluetoothPrinting.
                layoutParams.width = (int) ((width - padding) / 3);
                container.setLayoutParams(layoutParams);
                holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch is on label text, not position, so reordering lists and mock
                        // together does not change which screen a tile opens.
                        switch (s) {
                            case "差异单":
                                getActivity().startActivity(new Intent(getActivity(), DifferenceOrderActivity.class));
                                break;
                            case "叫货单":
                                getActivity().startActivity(new Intent(getActivity(), OrderGoodsActivity.class));
                                break;
                            case "配货单":
                                getActivity().startActivity(new Intent(getActivity(), DistributionOrderActivity.class));
                                break;
                            case "退货申请单":
                                getActivity().startActivity(new Intent(getActivity(), CancelOrderActivity.class));
                                break;
                            case "统配退货单":
                                getActivity().startActivity(new Intent(getActivity(), UnifiedCancelActivity.class));
                                break;
                            case "直送收货":
                                getActivity().startActivity(new Intent(getActivity(), DirectDeliveryActivity.class));
                                break;
                            case "调价申请单":
                                getActivity().startActivity(new Intent(getActivity(), AdjustPriceActivity.class));
                                break;
                            case "库存调整单":
                                getActivity().startActivity(new Intent(getActivity(), AdjustOrderActivity.class));
                                break;
                            case "自主盘点":
                                getActivity().startActivity(new Intent(getActivity(), InventoryActivity.class));
                                break;
                            case "效期管理":
                                getActivity().startActivity(new Intent(getActivity(), ValidityPeriodActivity.class));
                                break;
                            case "商品登记":
                                getActivity().startActivity(new Intent(getActivity(), ProductRegistrationActivity.class));
                                break;
                            case "蓝牙价签打印":
                                getActivity().startActivity(new Intent(getActivity(), BluetoothPrintActivity.class));
                                break;
                            // Not reached for the current labels, because every entry in lists has
                            // a case above.
                            default:
                        }
                    }
                });
            }
        });
    }

    /**
     * 员工代码末尾两位为04、05或06时返回true，此时只显示蓝牙价签打印
     */
    public Boolean checkEmpCode() {
        String emp_code = MyApplication.getInstance().getUserInfo().getEmp_code();
        // Needs more than two characters: "1204" ends in "04" and returns true, but a bare "04"
        // has length 2 and returns false, as does null.
        if (emp_code != null && emp_code.length() > 2) {
            String last2Char = emp_code.substring(emp_code.length() - 2);
            if (last2Char.equals("04") || last2Char.equals("05") || last2Char.equals("06"))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Empty because the menu is fixed data; all setup happens in initView.
     */
    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }
}
