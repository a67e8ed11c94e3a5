/*
 * Turns a digit keypad into input for a bound CustomTextView. Digit and dot keys insert at that
 * view's cursor, delete removes the character before the cursor, close takes the keypad off
 * screen, and confirm hands the current text to the OnSearchListener and then hides the keypad.
 * Bind a view with attachToEditText before calling show, since show adds the keypad only when a
 * view is bound and the keypad has no parent. hide removes it from the container that show stored.
 */
package com.welrerel.keduo.util.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerel.keduo.R;

/**
 * 自定义数字键盘（搜索）
 */
public class CustomKeyboard {

    private View keyboardView;
    private CustomTextView boundEditText;
    private OnSearchListener searchListener;
    private ViewGroup container;
    private boolean isKeyboardVisible = false;

    public CustomKeyboard(Context context, OnSearchListener listener) {
        // The keypad is inflated with no parent, so it stays detached until show adds it. The
        // click handlers are set up once here and read boundEditText only when clicked, so binding
        // another view needs no rewiring.
        keyboardView = LayoutInflater.from(context).inflate(R.layout.custom_keyboard, null);
        this.searchListener = listener;
        setupButtons();
    }

    public void attachToEditText(CustomTextView editText) {
        this.boundEditText = editText;
    }

    public View getView() {
        return keyboardView;
    }


    /**
     * 判断键盘是否显示
     */
    public boolean isVisible() {
        return isKeyboardVisible;
    }

    /**
     * 显示键盘
     */
    public void show(ViewGroup container) {
        // The parent check keeps repeated show calls from adding the same view a second time,
        // which addView rejects with an exception.
        if (keyboardView.getParent() == null && boundEditText != null) {
            this.container = container;
            container.addView(keyboardView);
            isKeyboardVisible = true;
        }
    }


    /**
     * 隐藏键盘
     */
    public void hide() {
        if (keyboardView.getParent() != null) {
            container.removeView(keyboardView);
            isKeyboardVisible = false;
        }
    }


    /**
     * 按钮绑定
     */
    private void setupButtons() {
        bindButton(R.id.btn_1, "1");
        bindButton(R.id.btn_2, "2");
        bindButton(R.id.btn_3, "3");
        bindButton(R.id.btn_4, "4");
        bindButton(R.id.btn_5, "5");
        bindButton(R.id.btn_6, "6");
        bindButton(R.id.btn_7, "7");
        bindButton(R.id.btn_8, "8");
        bindButton(R.id.btn_9, "9");
        bindButton(R.id.btn_0, "0");
        bindButton(R.id.btn_dot, ".");
        //删除按钮
        keyboardView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (boundEditText != null&&!TextUtils.isEmpty(boundEditText.getText())) boundEditText.deleteLastChar();
        });
        //关闭按钮
        keyboardView.findViewById(R.id.btn_close).setOnClickListener(v -> hide());
        //确认按钮
        keyboardView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (searchListener != null) {
                // hide runs only inside this branch, so without a listener the confirm key neither
                // searches nor closes the keypad.
                searchListener.onSearch(boundEditText.getText().toString());
                hide();
            }
        });
    }

    /**
     * 绑定按钮事件
     */
    private void bindButton(int id, String value) {
        keyboardView.findViewById(id).setOnClickListener(v -> {
            if (boundEditText != null) boundEditText.insertText(value);
        });
    }

    public void setDotButtonVisible(boolean visible) {
        View dotButton = keyboardView.findViewById(R.id.btn_dot);
        if (dotButton != null) {
            // INVISIBLE rather than GONE keeps the key's space in the layout.
            dotButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public interface OnSearchListener {
        void onSearch(String input);
    }
}
