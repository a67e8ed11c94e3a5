/*
 * Provides a quantity stepper made of minus, number and plus views. The count lives only in num's
 * text: taps parse it, change it and write it back. Decrementing stops at 1 and shows a toast
 * instead. setNum and getNum read and write the same text.
 */
package com.welrerel.keduo.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerel.keduo.R;

public class ReduceAndAddContainer extends LinearLayout {
    private TextView add;
    private TextView num;
    private TextView reduce;
    private callBackHolder callBackHolder;
    public ReduceAndAddContainer(Context context) {
        // Delegates to the two-argument constructor, so the layout is inflated even without XML
        // attributes.
        this(context, null);
    }
    public ReduceAndAddContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_custom_reduce_add_container, this);
        add = view.findViewById(R.id.add);
        num = view.findViewById(R.id.num);
        reduce = view.findViewById(R.id.reduce);
        initListener();
    }
    private void initListener() {
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击添加");
                // The count is read back from the displayed text, so num must hold an integer
                // string.
                int i = Integer.parseInt(num.getText().toString());
                i=i+1;
                num.setText(i+"");
            }
        });
        reduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt(num.getText().toString());
                // Values below 2 are left as they are and a toast is shown. Example: 1 stays 1,
                // while 3 becomes 2.
                if(i<2){
                    Toast.makeText(reduce.getContext(), "最少为1", Toast.LENGTH_SHORT).show();
                }else{
                    i=i-1;
                }
                num.setText(i+"");
            }
        });
    }
    public void setCallBackHolder(callBackHolder callBackHolder) {
        this.callBackHolder = callBackHolder;
    }
    public void setNum(int num){
        this.num.setText(String.valueOf(num));
    }
    public int getNum(){
        // Parses the displayed text, so the result reflects both taps and setNum.
        return Integer.parseInt(this.num.getText().toString());
    }
    interface callBackHolder{
        void onAdd();
        void onReduce();
    }
}
