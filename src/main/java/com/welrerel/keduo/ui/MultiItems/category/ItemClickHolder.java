/*
 * Single callback through which category delegates report taps as index pairs.
 */
package com.welrerel.keduo.ui.MultiItems.category;

public interface ItemClickHolder {
    void onItemClick(int[] checkedIndexes);
}
