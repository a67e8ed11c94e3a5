/*
 * Lists return notices and opens each one in TuiHuoMesDetailActivity. getListDate fetches the
 * first page with the login token and replaces lists, and the adapter shows a red dot on items
 * whose view_id is 0. getListDate runs from initData, and again whenever the detail screen returns
 * RESULT_OK, so the dots update after a notice is opened.
 */
package com.welrerel.keduo.ui.activity.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 退货通知
 */
public class TuiHuoMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerMessage)
    RecyclerView recyclerMessage;
    // 进入后台信息类型
    private String title = "";
    private String type;

    private CommonAdapter<MessageItem> adapter;
    private List<MessageItem> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //进行沉浸式
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
        setTitle("退货通知");

        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MessageItem>(this,R.layout.layout_item_message_tuihuo,lists) {
            @Override
            protected void convert(ViewHolder holder, final MessageItem item, int position) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.message, item.getRemark());
                // A view_id of 0 shows the red dot and any other value hides it; both branches are
                // needed because row views are reused for other items.
                if (item.getView_id() == 0) {// 初始化红点 有无 / 更换
                    holder.setVisible(R.id.tv_red, true);
                } else {
                    holder.setVisible(R.id.tv_red, false);
                }
                // The tap passes the id plus the name and remark, which the detail screen shows
                // without fetching them again.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(TuiHuoMessageActivity.this, TuiHuoMesDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("titleStr", item.getName());
                        intent.putExtra("detailStr", item.getRemark());
                        // Request code 100; onActivityResult checks only the result code, not this
                        // value.
                        startActivityForResult(intent, 100);
                    }
                });
            }
        };
        recyclerMessage.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getListDate();
    }

    // 跳转 刷新状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. TuiHuoMesDetailActivity sets it after its goods load
        // succeeds, so leaving before then keeps the list as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        getListDate();
    }

    public void getListDate() {
        // Without a token, only a toast is shown: no loading dialog and no request.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        // Only page "1" is requested, and its items replace the whole list.
        params.put("page", "1");
        RestCreator.getRxRestService().getTuihuoNoticeList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<MessageDetail>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccessful(BaseHttpResult<MessageDetail> result) {
                // The dialog is closed as soon as data arrives, and onComplete closes it again.
                hideLoading();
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

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_mes_tuihuo;
    }
}
