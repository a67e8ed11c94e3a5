/*
 * A dropdown dialog that lists string options vertically in a RecyclerView and reports the tapped
 * option to a listener. The constructor stores its inputs. onCreate inflates the layout, anchors a
 * content-sized window below and toward the right edge of the clicked view, and then fills the
 * list. A preselected string is marked by its index in the list. Tapping an item or the close icon
 * dismisses the dialog.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.adapter.StringCommonAdapter;
import com.lorlatec.library.utils.AbDensityUtils;

import java.util.List;

/**
 * Works like the CateItem dropdown, but shows plain strings in a vertical list inside a window
 * sized to its content.
 */
public class StringRecyclerDropdownDialog extends Dialog {

    private RecyclerView recycler_view;
    private List<String> options; // 选项列表
    private String title; // 标题
    private String selectedOption; // 当前选中的选项
    private OnOptionSelectedListener listener; // 选项选中监听器
    private Context context;

    private int xOffset = 0;

    private View clickView;
    public StringRecyclerDropdownDialog(Context context,
                                        View clickView,
                                        int clickX, String title,
                                        List<String> options,
                                        String selectedOption) {
        super(context);
        this.context=context;
        this.title = title;
        this.options = options;
        this.selectedOption = selectedOption;
        this.clickView = clickView;
        xOffset = clickX - 4;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dropdown_spinner, null);

        setContentView(view);

        ImageView closeView = view.findViewById(R.id.iv_close);

        closeView.setOnClickListener(v -> dismiss());

        // 获取点击控件的位置信息
        int[] location = new int[2];
        // Gives clickView's screen position; the view must already be laid out for these values to
        // be meaningful.
        clickView.getLocationOnScreen(location);

        int yOffset;

        // 设置弹窗位置在点击控件下方
        yOffset = location[1] + clickView.getHeight() - getStatusBarHeight(context) - 12;
        // With left gravity, params.x is measured from the left edge, so the window's left edge
        // sits 80 dp left of clickView's right edge. For example, left 600, width 120 and 80 dp at
        // density 2 (160 px) give 560.
        int xPos = (location[0] + clickView.getWidth()) - AbDensityUtils.dip2px( context , 80f );
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP | Gravity.LEFT );
            WindowManager.LayoutParams params = window.getAttributes();
            // 宽度自适应内容
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = yOffset;
            params.x = xPos;
            params.dimAmount = 0.0f;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.DropdownDialogAnimation);
        }

        initViews(view);

    }

    /**
     * Returns the system status bar height in pixels, or 0 if the resource is missing or the
     * lookup throws.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = 0;
        try {
            resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private void setViewLayout(View v, int xOffset){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
        params.rightMargin= xOffset;
        v.setLayoutParams(params);
    }
    private void initViews(View view) {
        recycler_view = view.findViewById(R.id.recycler_view);

        // 纵向列表布局管理器
        LinearLayoutManager commonManage = new LinearLayoutManager(context);

        recycler_view.setLayoutManager(commonManage);

        // 创建适配器并设置到RecyclerView
        StringCommonAdapter adapter = new StringCommonAdapter(context, options);
        recycler_view.setAdapter(adapter);
        // 设置已选中的位置（如果有）
        if (selectedOption != null) {
            // indexOf compares with equals and returns the first match. A value not found in the
            // list gives -1, which is skipped so no row is marked.
            int selectedPosition = options.indexOf(selectedOption);
            if (selectedPosition >= 0) {
                adapter.setSelectedPosition(selectedPosition);
            }
        }

        // Reports the tapped item and its position to the listener. selectedOption is updated only
        // when a listener is present, and the dialog dismisses either way.
        adapter.setOnItemClickListener((item, position) -> {
            if (listener != null) {
                listener.onOptionSelected(item, position);
                selectedOption = item;
            }

            dismiss();
        });

    }
    // 选项选中监听器接口
    public interface OnOptionSelectedListener {
        /**
         * Called with the chosen string and its index as reported by the adapter.
         */
        void onOptionSelected(String option, int position);
    }

}
