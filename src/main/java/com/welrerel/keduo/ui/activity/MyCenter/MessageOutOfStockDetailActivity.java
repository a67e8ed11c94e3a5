/*
 * Shows the detail lines and totals of one out-of-stock notice, passed in as a JSON string under
 * the messageItem extra. initView sets up the toolbar, a DialogSure on the right icon and an
 * adapter over lists. initData then parses the extra with fastjson, fills lists and the total
 * money and count views, and refreshes the adapter.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.kizilibrary.bean.message.MessageItem;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.ui.dialog.DialogSure;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺货通知详情
 */
public class MessageOutOfStockDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerMessage)
    RecyclerView recyclerMessage;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private MessageItem messageItem;
    /**
     * Detail rows shown by the adapter; filled in initData and never reassigned, so the adapter
     * keeps working on this same instance.
     */
    private List<MessageItem.MessageItemDetails> lists = new ArrayList<>();
    private CommonAdapter<MessageItem.MessageItemDetails> adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        setTitle("缺货通知");
        setRightIcon(R.mipmap.icon_wenhao, view -> new DialogSure(this).show());
        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        // Each row prefixes the money with a yuan sign and adds Chinese labels before the type and
        // gift flag.
        adapter = new CommonAdapter<MessageItem.MessageItemDetails>(this, R.layout.item_message_out_of_stock, lists) {
            @Override
            protected void convert(ViewHolder viewHolder, MessageItem.MessageItemDetails item, int position) {
                viewHolder.setText(R.id.tv_name, item.getName());
                viewHolder.setText(R.id.tv_money, "￥" + item.getMoney());
                viewHolder.setText(R.id.tv_num, item.getNum());
                viewHolder.setText(R.id.tv_type, "类型：" + item.getType());
                viewHolder.setText(R.id.tv_send, "是否赠品：" + item.getIsSend());
            }
        };
        recyclerMessage.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves messageItem null, so the list stays empty and the total views
        // keep their layout text; the adapter is notified either way.
        String str = getIntent().getStringExtra("messageItem");
        if (str != null) {
            messageItem = JSON.parseObject(str, MessageItem.class);
        }
        if (messageItem != null) {
            lists.clear();
            lists.addAll(messageItem.getDetails());
            tvMoney.setText("¥" + messageItem.getTotalMoney());
            tvNum.setText(messageItem.getTotalNum());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_message_detail_out_of_stock;
    }
}
