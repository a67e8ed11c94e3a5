// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), written from this app's callers.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /** A tap landed on the view but outside the drawn image. */
    void onOutsidePhotoTap(ImageView imageView);
}
