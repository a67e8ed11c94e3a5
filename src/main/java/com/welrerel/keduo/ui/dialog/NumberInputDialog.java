/*
 * Shows a bottom-anchored numeric keypad dialog that builds a string in inputBuilder and mirrors
 * it into inputTextView after every change, inserting digits at that view's cursor position. The
 * setters choose the mode before the dialog is used: price mode formats the result to two decimals
 * against maxPrice, quantity mode with the minus key disabled validates against maxQuantity, and
 * barcode mode skips the length, decimal and conversion rules. The confirm button converts the
 * text, hands it to the OnInputListener, clears the text and dismisses the dialog.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.util.InputValidationUtils;

public class NumberInputDialog extends Dialog {
    /**
     * The single source of the typed value; every key handler edits it first and then copies it
     * into inputTextView.
     */
    private StringBuilder inputBuilder = new StringBuilder();
    private CursorTextView inputTextView;
    private Button btnDot;
    private Button btnNegative;
    private boolean enableDot = true;
    private boolean enableNegative = true;
    /**
     * Static, so one value is shared by every instance; only the backspace handler writes or reads
     * it.
     */
    private static int cursorPosition;

    private Double maxPrice = null;
    private Integer maxQuantity = null;
    private boolean isPriceInput = false;
    private boolean isBarcodeInput = false;

    public void setBarcodeInput(boolean isBarcodeInput) {
        this.isBarcodeInput = isBarcodeInput;
    }

    /**
     * Also switches to price mode, so whichever of setMaxPrice, setMaxQuantity or setPriceInput
     * runs last decides how confirm converts the text.
     */
    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
        this.isPriceInput = true;
    }

    public boolean isPriceInput() {
        return isPriceInput;
    }

    public void setPriceInput(boolean isPriceInput) {
        this.isPriceInput = isPriceInput;
    }

    /**
     * Switches to quantity mode; the limit is applied on confirm only when the minus key is
     * disabled.
     */
    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
        this.isPriceInput = false;
    }

    /**
     * inputTextView is assigned only in onCreate, so this must run after the dialog has been
     * created.
     */
    public void setInputBuilder(String inputBuilder) {
        this.inputBuilder = new StringBuilder(inputBuilder);
        inputTextView.setText(inputBuilder);
    }

    private TextView tvMaxValue;

    public interface OnInputListener {
        void onConfirm(String value);
    }

    private OnInputListener listener;

    public NumberInputDialog(Context context, OnInputListener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent; the window is then pinned to the bottom and
        // stretched to full width.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_input, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 设置对话框窗口属性
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        inputTextView = view.findViewById(R.id.currentInput);

        btnDot = view.findViewById(R.id.btnDot);
        btnNegative = view.findViewById(R.id.btnNegative);
        setupKeyboard(view);
    }

    /**
     * The flags are stored even when the buttons are still null before onCreate, and the key
     * handlers check them again on every tap.
     */
    public void updateButtonView(boolean enableDot, boolean enableNegative) {
        this.enableDot = enableDot;
        this.enableNegative = enableNegative;

        if (btnDot != null) {
            btnDot.setEnabled(enableDot);
        }
        if (btnNegative != null) {
            btnNegative.setEnabled(enableNegative);
        }
    }

    private void setupKeyboard(View view) {
        int[] buttonIds = {
                R.id.btn1, R.id.btn2, R.id.btn3,
                R.id.btn4, R.id.btn5, R.id.btn6,
                R.id.btn7, R.id.btn8, R.id.btn9,
                R.id.btnDot, R.id.btn0, R.id.btnNegative
        };

        for (int id : buttonIds) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(v -> {
                    int viewId = v.getId();
                    String input = "";
                    if (viewId == R.id.btnDot) {
                        // The dot goes at the end rather than at the cursor, and only when the
                        // text is non-empty and has no dot yet: "12" becomes "12.", while "" and
                        // "1.5" stay as they are.
                        if (!enableDot) return;
                        // 检查是否可以添加小数点
                        if (inputBuilder.length() > 0 && !inputBuilder.toString().contains(".")) {
                            inputBuilder.append(".");
                            inputTextView.setText(inputBuilder.toString());
                        }
                    } else if (viewId == R.id.btnNegative) {
                        if (!enableNegative) return;
                        // This reads the displayed text rather than inputBuilder; the sign is
                        // always put at index 0, so a second tap does nothing.
                        int fuhao = inputTextView.getText().toString().indexOf('-');
                        if (fuhao == -1) {
                            inputBuilder.insert(0, '-');
                            inputTextView.setText(inputBuilder.toString());
                        }
                    } else {
                        // 处理数字输入
                        if (viewId == R.id.btn0) input = "0";
                        else if (viewId == R.id.btn1) input = "1";
                        else if (viewId == R.id.btn2) input = "2";
                        else if (viewId == R.id.btn3) input = "3";
                        else if (viewId == R.id.btn4) input = "4";
                        else if (viewId == R.id.btn5) input = "5";
                        else if (viewId == R.id.btn6) input = "6";
                        else if (viewId == R.id.btn7) input = "7";
                        else if (viewId == R.id.btn8) input = "8";
                        else if (viewId == R.id.btn9) input = "9";

                        if (!input.isEmpty()) {

                            if (!isBarcodeInput) {
                                // The digit is first tried on a copy so that a rejected key leaves
                                // inputBuilder untouched.
                                String newText = new StringBuilder(inputBuilder)
                                        .insert(inputTextView.getCursorPosition(), input).toString();
                                // 限制长度
                                if (newText.length() > 20) {
                                    return;
                                }

                                // 小数点后两位限制
                                if (!TextUtils.isEmpty(newText) && (isPriceInput || enableDot) && newText.contains(".")) {
                                    // Example: inserting "5" at the end of "3.14" gives "3.145",
                                    // parts[1] is "145" with length 3, and the key is ignored.
                                    String[] parts = newText.split("\\.");
                                    if (parts.length > 1 && parts[1].length() > 2) {
                                        return;
                                    }
                                }
                            }
                            // 在当前光标位置插入
                            inputBuilder.insert(inputTextView.getCursorPosition(), input);
                            inputTextView.setText(inputBuilder.toString());
                        }
                    }
                });
            }
        }

        // 确认按钮
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        // On confirm the text is converted, passed to the listener, and the input is cleared and
        // the dialog dismissed even when listener is null.
        btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                String result = inputBuilder.toString();

                // 如果是条码输入，直接返回原值
                if (!TextUtils.isEmpty(result) && !isBarcodeInput) {
                    try {
                        if (isPriceInput) {
                            // Double.parseDouble accepts a trailing dot, so "12." becomes "12.00";
                            // %.2f rounds half-up and uses the default locale.
                            double price = Double.parseDouble(result);
                            price = InputValidationUtils.validatePrice(price, maxPrice);
                            result = String.format("%.2f", price);
                        } else {
                            // With the minus key enabled, a non-price value goes back as typed,
                            // for example "-3" with no parsing or limit.
                            if (!enableNegative) {
                                int quantity = Integer.parseInt(result);
                                quantity = InputValidationUtils.validateQuantity(quantity, maxQuantity);
                                result = String.valueOf(quantity);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // 如果输入无效，使用默认值
                        result = isPriceInput ? "0.00" : "0";
                    }
                }

                listener.onConfirm(result);
            }
            inputTextView.setText("");
            inputBuilder.setLength(0);
            dismiss();
        });

        // 删除按钮
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> {
            if (inputBuilder.length() > 0) {


                // Backspace removes the character just before the cursor; when the cursor is at 0
                // nothing is removed.
                cursorPosition = inputTextView.getCursorPosition();

                if (cursorPosition > 0) {
                    inputBuilder.deleteCharAt(cursorPosition - 1);
                    inputTextView.setText(inputBuilder.toString());
                }
            }
        });
    }

    /**
     * The null check lets this run before onCreate, when only the builder exists.
     */
    public void clearInput() {
        inputBuilder.setLength(0);
        if (inputTextView != null) {
            inputTextView.setText("");
        }
    }
}
