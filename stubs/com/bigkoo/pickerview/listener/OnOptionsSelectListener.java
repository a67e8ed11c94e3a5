// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from this app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** options2 and options3 are always 0: the stand-in offers one level of options. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
