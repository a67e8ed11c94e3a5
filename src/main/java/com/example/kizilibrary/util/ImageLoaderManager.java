/*
 * Offers one shared instance, created lazily by the holder class on the first getInstance call,
 * that hands a URL to Glide for display in an ImageView.
 */
package com.example.kizilibrary.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from a URL into views through Glide.
 */
public final class ImageLoaderManager {

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    }

    public void displayImageForView(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Same as the two-argument form, with the given Glide options applied before the target view
     * is set.
     */
    public void displayImageForView(ImageView imageView, String url, RequestOptions options) {
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
