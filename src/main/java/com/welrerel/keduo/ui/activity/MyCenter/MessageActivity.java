/*
 * Shows one category of messages as a list: it takes the category title and type code from the
 * launching intent, fetches page 1 of that category from the server with the stored token, and
 * opens a detail screen for tapped items in two of the categories. The list `lists` is shared. The
 * network callback replaces its contents and notifies the adapter, and the click handler looks up
 * the tapped item in it by position. The title and type are read in onCreate before
 * super.onCreate, so they are already set if the base class's onCreate goes on to call initView or
 * initData.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.kizilibrary.bean.message.MessageDetail;
import com.example.kizilibrary.bean.message.MessageItem;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MessageActivity extends BaseActivity {

    /**
     * Starts as "", but is overwritten by the "title" extra, which is null when the caller does
     * not supply it.
     */
    private String title = "";
    /**
     * Category code from the caller, such as "2" or "7". It is dereferenced with equals without a
     * null check, so the intent must carry a "type" extra.
     */
    private String type;
    @BindView(R.id.recyclerMessage)
    RecyclerView recyclerMessage;
    /**
     * The one backing list for the adapter, the click handler and the request callback, so
     * positions in all three refer to the same items.
     */
    private List<MessageItem> lists = new ArrayList<>();
    private CommonAdapter<MessageItem> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that the setup steps see the values from the intent rather
        // than the defaults.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        setTitle(title);
        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the message's crdate in tv_date and its content text in content.
        adapter = new CommonAdapter<MessageItem>(this, R.layout.layout_item_message, lists) {
            @Override
            protected void convert(ViewHolder holder, MessageItem messageItem, int position) {
                holder.setText(R.id.tv_date, messageItem.getCrdate());
                holder.setText(R.id.content, messageItem.getContent());

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only types "2" and "7" open a detail screen. A tap in any other category does
                // nothing.
                if (type.equals("2")) {
                    //物流
                    Intent intent = new Intent(MessageActivity.this, MessageTransportDetailActivity.class);
                    // The tapped item is sent to the detail screen as a JSON string made by
                    // fastjson, because an intent extra cannot carry the object directly.
                    intent.putExtra("messageItem", JSON.toJSONString(lists.get(position)));
                    startActivity(intent);
                } else if (type.equals("7")) {
                    //缺货通知
                    Intent intent = new Intent(MessageActivity.this, MessageOutOfStockDetailActivity.class);
                    intent.putExtra("messageItem", JSON.toJSONString(lists.get(position)));
                    startActivity(intent);
                }


            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        recyclerMessage.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no token the screen shows a "please log in first" toast and sends no request, so
        // the list stays empty.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap hashMap = new WeakHashMap();
        hashMap.put("token", MyApplication.getToken());
        // Type "7" is requested from the server as "3", and any other code is sent unchanged. For
        // example, "7" sends type=3, while "2" sends type=2.
        hashMap.put("type", type.equalsIgnoreCase("7") ? "3" : type);
        // Only the first page is requested, and nothing here loads later pages.
        hashMap.put("page", "1");
        // The dialog opened here is closed in the callback's onComplete.
        showLoadingDialog();
        // The request runs on the IO scheduler, and results come back on the main thread so that
        // the adapter can be updated directly.
        RestCreator.getRxRestService().getMessageDetail(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<MessageDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<MessageDetail> result) {
                        // Clearing before addAll replaces the list rather than appending to it, so
                        // running this again does not duplicate rows.
                        lists.clear();
                        lists.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }
                });
    }
}
