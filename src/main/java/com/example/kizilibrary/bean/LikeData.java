/*
 * Holds one favorites marker as an int, which reads 0 until set.
 */
package com.example.kizilibrary.bean;

public class LikeData {
    private int is_favorites;

    public void setIs_favorites(int is_favorites) {
        this.is_favorites = is_favorites;
    }

    public int getIs_favorites() {
        return is_favorites;
    }
}
