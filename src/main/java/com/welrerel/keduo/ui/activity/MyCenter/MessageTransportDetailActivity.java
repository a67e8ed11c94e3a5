/*
 * Shows the detail lines of one notice, delivered as a JSON string under the messageItem extra.
 * initView builds the toolbar and an adapter over lists. initData parses the extra with fastjson,
 * refills lists with its details and refreshes the adapter.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.kizilibrary.bean.message.MessageItem;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常物流详情
 */
public class MessageTransportDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerMessage)
    RecyclerView recyclerMessage;

    private String title = "";
    private String type ; //类型 公司通知 其他类型
    /**
     * Shared with the adapter; initData clears and refills this same list instead of replacing it.
     */
    private List<MessageItem.MessageItemDetails> lists = new ArrayList<>();
    private CommonAdapter<MessageItem.MessageItemDetails> adapter;
    private MessageItem messageItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        setTitle("通知详情");
        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds name, total with a yuan prefix, num and crdate from one detail entry.
        adapter = new CommonAdapter<MessageItem.MessageItemDetails>(this, R.layout.item_transport_message, lists) {
            @Override
            protected void convert(ViewHolder viewHolder, MessageItem.MessageItemDetails item, int position) {
                viewHolder.setText(R.id.tv_message_title, item.getName());
                viewHolder.setText(R.id.tv_message_price, "￥" + item.getTotal());
                viewHolder.setText(R.id.tv_message_id, item.getNum());
                viewHolder.setText(R.id.tv_message_data, item.getCrdate());

            }
        };
        recyclerMessage.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra, messageItem stays null and the list remains empty, but the adapter is
        // still notified.
        String str = getIntent().getStringExtra("messageItem");
        if (str != null) {
            messageItem = JSON.parseObject(str, MessageItem.class);
        }
        if (messageItem != null) {
            lists.clear();
            lists.addAll(messageItem.getDetails());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_message_transport;
    }
}
