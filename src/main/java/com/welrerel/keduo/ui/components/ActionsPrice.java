/*
 * Price entry control: a decimal-capable edit field between minus and plus buttons, reporting each
 * entered value as a string to a ClickOperation holder. A value is reported either when the
 * keyboard's editor action fires or when a global-layout listener sees the soft keyboard close.
 * The shared reportedOnAction flag stops the second path from reporting the same entry again. The
 * layout listener is added when the view attaches to a window and removed when it detaches.
 * setNum2 hides both buttons, so the price can then only be typed.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;

public class ActionsPrice extends LinearLayout {
    private TextView reduceTv;
    private TextView addTv;
    private NumberInputEditText numEt;
    private InputMethodManager imm;
    /**
     * Step size for add() and reduce(); a value of 0 or below means step by 1.
     */
    private int span = -1;
    /**
     * Returned by getMaxPrice; the limit itself is enforced inside the edit field, which receives
     * it in setMaxPrice.
     */
    private double maxPrice;
    private ClickOperation clickHolder;
    /**
     * Set when the editor action has already reported; it is read and cleared on the next keyboard
     * open or close transition.
     */
    private boolean reportedOnAction;
    /**
     * Kept in a field so the same listener instance can be removed again on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ActionsPrice(Context context) {
        super(context);
    }

    public ActionsPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, R.layout.layout_actions_price, this);
        reduceTv = view.findViewById(R.id.reduceTv);
        addTv = view.findViewById(R.id.addTv);
        numEt = view.findViewById(R.id.numEt);
        // Only this constructor inflates the children and builds layoutListener; the other
        // constructors leave it null, so nothing is registered on attach.
        numEt.setPriceInput(true);
        setData();
    }

    public ActionsPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionsPrice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ActionsPrice setSpan(int span) {
        this.span = span;
        if (numEt != null) {
            numEt.setQpc(span);
        }
        return this;
    }

    public ActionsPrice setClickHolder(ClickOperation clickHolder) {
        this.clickHolder = clickHolder;
        return this;
    }

    private void setData() {
        addTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.onAdd();
            }
        });
        reduceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.onReduce();
            }
        });

        numEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获取焦点时将光标放在文字后面
                    numEt.setSelection(numEt.getText().length());
                }
            }
        });
        numEt.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("输入为： " + v.getText().toString());
                checkValid();
                clearFocus();
                // Hiding the keyboard can also fire the global-layout callback below, which skips
                // the close that follows a report from here.
                clearSoft();
                // A lone "." is neither reported nor flagged, and the keyboard-close path rejects
                // it too, so it never reaches the holder.
                if (!numEt.getText().toString().trim().equalsIgnoreCase(".")) {
                    reportedOnAction = true;
                    clickHolder.onAddNum(numEt.getText().toString().trim());
                }
                return false;
            }
        });
        // Only logs; values are reported through the editor action and the layout listener, not on
        // each keystroke.
        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.println("afterTextChanged 输入为： " + numEt.getText().toString().trim());
            }
        });
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean wasOpened = false;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindowVisibleDisplayFrame(r);
                        int screenHeight = getRootView().getHeight();
                        // The keyboard height is the root view's height minus the bottom of the
                        // visible frame. With a 2000 px root and the visible bottom at 1200, 800
                        // px is hidden and counts as open; with the bottom back at 2000 it counts
                        // as closed.
                        int keypadHeight = screenHeight - r.bottom;
                        // 被遮挡高度超过 100 视为键盘已弹出
                        boolean isOpen = keypadHeight > 100;
                        // Acts only on a change of state, so repeated layouts while the keyboard
                        // stays open or stays closed report nothing.
                        if (isOpen != wasOpened) {
                            wasOpened = isOpen;
                            // The flag is cleared on any transition, opening included, so one
                            // report from the editor action suppresses at most one later keyboard
                            // close.
                            boolean skip = reportedOnAction;
                            reportedOnAction = false;
                            // 如果原来是打开状态，现在关闭，说明键盘隐藏了，此时才触发事件
                            if (!isOpen) {
                                System.out.println("onGlobalLayout 获取 numEt 为： " + numEt.getText().toString().trim());
                                // Reports only non-empty text other than a lone "."; unlike the
                                // editor action, empty text is not replaced by 1 here.
                                if (!skip && !TextUtils.isEmpty(numEt.getText().toString().trim()) && !numEt.getText().toString().trim().equalsIgnoreCase(".")) {
                                    clickHolder.onAddNum(numEt.getText().toString().trim());
                                }
                            }
                        }
                    }
                };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener != null) {
            // Paired with the removal in onDetachedFromWindow, so the listener runs only while the
            // view is attached.
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }


    //验证输入是否有效
    private void checkValid() {
        String num = numEt.getText().toString().trim();
        System.out.println("输入为： " + num);
        // Only empty input is replaced with 1; "0" and decimal values are left as typed.
        if (TextUtils.isEmpty(num)) {
            numEt.setText("1");
        }
    }


    //清楚软件键盘
    private void clearSoft() {

        System.out.println("输入为： clearSoft");
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setEnableDot(boolean enableDot) {
        if (numEt != null) {
            numEt.setEnableDot(enableDot);
        }
    }

    public void setEnableNegative(boolean enableNegative) {
        if (numEt != null) {
            numEt.setEnableNegative(enableNegative);
        }
    }

    public String getNum() {
        return numEt.getText().toString().trim();
    }

    public void setNum(int num) {
        numEt.setText(num + "" + "");
        // Zero or below hides the minus button and the field.
        if (num > 0) {
            reduceTv.setVisibility(VISIBLE);
            numEt.setVisibility(VISIBLE);
        } else {
            reduceTv.setVisibility(GONE);
            numEt.setVisibility(GONE);
        }
    }

    public void setNum2(String num) {
        // The text is set as given, without the integer parse that setNum(String) does, so decimal
        // prices are accepted here.
        numEt.setText(num);
        addTv.setVisibility(GONE);
        reduceTv.setVisibility(GONE);
        numEt.setVisibility(VISIBLE);
    }

    public void setNum(String num) {
        numEt.setText(num + "");
        // Parses as an integer, so a decimal price such as "12.5" throws NumberFormatException
        // here.
        if (Integer.parseInt(num) > 0) {
            reduceTv.setVisibility(VISIBLE);
            numEt.setVisibility(VISIBLE);
        } else {
            reduceTv.setVisibility(GONE);
            numEt.setVisibility(GONE);
        }
    }

    //自增
    public void add() {
        // add() and reduce() parse the field as an integer and throw on decimal text such as
        // "1.5". With span 6, 4 becomes 10.
        int temp = Integer.parseInt(numEt.getText().toString().trim());
        if (span > 0) {
            numEt.setText(temp + span + "");
        } else {
            numEt.setText((temp + 1) + "");
        }
    }

    //自减
    public void reduce() {
        int temp = Integer.parseInt(numEt.getText().toString().trim());
        if (span > 0) {
            // With span 6, 10 becomes 4 and any value up to 6 becomes 6; without a span the floor
            // is 1.
            if (temp > span) {
                numEt.setText((temp - span) + "");
            } else {
                numEt.setText(span + "");
            }
        } else {
            if (temp > 1) {
                numEt.setText((temp - 1) + "");
            } else {
                numEt.setText("1");
            }
        }


    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
        // Passed to numEt without a null check, so this needs the inflating constructor.
        numEt.setMaxPrice(maxPrice);
    }

    public interface ClickOperation {
        void onAdd();

        void onReduce();

        /**
         * Receives the field's trimmed text, which may contain a decimal point.
         */
        void onAddNum(String num);
    }
}
