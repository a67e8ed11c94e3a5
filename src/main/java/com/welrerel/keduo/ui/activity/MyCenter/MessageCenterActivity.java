/*
 * Builds the message-center menu. After a request with the stored token succeeds, it fills five
 * fixed category rows, each with an icon, a background, a title and a preview text. A tap is
 * routed by passing the row's title to getType and using the returned code. Codes "5", "1" and "3"
 * open their own screens, and every other code opens MessageActivity with the title and code. The
 * titles in onSuccessful are also the keys in getType's switch, so changing a displayed title
 * without also changing getType sends that row to the fallback branch with an empty code.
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

import com.example.kizilibrary.bean.message.CenterMessage;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Home.TuiHuoMessageActivity;
import com.welrerel.keduo.ui.components.VerticalItemDecoration;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public class MessageCenterActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    private CommonAdapter<MessageViewModel> adapter;
    /**
     * Icon table read by index: onSuccessful picks entries 0, 2, 3, 5 and 7, so reordering this
     * list changes which icon each row gets.
     */
    private List<Integer> lists = Arrays.asList(R.mipmap.icon_message_company, R.mipmap.icon_message_system, R.mipmap.icon_message_transportation, R.mipmap.icon_message_product, R.mipmap.icon_message_operation, R.mipmap.icon_message_product_refund, R.mipmap.icon_message_train,R.mipmap.icon_message_out_of_stock);

    /**
     * Starts empty and is filled only in onSuccessful, so the menu shows no rows until the request
     * succeeds.
     */
    private List<MessageViewModel> list_message = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {

        return R.layout.activity_message_center;
    }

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
        setTitle("消息中心");
        // Tapping this button only shows a toast with the same "clear unread" text. No request is
        // sent.
        setRightText("清除未读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MessageCenterActivity.this, "清除未读", Toast.LENGTH_SHORT).show();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new VerticalItemDecoration(16));
        adapter = new CommonAdapter<MessageViewModel>(this, R.layout.layout_item_message_center, list_message) {
            @Override
            protected void convert(ViewHolder holder, MessageViewModel o, int layoutPostion) {
                holder.setText(R.id.name, o.getTitle());
                holder.setText(R.id.message, o.getMessage());
                holder.setImageResource(R.id.iv, o.getIcon());
                holder.setBackgroundRes(R.id.iv_bg, o.getIcon_bg());
                // The listener is set again on every bind, replacing the previous one on a
                // recycled view, so it always captures the row currently shown.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing by title: "商品退货通知" gives "5" and opens TuiHuoMessageActivity,
                        // "总部通知" gives "1", and "商品消息(不含退货通知)" gives "3". "物流通知" ("2") and "缺货通知"
                        // ("7") fall through to MessageActivity.
                        if (getType(o.getTitle()).equals("5")) {

                            Intent intent = new Intent(MessageCenterActivity.this, TuiHuoMessageActivity.class);
                            startActivity(intent);
                        } else if (getType(o.getTitle()).equals("1")) {
                            //是总部通知
                            Intent intent = new Intent(MessageCenterActivity.this, MessageCompanyActivity.class);
                            // Code "1" is passed on as message_type "2", not "1", while code "3"
                            // below is passed on as "3".
                            intent.putExtra("message_type", "2");
                            intent.putExtra("title", o.getTitle());
                            startActivity(intent);
                        } else if (getType(o.getTitle()).equals("3")) {
                            //商品
                            Intent intent = new Intent(MessageCenterActivity.this, MessageCompanyActivity.class);
                            intent.putExtra("message_type", "3");
                            intent.putExtra("title", o.getTitle());
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent(MessageCenterActivity.this, MessageActivity.class);
                            intent.putExtra("title", o.getTitle());
                            // The code is passed unchanged. MessageActivity turns "7" into "3"
                            // only when it builds its request.
                            intent.putExtra("type", getType(o.getTitle()));
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);


    }

    /**
     * Data for one menu row. Being a non-static inner class, each instance keeps a reference to
     * the activity.
     */
    class MessageViewModel {
        private int icon;
        private String title;
        private String message;
        private int icon_bg;

        /**
         * The constructor takes icon, icon_bg, title and message in that order, which differs from
         * the order the fields are declared in.
         */
        public MessageViewModel(int icon, int icon_bg, String title, String message) {
            this.icon = icon;
            this.icon_bg = icon_bg;
            this.title = title;
            this.message = message;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon_bg() {
            return icon_bg;
        }

        public void setIcon_bg(int icon_bg) {
            this.icon_bg = icon_bg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Turns a row title into a category code. Both "总部通知" and "营运通知" map to "1", and a title not
     * listed here returns "", which sends the row to the fallback branch above.
     */
    public String getType(String title) {
        String type = "";
        switch (title) {
            case "总部通知":
                type = "1";
                break;
            case "物流通知":
                type = "2";
                break;
            case "商品消息(不含退货通知)":
                type = "3";
                break;
            case "营运通知":
                type = "1";
                break;
            case "商品退货通知":
                type = "5";
                break;
            case "培训通知":
                type = "6";
                break;
            case "缺货通知":
                type = "7";
                break;

        }
        return type;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap hashMap = new WeakHashMap();
        hashMap.put("token", MyApplication.getToken());
        // Same threading as the list screen: the call runs on IO and the result is handled on the
        // main thread, where list_message and the adapter are changed.
        RestCreator.getRxRestService().getMessageCenter(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestRxCallback<CenterMessage>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccessful(BaseHttpResult<CenterMessage> result) {
                // Only the headquarters row and the logistics row get preview text from the
                // response. The other three rows are added with an empty preview.
                list_message.add(new MessageViewModel(lists.get(0), R.mipmap.icon_message_bg_company, "总部通知", result.getData().getHeadquarters()));
                list_message.add(new MessageViewModel(lists.get(2), R.mipmap.icon_message_bg_transportation, "物流通知", result.getData().getLogistics()));
                list_message.add(new MessageViewModel(lists.get(3), R.mipmap.icon_message_bg_transportation, "商品消息(不含退货通知)", ""));
                list_message.add(new MessageViewModel(lists.get(5), R.mipmap.icon_message_bg_product, "商品退货通知", ""));
                list_message.add(new MessageViewModel(lists.get(7), R.mipmap.icon_message_bg_product, "缺货通知", ""));// icon_message_out_of_stock
                // A single full refresh after all five rows are added, rather than one
                // notification per row.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
