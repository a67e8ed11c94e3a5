/*
 * Text view with a hand-drawn blinking caret that the user places by touch. A touch maps its x to
 * the nearest character boundary, a text watcher shifts the caret when text changes at or before
 * it, and onDraw paints a vertical line at the measured width of the text before the caret,
 * treating the text as one line. A ValueAnimator toggles the caret; it starts on construction,
 * attach and becoming visible, and is cancelled on hiding or detach. Caret moves from touch or
 * setCursorPosition are reported to an optional listener.
 */
package com.welrerel.keduo.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class CursorTextView extends AppCompatTextView {
    private Paint mCursorPaint;
    private boolean mCursorVisible = true;
    /**
     * Read once in init as the stroke width; later changes do not reach the paint.
     */
    private int mCursorWidth = 4;
    /**
     * Caret index from 0, before the first character, to text length, after the last.
     */
    private int cursorPosition = 0;
    private ValueAnimator animator;
    private CursorTextView.OnCursorChangeListener onCursorChangeListener;

    public CursorTextView(Context context) {
        super(context);
        init();
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCursorPaint = new Paint();
        mCursorPaint.setColor(Color.BLACK);
        mCursorPaint.setStrokeWidth(mCursorWidth);
        startCursorBlink();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits at or before the cursor shift it by the net edit: replacing 1 char with 3
                // moves the cursor +2.
                if (start <= cursorPosition) {
                    cursorPosition = Math.max(start, cursorPosition + count - before);
                }
                CursorTextView.this.invalidate();
            }

            public void afterTextChanged(Editable s) {
                // Keeps the caret within the text after deletions, e.g. 5 becomes 3 when the text
                // shrinks to 3 characters, so onDraw's substring stays in range.
                if (cursorPosition > s.length()) {
                    cursorPosition = s.length();
                }

                CursorTextView.this.invalidate();
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; they are consumed so press and
        // drag move the caret and TextView's own handling is skipped.
        if (action == 0 || action == 1 || action == 2) {
            this.updateCursorPosition(event.getX());
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void updateCursorPosition(float touchX) {
        String text = this.getText().toString();
        Paint paint = this.getPaint();
        int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float textWidth = paint.measureText(text);
        float startX;
        // Start-x rules must match onDraw, or the tapped position and the drawn caret drift apart.
        // The horizontal gravity bits select center, right/end or the default start.
        if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            startX = (float)this.getPaddingLeft() + ((float)availableWidth - textWidth) / 2.0F;
        } else if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            startX = (float)this.getWidth() - (float)this.getPaddingRight() - textWidth;
        } else {
            startX = (float)this.getPaddingLeft();
        }

        float adjustedX = touchX - startX;
        // Kept when the tap lies outside every interval, e.g. left of or past the text, so the
        // caret then goes to the end.
        int bestPosition = text.length();
        float prevWidth = 0.0F;

        for(int i = 0; i <= text.length(); ++i) {
            float currentWidth = i < text.length() ? paint.measureText(text, 0, i) : textWidth;
            // Each pass tests the interval between boundaries i-1 and i and picks the nearer one.
            // With 10 px characters in "ab" and adjustedX 13, i=2 tests 10..20 and, as 3 < 7,
            // picks 1.
            if (adjustedX >= prevWidth && adjustedX <= currentWidth) {
                bestPosition = i;
                if (adjustedX - prevWidth < currentWidth - adjustedX) {
                    bestPosition = i - 1;
                }
                break;
            }

            prevWidth = currentWidth;
        }

        bestPosition = Math.max(0, Math.min(bestPosition, text.length()));
        // The listener hears only real moves here, unlike setCursorPosition.
        if (this.cursorPosition != bestPosition) {
            this.cursorPosition = bestPosition;
            if (this.onCursorChangeListener != null) {
                this.onCursorChangeListener.onCursorPositionChanged(this.cursorPosition);
            }

            this.invalidate();
        }

    }

    private void startCursorBlink() {
        // Cancelling first keeps restarts from init, attach and visibility changes from stacking
        // animators.
        if (this.animator != null) {
            this.animator.cancel();
        }

        // Over each 1500 ms cycle the value runs 0, 1, 2, and the caret shows only while it is 1,
        // roughly the middle third.
        this.animator = ValueAnimator.ofInt(new int[]{0, 1, 2});
        this.animator.setDuration(1500L);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener((animation) -> {
            int value = (Integer)animation.getAnimatedValue();
            this.mCursorVisible = value == 1;
            this.invalidate();
        });
        this.animator.start();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.post(this::startCursorBlink);
    }

    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE; posting runs the restart on the UI thread after the current callback
        // returns.
        if (visibility == 0) {
            this.post(this::startCursorBlink);
        } else if (this.animator != null) {
            this.animator.cancel();
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mCursorVisible) {
            String text = this.getText().toString();
            // Caret x is the text's gravity-dependent start plus the width of the text before the
            // caret, using the same start rules as updateCursorPosition.
            float cursorOffset = this.getPaint().measureText(text.substring(0, this.cursorPosition));
            int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            float textWidth = this.getPaint().measureText(text);
            float startX;
            if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                startX = (float)this.getPaddingLeft() + ((float)availableWidth - textWidth) / 2.0F + cursorOffset;
            } else if ((this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                startX = (float)this.getWidth() - (float)this.getPaddingRight() - textWidth + cursorOffset;
            } else {
                startX = (float)this.getPaddingLeft() + cursorOffset;
            }

            int height = this.getHeight();
            float textHeight = this.getTextSize();
            // Centres a line textSize - 5 px long, raised 5 px: height 100 and textSize 40 give
            // top 25 and bottom 60.
            float top = ((float)height - textHeight) / 2.0F - 5.0F;
            float bottom = top + textHeight - 5.0F;
            canvas.drawLine(startX, top, startX, bottom, this.mCursorPaint);
        }

    }

    public void setOnCursorChangeListener(CursorTextView.OnCursorChangeListener listener) {
        this.onCursorChangeListener = listener;
    }

    public int getCursorPosition() {
        return this.cursorPosition;
    }

    public void setCursorPosition(int position) {
        // Out-of-range positions are ignored; a valid one notifies the listener even if unchanged.
        if (position >= 0 && position <= this.getText().length()) {
            this.cursorPosition = position;
            this.invalidate();
            if (this.onCursorChangeListener != null) {
                this.onCursorChangeListener.onCursorPositionChanged(this.cursorPosition);
            }
        }

    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            this.animator.cancel();
            // Cleared so the next attach builds a fresh animator.
            this.animator = null;
        }

    }

    public interface OnCursorChangeListener {
        void onCursorPositionChanged(int position);
    }
}
