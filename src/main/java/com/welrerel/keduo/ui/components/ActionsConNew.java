/*
 * Quantity stepper made of a minus button, a whole-number edit field and a plus button, inflated
 * from layout_actions_con_new. Taps on either button and the keyboard's editor action are passed
 * to the ClickOperation holder. The number itself changes only through add(), reduce() or the
 * setNum methods. An optional span sets the step size for add() and reduce(), and setNum() hides
 * the minus button and the field at zero so only the plus button shows. Steps and typed input are
 * also written to the log under the tag ProductDetailModelDialog.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerel.keduo.R;

public class ActionsConNew extends LinearLayout {
    private TextView reduceTv;
    private TextView addTv;
    private NumberInputEditText numEt;
    private InputMethodManager imm;
    /**
     * Step size; a value of 0 or below means step by 1.
     */
    private int span = -1;
    private ClickOperation clickHolder;
    private Integer maxQuantity = null;

    public ActionsConNew(Context context) {
        super(context);
    }

    public ActionsConNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only this constructor inflates the children and installs the listeners; with the other
        // constructors numEt stays null, which the null checks in the setters allow for.
        View view = View.inflate(context, R.layout.layout_actions_con_new, this);
        reduceTv = view.findViewById(R.id.reduceTv);
        addTv = view.findViewById(R.id.addTv);
        numEt = view.findViewById(R.id.numEt);
        numEt.setEnableDot(false);
        numEt.setEnableNegative(false);
        setData();
    }

    public ActionsConNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActionsConNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ActionsConNew setSpan(int span) {
        this.span = span;
        if (numEt != null) {
            numEt.setQpc(span);
        }
        return this;
    }

    public ActionsConNew setClickHolder(ClickOperation clickHolder) {
        this.clickHolder = clickHolder;
        return this;
    }

    private void setData() {
        addTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickHolder is used without a check, so it must be set through setClickHolder
                // before the user can tap.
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
                System.out.println("输入为： " + v.getText().toString());
                Log.i("ProductDetailModelDialog", "setOnEditorActionListener: " + v.getText().toString());
                // Empty or zero input is normalised to 1 first, so the parseInt below sees at
                // least "1". Focus is then cleared and the keyboard toggled before the holder is
                // told the new number.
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
        // Zero or below hides the minus button and the field, leaving only the plus button.
        if (num > 0) {
            reduceTv.setVisibility(VISIBLE);
            numEt.setVisibility(VISIBLE);
        } else {
            reduceTv.setVisibility(GONE);
            numEt.setVisibility(GONE);
        }
    }

    public void setNum2(int num) {
        // Always shows the minus button and the field, even for zero or a negative number.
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
        // Expects whole-number text. With span 6, 4 becomes 10; without a span, 4 becomes 5.
        if (span > 0) {
            numEt.setText(temp + span + "");
        } else {
            numEt.setText((temp + 1) + "");
        }
        Log.i("ProductDetailModelDialog", "add: " + (span > 0 ? temp + span : temp + 1));
    }

    //自减
    public void reduce() {
        int temp = Integer.parseInt(numEt.getText().toString().trim());
        if (span > 0) {
            // With span 6, 10 drops to 4, but 4 or 6 is set to 6, so the value never falls below
            // one pack; without a span the floor is 1.
            if (temp > span) {
                temp -= span;
                numEt.setText(temp + "");
            } else {
                numEt.setText(span + "");
            }
        } else {
            if (temp > 1) {
                temp--;
                numEt.setText(temp + "");
            } else {
                numEt.setText("1");
            }
        }
        Log.i("ProductDetailModelDialog", "reduce: " + temp);


    }

    /**
     * 处理回车键事件
     */
    private void handleEditorAction() {
        String input = numEt.getText().toString().trim();
        Log.i("ProductDetailModelDialog", "handleEditorAction: " + input);
        if (clickHolder != null) {
            clickHolder.onAddNum(Integer.parseInt(input));
        }
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
        // The limit is passed to the edit field without a null check, so this needs the inflating
        // constructor.
        numEt.setMaxQuantity(maxQuantity);
    }

    /**
     * Callbacks for the plus button, the minus button and a typed quantity confirmed through the
     * editor action.
     */
    public interface ClickOperation {
        void onAdd();

        void onReduce();

        void onAddNum(int num);
    }
}
