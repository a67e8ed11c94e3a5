/*
 * Accepts an edit only when the whole resulting text parses as an int between the two bounds,
 * which may be given in either order.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * String bounds are parsed here, so non-numeric text throws from the constructor.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // 按插入位置拼出修改后的完整文本
            String result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
            // With bounds 1 and 100, typing 0 after 10 gives 100, which returns null and is kept.
            // Another 0 gives 1000, so the returned "" drops that insertion.
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // a、b 的大小顺序不限，c 在两者之间即可
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
