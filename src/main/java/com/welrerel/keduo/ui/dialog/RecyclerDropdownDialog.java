/*
 * A dropdown dialog that shows a list of CateItem options as tags in a flow layout and reports the
 * tapped option to a listener. The constructor only stores its inputs. onCreate, which runs when
 * the dialog is shown, inflates the layout, places the window just below the clicked view across
 * the full screen width, and then builds the tags. Tapping a tag or the close icon dismisses the
 * dialog.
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
import android.widget.TextView;

import com.example.kizilibrary.bean.validPeriod.CateItem;
import com.welrerel.keduo.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * The anchor view, the options and the preselected option are fixed at construction. The listener
 * may be set at any time before a tag is tapped.
 */
public class RecyclerDropdownDialog extends Dialog {

    private List<CateItem> options; // 选项列表
    private String title; // 标题
    private CateItem selectedOption; // 当前选中的选项
    private OnOptionSelectedListener listener; // 选项选中监听器
    private TagFlowLayout tagFlowLayout;
    private Context context;
    /**
     * Left margin applied to the close icon so it lines up horizontally with the tap position.
     */
    private int xOffset = 0;

    private View clickView;
    /**
     * Stores its inputs only; clickView must be laid out before show() because onCreate reads its
     * on-screen position. For example, clickX 100 gives a close icon margin of 96 px.
     */
    public RecyclerDropdownDialog(Context context,
                                  View clickView,
                                  int clickX,
                                  String title,
                                  List<CateItem> options,
                                  CateItem selectedOption) {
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
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dropdown_flowlayout, null);

        setContentView(view);

        // 获取点击控件的位置信息

        int[] location = new int[2];
        // Fills location with clickView's screen coordinates; location[1] is its top edge in
        // pixels.
        clickView.getLocationOnScreen(location);

        // The vertical offset is clickView's top plus its height, minus the status bar height,
        // minus 12. For example, top 300, height 48 and status bar 72 give 264, so the dialog
        // starts just above the view's bottom edge.
        int yOffset;

        // 设置弹窗位置在点击控件下方
        yOffset = location[1] + clickView.getHeight() - getStatusBarHeight(context) - 12;


        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Horizontal centering with MATCH_PARENT width means params.x is never needed; the
            // close icon's margin handles horizontal alignment instead.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽度为屏幕宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.y = yOffset;
            // A dim amount of 0 keeps the content behind the dropdown undimmed while outside
            // touches still cancel it.
            params.dimAmount = 0.0f;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.DropdownDialogAnimation);
        }

        initViews(view);
    }

    /**
     * Looks up the platform dimension named status_bar_height. It returns 0 when that resource
     * does not exist or the lookup throws, so the offset then simply omits that term.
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


    /**
     * The view's layout params are cast to LinearLayout.LayoutParams, so v's parent must be a
     * LinearLayout or this throws ClassCastException.
     */
    private void setViewLayout(View v, int xOffset){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
        params.leftMargin= xOffset;
        v.setLayoutParams(params);
    }
    private void initViews(View view) {
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        ImageView closeView = view.findViewById(R.id.iv_close);
        setViewLayout(closeView,xOffset);

        closeView.setOnClickListener(v -> dismiss());
        tagFlowLayout = view.findViewById(R.id.tag_flow_layout);
        // Inflates a fresh TextView for each option. An option is highlighted when equals reports
        // it matches selectedOption, so a null selectedOption highlights nothing. Both branches
        // set the same text color; only the background differs.
        TagAdapter adapter = new TagAdapter(options) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                CateItem option = (CateItem) o;
                TextView tagView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_dropdown_option_flow, tagFlowLayout, false);
                tagView.setText(option.getTitle());

                // 设置选中状态
                if (option.equals(selectedOption)) {
                    tagView.setSelected(true);
                    tagView.setTextColor( context.getResources().getColor(R.color.color_01080F));
                    tagView.setBackgroundResource(R.drawable.shape_16_ffbcd8);
                } else {
                    tagView.setSelected(false);
                    tagView.setTextColor( context.getResources().getColor(R.color.color_01080F));
                    tagView.setBackgroundResource(R.drawable.shape_15_f7);
                }

                return tagView;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        // Passes the tapped option and its index to the listener, if one is set, then closes the
        // dialog. Returning true marks the tap as handled. selectedOption is not updated here.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    listener.onOptionSelected(options.get(position), position);
                }
                dismiss();
                return true;
            }
        });
    }
    // 选项选中监听器接口
    public interface OnOptionSelectedListener {
        /**
         * Called with the chosen CateItem and its index in the options list.
         */
        void onOptionSelected(CateItem option, int position);
    }
}
