/*
 * Builds a category header. A switch icon reports taps to a ClickHolder, two containers are shown
 * one at a time, and a three-column grid lists a fixed set of category names. Whether a tap passes
 * true or false depends on the menu visibility the holder reports. The holder then decides which
 * icon to show through setSwitchImage. The grid adapter is created once, at construction, from
 * innerCategory.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class CategorySelectContainer extends RelativeLayout {


    private LinearLayout normalContainer;
    private LinearLayout specialContainer;
    private ImageView switchMenu;
    private RecyclerView smartHeader;
    /**
     * Arrays.asList gives a fixed-size list, so add or remove calls throw. The grid adapter keeps
     * this list instance, so assigning a new list afterwards does not change the grid.
     */
    public List<String> innerCategory = Arrays.asList("乐事", "自嗨锅", "上好佳", "好丽友", "旺旺", "啤酒");
    private ClickHolder holder;

    /**
     * The switch click handler calls the holder directly, so set it before the icon can be tapped.
     */
    public void setClickHolder(ClickHolder holder) {
        this.holder = holder;
    }

    public CategorySelectContainer(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, finds the views and fills the grid. The other
     * constructors leave every view field unset.
     */
    public CategorySelectContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.layout_custom_category_select_container, this);
        normalContainer = view.findViewById(R.id.normalContainer);
        specialContainer = view.findViewById(R.id.specialContainer);
        switchMenu = view.findViewById(R.id.switchMenu);
        smartHeader = view.findViewById(R.id.smartHeader);
        intiSmartHeader();

        switchMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder value of GONE passes true, and VISIBLE or INVISIBLE pass false. The
                // icon itself is not changed here.
                if (holder.getDownMenuVisible() == GONE) {
                    holder.onSwitchClick(true);
                } else {
                    holder.onSwitchClick(false);
                }
            }
        });

    }

    public CategorySelectContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void intiSmartHeader() {
        // With three columns, the six labels fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(smartHeader.getContext(), 3);
        smartHeader.setLayoutManager(gridLayoutManager);
        CommonAdapter<String> adapter = new CommonAdapter<String>(smartHeader.getContext(), R.layout.layout_item_inner_category, innerCategory) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                holder.setText(R.id.name, o);
            }
        };
        smartHeader.setAdapter(adapter);
    }


    public void goneSmartHeader() {
        // The current visibility is checked first, so an already hidden header is left untouched.
        if (smartHeader.getVisibility() == VISIBLE)
            smartHeader.setVisibility(GONE);
    }

    public void visibleSmartHeader() {
        if (smartHeader.getVisibility() != VISIBLE) {
            smartHeader.setVisibility(VISIBLE);
        }
    }

    /**
     * true selects paixu and false selects paixu2, and nothing else affects the image.
     */
    public void setSwitchImage(boolean c) {
        if (c) {
            switchMenu.setImageResource(R.mipmap.paixu);
        } else {
            switchMenu.setImageResource(R.mipmap.paixu2);
        }
    }


    /**
     * Each of these two methods shows one container and hides the other, so exactly one of them is
     * visible after either call.
     */
    public void setNormalContainer() {
        normalContainer.setVisibility(VISIBLE);
        specialContainer.setVisibility(GONE);
    }

    public void setSpecialContainer() {
        normalContainer.setVisibility(GONE);
        specialContainer.setVisibility(VISIBLE);
    }


    /**
     * Package-private, so only classes in this package can implement it. getDownMenuVisible should
     * return a View visibility constant, because the click handler compares it with GONE.
     */
    interface ClickHolder {
        void onSwitchClick(Boolean c);

        int getDownMenuVisible();

    }

}
