/*
 * An EditText whose text comes only from NumberInputDialog. A tap opens the dialog, and the text
 * the user confirms there is normalized here before it is written back. Max price, max quantity,
 * barcode mode and price mode are kept on the view and forwarded to the dialog once it exists. The
 * dot and negative flags are pushed each time the dialog is shown. The mode flags and qpc decide
 * between case-pack rounding, price formatting and quantity validation. A synthetic done action
 * then reaches the listener set with setmEditorActionListener.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.welrerel.keduo.ui.dialog.NumberInputDialog;
import com.welrerel.keduo.util.InputValidationUtils;

/**
 * 自定义数字输入EditText组件
 * 使用自定义数字键盘输入
 * 支持金额输入、数量输入和条码输入
 */
public class NumberInputEditText extends AppCompatEditText implements TextView.OnEditorActionListener {
    private OnEditorActionListener mEditorActionListener;
    private boolean enableDot =false;//是否允许输入小数点
    private boolean enableNegative =false;//是否允许输入负数
    private boolean isDefaultText=false;
    /**
     * null means no value is forwarded to the dialog, and quantity rounding then falls back to a
     * cap of 9999.
     */
    private Double maxPrice = null; // 最大价格（金额输入时使用）
    private Integer maxQuantity = null; // 最大数量（数量输入时使用）
    private boolean isBarcodeInput = false; // 是否为条码输入模式
    private boolean isPriceInput = false; // 是否为金额输入模式（标记此次输入是金额还是数量）
    private NumberInputDialog numberInputDialog;
    /**
     * When false, touches get EditText's own handling and the dialog is never opened.
     */
    private boolean isShow = true;
    /**
     * Case-pack size. null or 0 turns case-pack rounding off.
     */
    private Integer qpc;

    public boolean isPriceInput() {
        return isPriceInput;
    }

    /**
     * This and the other max and mode setters only forward to the dialog if it already exists.
     * Otherwise showNumberInputDialog copies the value in when it builds the dialog.
     */
    public void setPriceInput(boolean priceInput) {
        isPriceInput = priceInput;
        if (numberInputDialog != null) {
            numberInputDialog.setPriceInput(priceInput);
        }
    }

    public NumberInputEditText(Context context) {
        super(context);
        init(context);
    }

