/*
 * A focusable view that draws one line of text, or the hint when the text is empty, with a
 * blinking caret, and is edited through insertText, deleteLastChar and setText. The text is a
 * StringBuilder, and cursorPosition is an index from 0 to its length that every edit method
 * updates. onDraw and onTouchEvent turn that index into an x coordinate by measuring the text
 * before it with textPaint. While the view is attached, a Handler toggles the caret every 500 ms.
 * A touch moves the caret to the touched character or starts dragging it, and each press is
 * reported to the listener given to setOnClickListener.
 */
package com.welrerel.keduo.util.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomTextView extends View {

    // 静态常量
    public static final int CENTER_VERTICAL = 0;
    public static final int CENTER_BOTH = 1;

    private StringBuilder text = new StringBuilder();
    /**
     * Insertion point in text. Drawing and hit-testing measure a prefix only when it is between 1
     * and text.length(), so 0 places the caret at the start of the text.
     */
    private int cursorPosition = 0;
    private float textSize = 32;
    private Paint textPaint;
    private Paint cursorPaint;
    private boolean cursorVisible = true;
    private Handler handler = new Handler();
    private Runnable blinkRunnable;
    private String hint = "";
    private int hintColor = Color.GRAY;
    private Paint hintPaint;
    /**
     * CENTER_BOTH centres the line horizontally; any other value starts it at the left padding.
     * Both cases are vertically centred.
     */
    private int gravity = CENTER_VERTICAL;
    private boolean isDraggingCursor = false;
    private float lastTouchX;
    /**
     * Kept here instead of being passed to View, so the listener is called from ACTION_DOWN in
     * onTouchEvent rather than on release.
     */
    private OnClickListener onClickListener;

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);

        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(Color.BLUE);
        cursorPaint.setStrokeWidth(4);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(hintColor);
        hintPaint.setTextSize(textSize);

        setFocusable(true);
        setClickable(true);

        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                cursorVisible = !cursorVisible;
                invalidate();
                // The runnable posts itself again, so the single post in onAttachedToWindow keeps
                // the caret blinking until the callback is removed.
                handler.postDelayed(this, 500);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(blinkRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback on detach ends the self-reposting loop, which otherwise keeps
        // running and keeps a reference to the view.
        handler.removeCallbacks(blinkRunnable);
    }

    //*********************************** 视图绘制 ***********************************//
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String displayText = text.length() > 0 ? text.toString() : hint;
        Paint currentPaint = text.length() > 0 ? textPaint : hintPaint;

        // 计算文本的绘制位置
        Paint.FontMetrics fm = currentPaint.getFontMetrics();
        // Centres the glyphs vertically: ascent is negative and descent positive, so half their
        // sum is the offset from the baseline to the middle of the text. For example, height 100,
        // ascent -30 and descent 8 give a baseline of 50 - (-11) = 61.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;

        // 如果设置了水平居中
        float textStartX;
        if (gravity == CENTER_BOTH) {
            // 计算文本总宽度
            float totalTextWidth = currentPaint.measureText(displayText);
            // 计算水平居中位置
            textStartX = (getWidth() - totalTextWidth) / 2f;
        } else {
            // 默认从左边开始
            textStartX = getPaddingLeft();
        }

        // 绘制文本
        if (!TextUtils.isEmpty(displayText)) {
            canvas.drawText(displayText, textStartX, baseline, currentPaint);
        }

        // 计算光标位置
        float cursorX = textStartX;
        // The caret's x is measured on the text, not the hint. With empty text the caret sits at
        // textStartX, which under CENTER_BOTH is where the centred hint begins.
        if (cursorPosition > 0 && text.length() > 0 && cursorPosition <= text.length()) {
            String textBeforeCursor = text.substring(0, cursorPosition);
            cursorX += textPaint.measureText(textBeforeCursor);
        }

        // 绘制光标
        if (cursorVisible && hasFocus()) {
            canvas.drawLine(
                    cursorX,
                    baseline + fm.ascent,
                    cursorX,
                    baseline + fm.descent,
                    cursorPaint
            );
        }
    }


    //*********************************** 触摸事件 ***********************************//
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Repeats the start-x computation from onDraw so that hit-testing matches what is drawn.
        String displayText = text.length() > 0 ? text.toString() : hint;
        Paint currentPaint = text.length() > 0 ? textPaint : hintPaint;

        // 计算文本初始位置
        float textStartX;
        if (gravity == CENTER_BOTH) {
            // 计算文本总宽度
            float totalTextWidth = currentPaint.measureText(displayText);
            // 计算水平居中位置
            textStartX = (getWidth() - totalTextWidth) / 2f;
        } else {
            textStartX = getPaddingLeft();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // 获取当前光标位置的X坐标
                float currentCursorX = textStartX;
                if (cursorPosition > 0 && text.length() > 0 && cursorPosition <= text.length()) {
                    String textBeforeCursor = text.substring(0, cursorPosition);
                    currentCursorX += textPaint.measureText(textBeforeCursor);
                }

                // 获取光标的上下边界
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
                float cursorTop = baseline + fm.ascent;
                float cursorBottom = baseline + fm.descent;

                // 判断触摸点是否在光标拖动区域内
                if (x >= currentCursorX - 30 && x <= currentCursorX + 30 &&
                        event.getY() >= cursorTop && event.getY() <= cursorBottom) {
                    isDraggingCursor = true;
                    lastTouchX = x;
                } else {
                    // 计算触摸位置对应的字符位置，超出文本时放在末尾
                    float currentX = textStartX;
                    int newPosition = text.length();

                    // Adds each character's width to currentX and stops at the first right edge
                    // past x, so the caret lands before that character. For example, widths 10 and
                    // 12 starting at x 0 with a touch at 15 give index 1. A touch left of the text
                    // gives 0, and if no edge passes x the caret stays at text.length().
                    for (int i = 0; i <= text.length(); i++) {
                        if (i < text.length()) {
                            String ch = text.substring(i, i + 1);
                            currentX += textPaint.measureText(ch);
                        }
                        if (x < currentX) {
                            newPosition = i;
                            break;
                        }
                    }
                    cursorPosition = newPosition;
                    invalidate();
                }
                // Runs on every press, including a press that starts a drag.
                if (onClickListener != null) onClickListener.onClick(this);

                // Returning true claims the gesture, so the view also receives the MOVE and UP
                // events that follow.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Only a drag that began on the caret moves it; other moves fall through to super.
                if (isDraggingCursor) {
                    // 计算新的光标位置，超出文本时放在末尾
                    float currentX = textStartX;
                    int newPosition = text.length();

                    for (int i = 0; i <= text.length(); i++) {
                        if (i < text.length()) {
                            String ch = text.substring(i, i + 1);
                            currentX += textPaint.measureText(ch);
                        }
                        if (x < currentX) {
                            newPosition = i;
                            break;
                        }
                    }
                    cursorPosition = newPosition;
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDraggingCursor = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    public void insertText(String input) {
        // Inserts at the caret and moves the caret past the new text. For example, "12" with the
        // caret at 1 plus "5" gives "152" with the caret at 2.
        text.insert(cursorPosition, input);
        cursorPosition += input.length();
        invalidate();
    }

    public void deleteLastChar() {
        // Removes the character left of the caret, like backspace; at position 0 nothing changes.
        // For example, "123" with the caret at 2 becomes "13" with the caret at 1.
        if (cursorPosition > 0) {
            text.delete(cursorPosition - 1, cursorPosition);
            cursorPosition--;
            invalidate();
        }
    }

    public void setText(String newText) {
        // Replaces the whole buffer and puts the caret at the end. Null becomes empty text, so the
        // hint shows.
        text = new StringBuilder(newText == null ? "" : newText);
        cursorPosition = text.length();
        invalidate();
    }

    public String getText() {
        return text.toString();
    }


    //*********************************** 方法 ***********************************//
    //设置提示文本
    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    //设置提示文本颜色
    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        hintPaint.setColor(hintColor);
        invalidate();
    }

    //设置文本大小
    public void setTextSize(float textSize) {
        // Both paints get the same size so that hint and text line up. The caret's height follows
        // the metrics of textPaint.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        hintPaint.setTextSize(textSize);
        invalidate();
    }

    //设置文本对齐方式
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    //设置点击事件
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }
}
