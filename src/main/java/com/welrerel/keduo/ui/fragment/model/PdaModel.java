/*
 * Tracks received against expected quantities for a list of order items and shows them in a
 * RecyclerView, where the user can change each item's received count with minus/plus buttons,
 * typed input or barcode scans. Server responses replace pdaBean and the item lists: STATUS
 * filters the items into lists, lists is copied into listsShow, and the adapter renders listsShow.
 * Count changes made through the row controls, setHighlightCode and changeData write into the
 * shared item objects, recompute different_num as received minus expected, and post a "_REFRESH"
 * EventBus event carrying the items and pdaBean. setContract, setUI and setSTATUS must run before
 * data is loaded or counts change, because those paths use the contract, the adapter and STATUS
 * without null checks. Error and tip sounds come from MediaPlayers that are created when needed
 * and released after each playback.
 */
package com.welrerel.keduo.ui.fragment.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.Data;
import com.example.kizilibrary.bean.pda.PdaShowBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Order.PdaActivity;
import com.welrerel.keduo.ui.components.NumberInputEditText;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class PdaModel extends baseModel {
    private Context mContext;
    private String TAG = "PdaModel";
    private PdaFragmentModel viewModel;
    /**
     * Set when getData or getPDAData starts a request and cleared in onComplete, so a second call
     * made while a load is running returns at once and no request is sent.
     */
    private boolean requesting = false;
    private Contract mContract;
    /**
     * Selects the item filter used when a response arrives: "1" keeps only "整件" items, "2" keeps
     * all other items, and any other value keeps everything. A switch on a null String throws
     * NullPointerException, so set this before a response is handled.
     */
    private String STATUS;
    /**
     * Holds the last full response body. The item objects inside it are the same instances that go
     * into lists and listsShow, so edits made through the rows also show in this bean.
     */
    private PdaShowBean pdaBean;
    /**
     * Items that passed the STATUS filter. setShow rebuilds listsShow from this list.
     */
    private List<PdaShowBean.ListsBean> lists = new ArrayList<>();
    /**
     * Every item from the last non-empty response, before STATUS filtering.
     */
    private List<PdaShowBean.ListsBean> listsAll = new ArrayList<>();
    /**
     * The list the adapter is bound to. It is only cleared and refilled in place and never
     * reassigned, because the adapter keeps this exact instance.
     */
    public List<PdaShowBean.ListsBean> listsShow = new ArrayList<>();
    private RecyclerView recyclerDistributions;
    private CommonAdapter<PdaShowBean.ListsBean> adapter;
    private Ringtone ringtone = null;
    /**
     * Selected numbers that getPDAData joins with commas and sends. setListNum stores the caller's
     * list itself, so later changes the caller makes to that list affect the next request.
     */
    private ArrayList<String> isSelectItem = new ArrayList<>();
    /**
     * Code of the last scanned item. convert gives the row whose code matches this value the
     * highlight background.
     */
    private String scanCode = "";
    private boolean isShow = false;
    /**
     * Index in listsShow of the last item matched by setHighlightCode, or -1 when nothing matched.
     * It is used to scroll to that row.
     */
    private int highlightPosition = -1;
    /**
     * Lazily created player for the error sound. It is set back to null after each playback so the
     * next call builds a new one.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer2;

    /**
     * Only stores its collaborators. The adapter does not exist until setUI is called.
     */
    public PdaModel(Context context, PdaFragmentModel pdaFragmentModel) {
        this.mContext = context;
        this.viewModel = pdaFragmentModel;
        ringtone = RingtoneManager.getRingtone(mContext, Settings.System.DEFAULT_NOTIFICATION_URI);
    }

    public void setContract(Contract contract) {
        this.mContract = contract;
    }

    /**
     * Replaces both the filtered list and the shown list with the given items, ignoring any
     * current setShow filter. It calls the adapter directly, so setUI must have run first or this
     * throws NullPointerException.
     */
    public void setList(List<PdaShowBean.ListsBean> listsBeans) {
        this.lists.clear();
        this.lists.addAll(listsBeans);
        listsShow.clear();
        listsShow.addAll(listsBeans);
        adapter.notifyDataSetChanged();
    }

    public void setDataBean(PdaShowBean bean) {
        this.pdaBean = bean;
    }


    /**
     * Must run before setList, setShow, setHighlightCode or any data load, because those methods
     * use the RecyclerView or the adapter created here. Returns this so calls can be chained.
     */
    public PdaModel setUI(View view) {
        recyclerDistributions = view.findViewById(R.id.mRecyclerView);
        initAdapter();
        return this;
    }

    /**
     * Returns this so calls can be chained.
     */
    public PdaModel setListNum(ArrayList<String> isSelectItem) {
        this.isSelectItem = isSelectItem;
        return this;
    }


    /**
     * Returns this so calls can be chained. The value only affects responses and count changes
     * handled after this call.
     */
    public PdaModel setSTATUS(String STATUS) {
        this.STATUS = STATUS;
        return this;
    }

    /**
     * Builds the row adapter over listsShow. Each row's buttons and input write straight into its
     * item object, so one item's counts stay consistent with the event data and with pdaBean.
     */
    private void initAdapter() {
        recyclerDistributions.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<PdaShowBean.ListsBean>(mContext, R.layout.layout_item_pda, listsShow) {
            @Override
            protected void convert(ViewHolder holder, final PdaShowBean.ListsBean pdaShowBean, int position) {
                // Empty or null text fields show as blank, and a missing expected quantity shows
                // as 0. The same "empty means 0" rule is used wherever the expected quantity is
                // parsed below.
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(pdaShowBean.getName()) ? pdaShowBean.getName() : "");
                holder.setText(R.id.tv_code, "代码：" + (!TextUtils.isEmpty(pdaShowBean.getCode()) ? pdaShowBean.getCode() : ""));
                holder.setText(R.id.tv_code_bar, "条码：" + (!TextUtils.isEmpty(pdaShowBean.getInputCode()) ? pdaShowBean.getInputCode() : ""));
                holder.setText(R.id.tv_receivable, "应收：" + (!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"));
                holder.setText(R.id.tv_spec, "规格：" + (!TextUtils.isEmpty(pdaShowBean.getQpcStr()) ? pdaShowBean.getQpcStr() : ""));

                holder.setText(R.id.tv_zz, !TextUtils.isEmpty(pdaShowBean.getZzNote()) ? pdaShowBean.getZzNote() : "");
                holder.setText(R.id.tv_zj, !TextUtils.isEmpty(pdaShowBean.getZjNote()) ? pdaShowBean.getZjNote() : "");

                final NumberInputEditText etNum = holder.getView(R.id.et_num);
                TextView tvDifferentNum = holder.getView(R.id.tv_different_num);
                LinearLayout llJian = holder.getView(R.id.ll_jian);
                LinearLayout llJia = holder.getView(R.id.ll_jia);

                TextView tvZz = holder.getView(R.id.tv_zz);
                TextView tvZj = holder.getView(R.id.tv_zj);
                TextView tvZjqr = holder.getView(R.id.tv_zjqr);
                LinearLayout llLayoutZjqs = holder.getView(R.id.ll_layout_zjqs);
                LinearLayout llLayoutZjys = holder.getView(R.id.ll_layout_zjys);

                //默认不能输入小数和负数
                etNum.setEnableNegative(false);
                // Negative and decimal input are turned off so the Integer.parseInt calls in the
                // handlers below receive whole non-negative numbers.
                etNum.setEnableDot(false);
                if (TextUtils.isEmpty(pdaShowBean.getZzNote())) {
                    tvZz.setVisibility(View.GONE);
                } else {
                    tvZz.setVisibility(View.VISIBLE);
                }
                // Zj rows show one of two layouts. When different_num is 0, ll_layout_zjys is
                // shown and ll_layout_zjqs is hidden. Otherwise it is the other way round.
                // INVISIBLE is used here, while GONE is used when there is no Zj note, so the row
                // keeps its space in the first case and not in the second.
                if (TextUtils.isEmpty(pdaShowBean.getZjNote())) {
                    tvZj.setVisibility(View.GONE);
                    llLayoutZjqs.setVisibility(View.GONE);
                    llLayoutZjys.setVisibility(View.GONE);
                } else {
                    tvZj.setVisibility(View.VISIBLE);
                    if (pdaShowBean.getDifferent_num() == 0) {
                        llLayoutZjqs.setVisibility(View.INVISIBLE);
                        llLayoutZjys.setVisibility(View.VISIBLE);
                    } else {
                        llLayoutZjys.setVisibility(View.INVISIBLE);
                        llLayoutZjqs.setVisibility(View.VISIBLE);
                    }
                }

                // Sets the received count to the item's Zj number in one tap and plays the tip
                // sound. For example, with Zj number 6 and expected 10, the field shows 6 and
                // different_num becomes 6 - 10 = -4.
                llLayoutZjqs.setOnClickListener(v -> {
                    playCustomTone2();
                    int i = pdaShowBean.getZjNum();
                    etNum.setText(String.valueOf(i));
                    pdaShowBean.setHave_receive(i);
                    // The difference is read back from the field and is not computed from i
                    // directly. different_num is then parsed from this label, so the label and the
                    // item always hold the same value.
                    tvDifferentNum.setText(("" + (Integer.parseInt(etNum.getText().toString()) - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"))));
                    pdaShowBean.setDifferent_num(Integer.parseInt(tvDifferentNum.getText().toString()));
                    EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));

                });

                // 为第一个LinearLayout设置点击事件监听器
                llJian.setOnClickListener(v -> {
                    // 获取EditText当前的值
                    try {
                        // 输出et_num的当前值
                        Log.d("DEBUG", "Before decrement: etNum = " + etNum.getText().toString());
                        // Stepping down stops at 0: a value already at 0 plays the error sound and
                        // shows a toast instead. Text that is not a number is only logged, and the
                        // item stays unchanged.
                        int currentValue = Integer.parseInt(etNum.getText().toString());
                        // 如果当前值大于0，则减一
                        if (currentValue > 0) {
                            currentValue--;
                            // 更新EditText的值
                            etNum.setText(String.valueOf(currentValue));
                            pdaShowBean.setHave_receive(currentValue);
                            tvDifferentNum.setText(("" + (Integer.parseInt(etNum.getText().toString()) - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"))));
                            pdaShowBean.setDifferent_num(Integer.parseInt(tvDifferentNum.getText().toString()));
                            EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));

                        } else {
                            playCustomTone();
                            // 当前值已为0时提示用户
                            Toast.makeText(mContext, "已收数量不能小于0。", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        // 处理可能出现的转换异常
                        Log.e("ERROR", "Invalid number format: " + e.getMessage());
                    }

                });

                // 为第二个LinearLayout设置点击事件监听器
                llJia.setOnClickListener(v -> {
                    // 获取EditText当前的值
                    try {
                        // Stepping up stops at the expected quantity. With expected 5 and current
                        // 5, the tap plays the error sound and leaves the count as it is. From 4,
                        // it moves to 5 and different_num to 0.
                        int currentValue = Integer.parseInt(etNum.getText().toString());
                        // 如果当前值小于应收数量，则加一
                        if (currentValue < Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0")) {
                            currentValue++;
                            // 更新EditText的值
                            etNum.setText(String.valueOf(currentValue));
                            pdaShowBean.setHave_receive(currentValue);
                            tvDifferentNum.setText(("" + (Integer.parseInt(etNum.getText().toString()) - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"))));
                            pdaShowBean.setDifferent_num(Integer.parseInt(tvDifferentNum.getText().toString()));
                            EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));
                        } else {
                            playCustomTone();
                            // 已达到应收数量时提示用户
                            Toast.makeText(mContext, "不能超过应收数量。", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        // 处理无法将字符串转换为整数的异常
                        System.out.println("无法将字符串转换为整数: " + etNum.getText().toString());
                    }

                });
                // 使用三元运算符来处理可能为null的情况  
                String shouldReceiveString = !TextUtils.isEmpty(pdaShowBean.getShould_receive())
                        ? pdaShowBean.getShould_receive()
                        : "0";

                // 接下来，尝试将这个字符串转换为整数  
                int tempNum = Integer.parseInt(shouldReceiveString);

                etNum.setTag(pdaShowBean.getInputCode());
                final int num1 = tempNum;
                // Passes the expected quantity as the field's maximum. num1 keeps the same value
                // for the editor-action lambda below, which needs a final copy.
                etNum.setMaxQuantity(tempNum);

                // Runs when the user confirms typed input. Returning false leaves the action to
                // the default handling after the count has been saved.
                etNum.setmEditorActionListener((v, actionId, event) -> {
                    int num = num1;
                    v.clearFocus();
                    try {
                        // Values above the expected quantity are clamped. With expected 10, typing
                        // 12 rewrites the field to 10, stores 10 and gives a difference of 0.
                        // Typing 7 stores 7 and gives a difference of -3.
                        int value = Integer.parseInt(etNum.getText().toString());
                        // 超过应收数量时恢复为最大值
                        if (value > num) {
                            etNum.setText(String.valueOf(num));
                            playCustomTone();
                            Toast.makeText(mContext, "输入值不能超过应收数量。", Toast.LENGTH_SHORT).show();
                        }else {
                            num = value;
                        }
                        // num holds either the clamped maximum or the typed value, so the stored
                        // count matches what the field now shows.
                        pdaShowBean.setHave_receive(num);
                        tvDifferentNum.setText(("" + (Integer.parseInt(etNum.getText().toString()) - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"))));
                        pdaShowBean.setDifferent_num(Integer.parseInt(tvDifferentNum.getText().toString()));
                        EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));
                    } catch (NumberFormatException e) {
                        // 处理无法将字符串转换为整数的异常  
                        System.out.println("无法将字符串转换为整数: " + etNum.getText().toString());
                    }

                    return false;
                });

                Log.e(TAG, "高亮位置 " + highlightPosition);
                // Rows are recycled, so both branches set a background. Without the else branch, a
                // reused view could keep the highlight from another item.
                if (scanCode != null && scanCode.equals(pdaShowBean.getCode())) {
                    // 设置高亮背景颜色
                    holder.itemView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_10_color_ffe9ed));
                } else {
                    // 恢复默认背景颜色
                    holder.itemView.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_10_white));
                }

                // Runs after the listeners are attached and overwrites whatever a recycled view
                // held, so the field always shows this item's stored count. String.valueOf of an
                // int is never empty, so the first branch is always taken.
                etNum.setText(!TextUtils.isEmpty(String.valueOf(pdaShowBean.getHave_receive())) ? String.valueOf(pdaShowBean.getHave_receive()) : "");
                tvDifferentNum.setText("" + pdaShowBean.getDifferent_num());
            }
        };

        recyclerDistributions.setAdapter(adapter);
    }

    // 高亮显示指定的条码
    public void setHighlightCode(String code, int num) {
        // 清除所有EditText的焦点
        clearAllFocus();
        // Stored before the search so the next rebind highlights this code even if no item matches
        // it.
        this.scanCode = code;
        if (adapter != null) {
            // Reset on every call so a failed match does not scroll to the row from an earlier
            // scan.
            highlightPosition = -1; // 重置高亮位置
            for (int i = 0; i < listsShow.size(); i++) {
                PdaShowBean.ListsBean viewPoint = listsShow.get(i);
                // code must not be null. Only the first item with this code is updated, because of
                // the break below, so later duplicates keep their counts.
                if (code.equals(viewPoint.getCode())) {
                    PdaShowBean.ListsBean pdaShowBean = listsShow.get(i);
                    // 记录高亮位置
                    highlightPosition = i;
                    try {
                        // 使用三元运算符来处理可能为null的情况
                        String shouldReceiveString = !TextUtils.isEmpty(pdaShowBean.getShould_receive())
                                ? pdaShowBean.getShould_receive()
                                : "0";

                        // 接下来，尝试将这个字符串转换为整数
                        int shouldReceiveNum = Integer.parseInt(shouldReceiveString);

                        // The scan adds num units only if the total stays within the expected
                        // quantity. For example, with expected 24, received 12 and num 12, the
                        // count becomes 24 and different_num 0. A further scan of 12 would make
                        // 36, so it is rejected with the error sound and a toast.
                        int haveReceiveNum = pdaShowBean.getHave_receive();

                        // 更新have_receive
                        // 确保更新后的have_receive不会超过should_receive
                        if (haveReceiveNum + num <= shouldReceiveNum) {
                            haveReceiveNum += num;
                            pdaShowBean.setHave_receive(haveReceiveNum);
                            pdaShowBean.setDifferent_num(haveReceiveNum - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"));

                        } else {
                            playCustomTone();
                            Toast.makeText(mContext, "扫码数量有误，请检查后重新扫码。", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        // 数字格式错误时忽略
                    }
                    // Stops after the first match, which keeps highlightPosition pointing at the
                    // row that was changed.
                    break;
                }
            }
            // The event and the rebind happen even when no item matched, so the highlight for a
            // new scanCode still refreshes. Scrolling happens only after a match.
            EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));
            adapter.notifyDataSetChanged();
            if (highlightPosition != -1) {
                recyclerDistributions.scrollToPosition(highlightPosition);
            }

        }
    }

    /**
     * Adds num to matching items according to STATUS. "0" updates items found by code, while "1"
     * and "2" update only the bean passed in. Any other STATUS changes nothing but still posts the
     * refresh event.
     */
    private void changeData(String code, int num, PdaShowBean.ListsBean pdaShowBean, int qpc) {
        switch (STATUS) {
            // Unlike setHighlightCode, every listsShow item with this code is updated, not only
            // the first. Each one still stays within its expected quantity.
            case "0":
                for (int i = 0; i < listsShow.size(); i++) {
                    PdaShowBean.ListsBean viewPoint = listsShow.get(i);
                    if (code.equals(viewPoint.getCode())) {
                        PdaShowBean.ListsBean pdaShowBean1 = listsShow.get(i);
                        int shouldReceiveNum = Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0");
                        int haveReceiveNum = pdaShowBean1.getHave_receive();

                        // 更新have_receive
                        // 确保更新后的have_receive不会超过should_receive
                        if (haveReceiveNum + num <= shouldReceiveNum) {
                            haveReceiveNum += num;
                            pdaShowBean1.setHave_receive(haveReceiveNum);
                            pdaShowBean1.setDifferent_num(haveReceiveNum - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0"));
                        }
                    }
                }
                for (int i = 0; i < pdaBean.getLists().size(); i++) {
                    PdaShowBean.ListsBean viewPoint = pdaBean.getLists().get(i);
                    if (code.equals(viewPoint.getCode())) {
                        // In pdaBean's list, a "拆零" item accepts only a change of plus or minus 1.
                        // A "整件" item accepts only a change equal to qpc. A call that fits neither
                        // rule leaves that item as it is.
                        PdaShowBean.ListsBean pdaShowBean1 = viewPoint;
                        //判断是拆零还是整件
                        if (Math.abs(num) == 1 && viewPoint.getPickarea().equals("拆零")) {
                            int shouldReceiveNum = Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0");
                            int haveReceiveNum = pdaShowBean1.getHave_receive();

                            // 更新have_receive
                            // 确保更新后的have_receive不会超过should_receive
                            if (haveReceiveNum + num <= shouldReceiveNum) {
                                haveReceiveNum += num;
                                pdaShowBean1.setHave_receive(haveReceiveNum);
                                pdaShowBean1.setDifferent_num(haveReceiveNum - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0"));
                            }
                        }

                        if (num == qpc && viewPoint.getPickarea().equals("整件")) {
                            int shouldReceiveNum = Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0");
                            int haveReceiveNum = pdaShowBean1.getHave_receive();

                            // 更新have_receive
                            // 确保更新后的have_receive不会超过should_receive
                            if (haveReceiveNum + num <= shouldReceiveNum) {
                                haveReceiveNum += num;
                                pdaShowBean1.setHave_receive(haveReceiveNum);
                                pdaShowBean1.setDifferent_num(haveReceiveNum - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean1.getShould_receive()) ? pdaShowBean1.getShould_receive() : "0"));
                            }
                        }
                    }
                }


                break;
            // Here the check compares the current count with the expected quantity before num is
            // added. For example, with expected 10 and received 9, a num of 1 gives 10 and
            // different_num 0.
            case "1":
            case "2":
                if (pdaShowBean != null) {
                    int currentReceive = pdaShowBean.getHave_receive();
                    int receivable = Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0");

                    if (currentReceive < receivable) {
                        currentReceive += num;
                        pdaShowBean.setHave_receive(currentReceive);
                        pdaShowBean.setDifferent_num(currentReceive - Integer.parseInt(!TextUtils.isEmpty(pdaShowBean.getShould_receive()) ? pdaShowBean.getShould_receive() : "0"));
                    }
                }
                break;
        }
        // Posted for every STATUS value, including values that matched no case.
        EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", listsShow, pdaBean));

    }

    // 清除所有EditText的焦点  
    private void clearAllFocus() {
        // Only child views that currently exist are visited, so this covers the rows on screen,
        // not every item in the list.
        for (int i = 0; i < recyclerDistributions.getChildCount(); i++) {
            View view = recyclerDistributions.getChildAt(i);
            EditText editText = view.findViewById(R.id.et_num);
            if (editText != null) {
                editText.clearFocus();
            }
        }
    }

    /**
     * When true, only items whose different_num is not 0 are shown, that is, items whose received
     * count differs from the expected one. When false, every filtered item is shown. Before setUI
     * has run, the call does nothing, including not storing the flag.
     */
    public void setShow(boolean isShow) {
        if (adapter != null) {
            this.isShow = isShow;
            Log.e(TAG, "setShow: " + this.isShow);
            // Rebuilt from lists every time, so turning the filter off brings back items that an
            // earlier call had hidden.
            listsShow.clear();
            // 遍历原始列表  
            if (!this.isShow) {
                listsShow.addAll(lists);
            } else {
                for (PdaShowBean.ListsBean pdaShowBean : lists) {
                    // 检查 different_num 是否为 0  
                    if (pdaShowBean.getDifferent_num() != 0) {
                        listsShow.add(pdaShowBean);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Needs a stored token. Without one it shows a login toast and sends nothing. mContract is
     * used right away, so setContract must have been called.
     */
    public void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set before the request starts and only cleared in onComplete. A call made
        // while a request is running is dropped.
        if (requesting) return;
        requesting = true;
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        mContract.showDialog();
        RestCreator.getRxRestService().takeoverOrderByNum(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<PdaShowBean>() {
            @Override
            public void onSuccessful(BaseHttpResult<PdaShowBean> virtualPoint) {
                // A null body or an empty item list leaves pdaBean and every local list unchanged,
                // so the screen keeps its old data.
                if (virtualPoint.getData() != null) {
                    if (virtualPoint.getData().getLists() != null && !virtualPoint.getData().getLists().isEmpty()) {
                        pdaBean = virtualPoint.getData();
                        lists.clear();
                        listsAll.clear();
                        listsShow.clear();

                        // Filled before filtering, so it keeps every returned item whatever STATUS
                        // is.
                        listsAll.addAll(virtualPoint.getData().getLists());

                        switch (STATUS) {
                            // "整件" items are marked fully received by copying their expected
                            // quantity into have_receive. Their different_num is not recomputed
                            // here and keeps the value from the response.
                            case "1"://整件
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        listsBean.setHave_receive(!TextUtils.isEmpty(listsBean.getShould_receive()) ? Integer.parseInt(listsBean.getShould_receive()) : 0);
                                        lists.add(listsBean);
                                    }
                                }
                                break;

                            // Items other than "整件" keep the counts the server returned.
                            case "2"://拆零
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (!listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        lists.add(listsBean);
                                    }
                                }
                                break;

                            // Keeps all items and marks the "整件" ones as fully received, as in
                            // case "1". Only this branch posts a refresh event, and it sends lists
                            // rather than listsShow.
                            default:
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        listsBean.setHave_receive(!TextUtils.isEmpty(listsBean.getShould_receive()) ? Integer.parseInt(listsBean.getShould_receive()) : 0);
                                    }
                                    lists.add(listsBean);
                                }
                                EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", lists, pdaBean));
                                break;
                        }

                        // Copied only after filtering, so the first rebind already shows the
                        // filtered set.
                        listsShow.addAll(lists);
                        adapter.notifyDataSetChanged();


                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // disposables comes from baseModel. The subscription is registered there, like the
                // other requests in this class.
                disposables.add(d);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The flag is cleared here, together with closing the dialog.
                requesting = false;
                mContract.closeDialog();
            }
        });
    }

    /**
     * Same flow as getData, with a different request. It also sends the selected numbers, joined
     * with commas, under "number". The response is filtered by STATUS in the same way.
     */
    public void getPDAData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requesting) return;
        requesting = true;
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        // For example, a selection of "A1" and "B2" is sent as "A1,B2".
        params.put("number", convertListToString(isSelectItem));
        Log.e(TAG, convertListToString(isSelectItem));
        mContract.showDialog();
        RestCreator.getRxRestService().takeoverData(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<PdaShowBean>() {
            @Override
            public void onSuccessful(BaseHttpResult<PdaShowBean> virtualPoint) {
                if (virtualPoint.getData() != null) {
                    // Unlike getData, this does not check whether the returned list is null before
                    // calling isEmpty on it.
                    if (!virtualPoint.getData().getLists().isEmpty()) {
                        pdaBean = virtualPoint.getData();
                        lists.clear();
                        listsAll.clear();
                        listsShow.clear();

                        listsAll.addAll(virtualPoint.getData().getLists());

                        switch (STATUS) {
                            case "1"://整件
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        listsBean.setHave_receive(!TextUtils.isEmpty(listsBean.getShould_receive()) ? Integer.parseInt(listsBean.getShould_receive()) : 0);
                                        lists.add(listsBean);
                                    }
                                }
                                break;

                            case "2"://拆零
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (!listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        lists.add(listsBean);
                                    }
                                }
                                break;

                            default:
                                for (PdaShowBean.ListsBean listsBean : virtualPoint.getData().getLists()) {
                                    if (listsBean.getPickarea().equalsIgnoreCase("整件")) {
                                        listsBean.setHave_receive(!TextUtils.isEmpty(listsBean.getShould_receive()) ? Integer.parseInt(listsBean.getShould_receive()) : 0);
                                    }
                                    lists.add(listsBean);
                                }
                                EventBus.getDefault().post(new PdaActivity._Event("_REFRESH", lists, pdaBean));
                                break;
                        }

                        listsShow.addAll(lists);
                        adapter.notifyDataSetChanged();


                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                requesting = false;
                mContract.closeDialog();
            }
        });
    }


    /**
     * Joins in list order with no spaces. For example, "12", "34" becomes "12,34".
     */
    public String convertListToString(List<String> list) {
        return String.join(",", list);
    }

    /**
     * Looks up a scanned input code and applies the returned code and qpc to the list. This method
     * does not check the requesting flag, so scans can overlap with a list load.
     */
    public void requestQpcOrder(String inputCode) {
        WeakHashMap<String, String> contractRequest = new WeakHashMap<>();
        contractRequest.put("token", MyApplication.getToken());
        contractRequest.put("inputCode", inputCode);
        mContract.showDialog();

        RestCreator.getRxRestService().getQpcOrder(contractRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Data>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<Data> data) {
                        if (data.getData() != null) {
                            try {
                                String code = data.getData().getCode();
                                Log.e("TWT--->", "code: " + code);
                                Log.e("TWT--->", "inputCode: " + data.getData().getInputCode());
                                // qpc is the number of units one scan adds. setHighlightCode adds
                                // it to the matching item's received count if the total stays
                                // within the expected quantity.
                                int qpc = Integer.parseInt(data.getData().getQpc());
                                Log.e("TWT--->", "qpc: " + qpc);
                                setHighlightCode(code, qpc);
                            } catch (Exception e) {
                                // This catch also covers exceptions thrown inside
                                // setHighlightCode, such as a null code, and a qpc that cannot be
                                // parsed. In all these cases only the toast is shown and no count
                                // changes.
                                Toast.makeText(mContext, "非收货商品", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }


                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mContract.closeDialog();
                    }
                });
    }


    /**
     * Implemented by the host so the model can show a loading dialog when a request starts and
     * close it in onComplete.
     */
    public interface Contract {
        public void showDialog();

        public void closeDialog();

    }

    /**
     * Plays the error sound for rejected steps, overlimit input and bad scans.
     */
    private void playCustomTone() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(mContext, R.raw.error);

            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Releasing after each playback means the player exists only while a sound plays.
                // Releasing also sets the field to null, which is how the next call knows to
                // create a new player.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放完成后释放资源  
                    releaseMediaPlayer();
                }
            });
        }

        // 开始播放  
        mediaPlayer.start();
    }

    /**
     * Clears the field after release so the next playCustomTone call creates a fresh player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plays the tip sound when a row's Zj quantity is applied. It uses its own player, so this
     * sound and the error sound do not share state.
     */
    private void playCustomTone2() {
        if (mediaPlayer2 == null) {
            mediaPlayer2 = MediaPlayer.create(mContext, R.raw.tip);

            // 设置播放完成监听器
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放完成后释放资源  
                    releaseMediaPlayer2();
                }
            });
        }

        // 开始播放  
        mediaPlayer2.start();
    }

    /**
     * Clears the field after release so the next playCustomTone2 call creates a fresh player.
     */
    private void releaseMediaPlayer2() {
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
    }
}