    public NumberInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 禁用系统键盘，使用自定义数字键盘
        setInputType(InputType.TYPE_NULL);
        setEnabled(false);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setLongClickable(false);
        setTextIsSelectable(false);
        setTextColor(Color.BLACK);
    }



    /**
     * 设置是否为条码输入模式
     *
     * @param isBarcodeInput true表示条码输入模式，false表示数量/金额输入模式
     */
    public void setBarcodeInput(boolean isBarcodeInput) {
        this.isBarcodeInput = isBarcodeInput;
        if (numberInputDialog != null) {
            numberInputDialog.setBarcodeInput(isBarcodeInput);
        }
    }

    /**
     * 设置最大价格（用于金额输入时的上限验证）
     *
     * @param maxPrice 最大价格
     */
    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
        if (numberInputDialog != null) {
            numberInputDialog.setMaxPrice(maxPrice);
        }
    }

    /**
     * 设置最大数量（用于数量输入时的上限验证）
     *
     * @param maxQuantity 最大数量
     */
    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
        if (numberInputDialog != null) {
            numberInputDialog.setMaxQuantity(maxQuantity);
        }
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    /**
     * 获取是否为条码输入模式
     *
     * @return true表示条码输入模式，false表示数量/金额输入模式
     */
    public boolean isBarcodeInput() {
        return isBarcodeInput;
    }


    public void setmEditorActionListener(OnEditorActionListener mEditorActionListener) {
        this.mEditorActionListener = mEditorActionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            if (!isShow) {
                return super.onTouchEvent(event);
            }

            // Only the finger-up opens the dialog, so one tap opens it once and move events do
            // not.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showNumberInputDialog();
            }
            // Hides any system keyboard on every event handled here.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // 这里的 getWindowToken() 是当前View对应的窗口标识
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        // Consuming every event stops EditText's default touch handling, such as placing the
        // cursor or selecting text.
        return true;
    }

    public void isShow(boolean b) {
        isShow=b;
    }


    private void showNumberInputDialog() {
        // The dialog is built once and reused. The max values and modes below are copied in only
        // at creation, and later changes arrive through the setters.
        if(numberInputDialog==null){
        numberInputDialog = new NumberInputDialog(getContext(), new NumberInputDialog.OnInputListener() {
            @Override
            public void onConfirm(String content) {
                // Empty text and barcode input skip all normalization and are written as typed.
                if (!TextUtils.isEmpty(content) && !isBarcodeInput) {
                    if(qpc != null && qpc != 0){
                        try {
                            int validatedValue = InputValidationUtils.validateQuantity(Integer.parseInt(content), maxQuantity);
                            if (validatedValue > 0) {
                                // 按箱规取整：余数过半进一箱，否则舍去
                                int x = validatedValue % qpc;
                                int i = validatedValue / qpc;
                                // With a qpc of 1 or less no rounding happens, and content keeps
                                // the typed string instead of validatedValue.
                                if(qpc>1){
                                    // qpc/2 is integer division. For qpc 5 a remainder of 2
                                    // already rounds up, so 7 becomes 10. For qpc 6, 14 drops to
                                    // 12 and 15 rises to 18.
                                    if(x>=qpc/2){
                                        content = String.valueOf((i+1)*qpc);
                                    }else{
                                        content=String.valueOf(i*qpc);
                                    }
                                }

                                // Rounding up can go past the cap, so one case is taken off.
                                // Example: cap 20, qpc 8 and value 20 round up to 24, which then
                                // becomes 16.
                                int l = maxQuantity != null ? maxQuantity : 9999;
                                if(Integer.parseInt(content) > l){
                                    content=String.valueOf(Integer.parseInt(content)-qpc);
                                }
                            } else {
                                // Validated values of zero or less are written as 0.
                                content = "0";
                            }
                        } catch (NumberFormatException e) {
                            // Text that is not an int, such as one containing a dot, becomes 0.
                            content = "0";
                        }
                    }else if(!enableNegative){
                        if(enableDot){
                            try {
                                // The validated price is written with two decimals, and text that
                                // cannot be parsed becomes 0.00.
                                String value = String.format("%.2f", InputValidationUtils.validatePrice(Double.parseDouble(content), maxPrice));
                                content=value;
                            } catch (NumberFormatException e) {
                                content = "0.00";
                            }
                        } else {
                            try {
                                int validatedValue = InputValidationUtils.validateQuantity(Integer.parseInt(content), maxQuantity);
                                content = String.valueOf(validatedValue);
                            } catch (NumberFormatException e) {
                                content = "0";
                            }
                        }
                    }
                }
                setText(content);
                // Puts the cursor after the new text.
                setSelection(content.length());
                // An Enter key-up paired with IME_ACTION_DONE lets the listener treat a confirm
                // like finishing input on a keyboard.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
                onEditorAction(NumberInputEditText.this, EditorInfo.IME_ACTION_DONE, keyEvent);
            }
        });

        // 如果设置了最大值，同步到对话框
        if (maxPrice != null) {
            numberInputDialog.setMaxPrice(maxPrice);
        }
        if (maxQuantity != null) {
            numberInputDialog.setMaxQuantity(maxQuantity);
        }

        // 设置条码输入模式
        numberInputDialog.setBarcodeInput(isBarcodeInput);
        numberInputDialog.setPriceInput(isPriceInput);
        }

        numberInputDialog.show();
        // Runs on every show, so changes to the dot and negative flags take effect the next time
        // the dialog opens.
        numberInputDialog.updateButtonView(enableDot, enableNegative);
        // Runs after show, seeding the dialog's input with the field's current text.
        if(isDefaultText){
            numberInputDialog.setInputBuilder(getText().toString());
        }
    }

    public boolean isEnableDot() {
        return enableDot;
    }

    public void setEnableDot(boolean enableDot) {
        this.enableDot = enableDot;
    }

    public boolean isEnableNegative() {
        return enableNegative;
    }

    public void setEnableNegative(boolean enableNegative) {
        this.enableNegative = enableNegative;
    }

    public Integer getQpc() {
        return qpc;
    }

    /**
     * Takes an int, so once set, qpc cannot go back to null. Passing 0 turns rounding off.
     */
    public void setQpc(int qpc) {
        this.qpc = qpc;
    }

    public boolean isDefaultText() {
        return isDefaultText;
    }

    public void setDefaultText(boolean defaultText) {
        isDefaultText = defaultText;
    }

    /**
     * Called directly by the dialog's confirm path. Returns false when no listener is set.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (mEditorActionListener != null) {
            return mEditorActionListener.onEditorAction(v, actionId, event);
        }
        return false;
    }
}
