/*
 * Quantity stepper made of a minus button, a whole-number edit field and a plus button, all
 * inflated from one layout. Button taps and the keyboard's editor action are only reported to the
 * ClickOperation holder; a tap never changes the number by itself. The number changes only when
 * add(), reduce() or a setNum variant is called. The optional span makes add() and reduce() step
 * by a pack size, and setNum() hides the minus button and the field when the count reaches zero.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;

public class ActionsCon extends LinearLayout {
    private TextView reduceTv;
    private TextView addTv;
    private NumberInputEditText numEt;
    private InputMethodManager imm;
    /**
     * Step size; -1, or any value of 0 or below, means step by 1.
     */
    private int span = -1;
    private ClickOperation clickHolder;
    private Integer maxQuantity = null;

    public ActionsCon(Context context) {
        super(context);
    }

    public ActionsCon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and wires the listeners; the other
        // constructors leave the child views null, which is why the setters check numEt before
        // using it.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = View.inflate(context, R.layout.layout_actions_con, this);
        reduceTv = view.findViewById(R.id.reduceTv);
        addTv = view.findViewById(R.id.addTv);
        numEt = view.findViewById(R.id.numEt);
        numEt.setEnableDot(false);
        numEt.setEnableNegative(false);
        setData();
    }

    public ActionsCon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionsCon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ActionsCon setSpan(int span) {
        this.span = span;
        if (numEt != null) {
            numEt.setQpc(span);
        }
        return this;
    }

    public ActionsCon setClickHolder(ClickOperation clickHolder) {
        this.clickHolder = clickHolder;
        return this;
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

    private void setData() {
        addTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickHolder is used without a check, so it must be set through setClickHolder
                // before the first tap or editor action.
                clickHolder.onAdd();
            }
        });
        reduceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.onReduce();
            }
        });


        numEt.setmEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println("输入为： " + v.getText().toString() + "规格：" + span);
                // Order matters: the text is normalised to at least "1" before the parse below, so
                // an empty field reports 1 instead of throwing.
                checkValid();
                clearFocus();
                clearSoft();
                clickHolder.onAddNum(Integer.parseInt(numEt.getText().toString().trim()));
                return false;
            }
        });

    }


    //验证输入是否有效
    private void checkValid() {
        // Only empty text or zero becomes 1; any other value is left as typed, including values
        // below span.
        String num = numEt.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            numEt.setText("1");
        } else {
            if (Integer.parseInt(num) == 0) {
                numEt.setText("1");
            }
        }
    }


    //清楚软件键盘
    private void clearSoft() {
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public String getNum() {
        return numEt.getText().toString().trim();
    }

    public void setNum(int num) {
        numEt.setText(num + "" + "");
        // Zero or a negative count hides the minus button and the field, so only the plus button
        // stays visible.
        if (num > 0) {
            reduceTv.setVisibility(VISIBLE);
            numEt.setVisibility(VISIBLE);
        } else {
            reduceTv.setVisibility(GONE);
            numEt.setVisibility(GONE);
        }
    }

    public void setNum2(int num) {
        numEt.setText(num + "");
        reduceTv.setVisibility(VISIBLE);
        numEt.setVisibility(VISIBLE);
    }

    public void setNum(String num) {
        numEt.setText(num + "");
        // Parses the string, so text that is not a whole number throws NumberFormatException.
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
        int temp = Integer.parseInt(numEt.getText().toString().trim());
        // Expects whole-number text in the field. Example with span 6: 4 becomes 10; without a
        // span it becomes 5.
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
            // With span 6, 10 becomes 4, while 4 or 6 becomes 6, so the value never falls below
            // one pack; without a span the floor is 1.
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

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
        // The limit is also passed to the edit field without a null check, so this needs the
        // constructor that inflates the layout.
        numEt.setMaxQuantity(maxQuantity);
    }

    public interface ClickOperation {
        void onAdd();

        void onReduce();

        void onAddNum(int num);
    }
}
