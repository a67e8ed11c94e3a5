package com.welrerel.keduo.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a repeated, rotated line of text over a screen's content. Set the text and its look on the
 * shared instance, then show it on an activity whose layout is set. The layer takes no touches.
 */
public class Watermark {
    private static Watermark sInstance;

    private String mText = "";
    private int mTextColor = 0xAE000000;
    private float mTextSize = 13;
    private float mRotation = -20;

    private Watermark() {
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            sInstance = new Watermark();
        }
        return sInstance;
    }

    public Watermark setText(String text) {
        mText = text;
        return this;
    }

    public Watermark setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * @param size 文字大小，单位sp
     */
    public Watermark setTextSize(float size) {
        mTextSize = size;
        return this;
    }

    /**
     * @param degrees 文字旋转角度，负数为逆时针
     */
    public Watermark setRotation(float degrees) {
        mRotation = degrees;
        return this;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = new View(activity);
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                activity.getResources().getDisplayMetrics());
        layer.setBackground(new WatermarkDrawable(mText == null ? "" : mText, mTextColor, textSizePx, mRotation));
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;
        private final float rotation;

        WatermarkDrawable(String text, int color, float textSizePx, float rotation) {
            this.text = text;
            this.rotation = rotation;
            paint.setColor(color);
            paint.setTextSize(textSizePx);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (text.isEmpty() || bounds.isEmpty()) {
                return;
            }
            float stepX = paint.measureText(text) + paint.getTextSize() * 3;
            float stepY = paint.getTextSize() * 6;
            // The rotated grid must still cover the corners, so it spans the diagonal both ways.
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            canvas.save();
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
            int row = 0;
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY, row++) {
                // Every other row is shifted by half a step, so the text forms a staggered pattern.
                float offset = (row % 2) * stepX / 2;
                for (float x = bounds.centerX() - diagonal - offset; x < bounds.centerX() + diagonal; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
