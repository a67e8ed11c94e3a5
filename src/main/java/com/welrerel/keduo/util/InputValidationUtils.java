package com.welrerel.keduo.util;

/**
 * Bounds for the numbers typed on the number pad: never below zero, never above the maximum.
 */
public class InputValidationUtils {
    /**
     * The quantity cap when the field sets no maximum.
     */
    private static final int DEFAULT_MAX_QUANTITY = 9999;

    /**
     * Clamps a price into 0..maxPrice; with a null maxPrice only negatives are raised to 0.
     */
    public static double validatePrice(double price, Double maxPrice) {
        if (price < 0) {
            return 0;
        }
        if (maxPrice != null && price > maxPrice) {
            return maxPrice;
        }
        return price;
    }

    /**
     * Clamps a quantity into 0..maxQuantity, or 0..9999 when maxQuantity is null.
     */
    public static int validateQuantity(int quantity, Integer maxQuantity) {
        int max = maxQuantity != null ? maxQuantity : DEFAULT_MAX_QUANTITY;
        if (quantity < 0) {
            return 0;
        }
        return Math.min(quantity, max);
    }
}
