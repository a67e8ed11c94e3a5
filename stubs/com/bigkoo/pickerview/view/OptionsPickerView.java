// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from this app's callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the options given to setPicker; a tap on one reports its index to the
 * listener and closes the dialog.
 */
public class OptionsPickerView {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mTitle;
    private final int mDividerColor;
    private final int mTextColorCenter;
    private final int mTextColorOut;
    private final List<Object> mOptions = new ArrayList<>();
    private int mSelected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textColorOut) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mDividerColor = dividerColor;
        mTextColorCenter = textColorCenter;
        mTextColorOut = textColorOut;
    }

    public void setPicker(List<?> options) {
        mOptions.clear();
        mOptions.addAll(options);
    }

    public void setSelectOptions(int option1) {
        mSelected = option1;
    }

    public void show() {
        ListView listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(mDividerColor));
        listView.setDividerHeight(1);
        listView.setAdapter(new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_1, mOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(position == mSelected ? mTextColorCenter : mTextColorOut);
                return view;
            }
        });
        listView.setSelection(mSelected);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(listView).create();
        // A tap on a row both picks and confirms, with no cancel or confirm button. The library's
        // picker instead shows scrolling wheels and reports the choice from its confirm button.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onOptionsSelect(position, 0, 0, view);
                }
            }
        });
        dialog.show();
    }
}
