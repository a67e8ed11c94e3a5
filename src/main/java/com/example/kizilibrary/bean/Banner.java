package com.example.kizilibrary.bean;

/**
 * A home page banner: its image, and in param the activity a tap opens.
 */
public class Banner {
    private String image;
    private Param param;

    public String getImage() {
        return image;
    }

    public Param getParam() {
        return param;
    }
}
