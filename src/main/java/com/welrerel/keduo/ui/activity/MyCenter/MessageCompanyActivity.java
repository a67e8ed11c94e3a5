/*
 * Shows a searchable list of notices of one kind, picked by the message_type extra: "2" for
 * company notices and "3" for goods notices. A tap on a row opens MessageWebViewActivity for that
 * notice. initView ties the RecyclerView adapter to the shared lists field and wires the search
 * box and search icon. initData loads page 1 with no keyword and, separately, fetches the OA token
 * that row clicks pass on. Every search goes through searchMessage, which builds the request map
 * and sends it to getGoodsMessage or getCompanyMessage. On the main thread, their success
 * callbacks clear and refill lists, then notify the adapter.
 */
package com.welrerel.keduo.ui.activity.MyCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.message.MessageCompanyItem;
import com.example.kizilibrary.bean.message.MessageCompanyRes;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestOriginCallback;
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
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 公司通知
 */
public class MessageCompanyActivity extends BaseActivity {

    @BindView(R.id.recyclerMessage)
    RecyclerView recyclerMessage;
    @BindView(R.id.search_input)
    EditText search_input;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Intent extra key for the notice kind; searchMessage compares its value with the literals "3"
     * and "2", which equal the two constants below.
     */
    public static final String BUNDLE_MESSAGE_TYPE = "message_type";
    /**
     * Quiet period for initDebounceSearch: a typed query is searched only once 500 ms pass with no
     * further text change.
     */
    private static final long DEBOUNCE_TIME = 500; // 防抖时间500ms
    public  static final String BUNDLE_MESSAGE_TYPE_COMPANY = "2"; //公司通知
    public  static final String BUNDLE_MESSAGE_TYPE_GOODS   = "3"; //商品通知

    private String title = ""; //标题
    private String type ; //类型 公司通知 商品通知
    private String messageType;

    /**
     * Backing list given to the adapter in initView; result callbacks clear and refill this same
     * instance and then call notifyDataSetChanged, so the field is never reassigned.
     */
    private List<MessageCompanyItem> lists = new ArrayList<>();
    private CommonAdapter<MessageCompanyItem> adapter;
    /**
     * Token passed to MessageWebViewActivity; it stays an empty string until the getOAToken
     * request in initData succeeds, so a tap before then sends "".
     */
    private String oaToken = "";
    /**
     * Fed by afterTextChanged and read by the debounced pipeline; this field and searchDisposable
     * are set only inside initDebounceSearch.
     */
    private PublishSubject<String> searchSubject;
    private Disposable searchDisposable;
    @BindView(R.id.search)
    ImageView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are filled before anything
        // that call starts; a missing extra leaves its field null.
        title = getIntent().getStringExtra("title");

        messageType = getIntent().getStringExtra(BUNDLE_MESSAGE_TYPE);

        super.onCreate(savedInstanceState);
        setTitle(title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setVisibleLeft(true);
        setTitle(title);
        ll_search.setVisibility(View.VISIBLE);
        messageType = getIntent().getStringExtra(BUNDLE_MESSAGE_TYPE);
        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MessageCompanyItem>(this, R.layout.layout_item_message_company, lists) {
            @Override
            protected void convert(ViewHolder viewHolder, MessageCompanyItem item, int position) {
                viewHolder.setText(R.id.content, item.getTitle());
                viewHolder.setText(R.id.tv_date, item.getFildate());
            }
        };
        recyclerMessage.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes lists directly, which lines up with the adapter rows because
                // both use the same list.
                Intent intent = new Intent(MessageCompanyActivity.this, MessageWebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_REQUESTID", lists.get(position).getRequestid());
                intent.putExtra("OA_TOKEN", oaToken);
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //搜索输入框的键盘enter(回车键)的监听
        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event or the IME search/done action button starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //点击回车键进行搜索
                    searchMessage(search_input.getText().toString().trim());
                    // Returning true consumes the action so the IME does nothing further with it;
                    // any other action returns false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });

        // 点击icon进行搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same trimmed text as the Enter path, so a query of only spaces becomes
                // "" and is sent with no keyword, giving the unfiltered list.
                searchMessage(search_input.getText().toString().trim());
            }
        });
    }

    /**
     * 初始化防抖搜索功能
     */
    private void initDebounceSearch() {
        // debounce drops each emission that another follows within DEBOUNCE_TIME, so typing "abc"
        // quickly emits only "abc" after a 500 ms pause; observeOn moves it to the main thread
        // before searchMessage touches views.
        searchSubject = PublishSubject.create();
        searchDisposable = searchSubject
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS) // 防抖处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchText -> {
                    // Empty text after trimming calls getCompanyMessage with null, which then
                    // builds its own default map of token plus page 1.
                    if (!TextUtils.isEmpty(searchText)) {
                        searchMessage(searchText);
                    } else {
                        // 如果输入框为空，搜索全部数据
                        getCompanyMessage(null);
                    }
                });
        
        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed before it enters the subject; an edit that only adds trailing
                // spaces still restarts the debounce timer with an equal query.
                searchSubject.onNext(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //默认查询(全部)
        searchMessage(null);

        //获取oa_token
        WeakHashMap<String, String> tokenMap = new WeakHashMap<>();
        // The token request is keyed by the user's code under loginid; it runs apart from the list
        // load started above and only writes oaToken.
        tokenMap.put("loginid", MyApplication.getInstance().getUserInfo().getCode());

        RestCreator.getRxRestService().getOAToken(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestOriginCallback<String>() {
                    @Override
                    public void onSuccessful(String data) {
                        // observeOn puts this write on the main thread, the same thread on which
                        // the click listener reads oaToken.
                        oaToken = data;
                    }
                });
    }

    /**
     * 搜索通知
     */
    private void searchMessage(String keyword ) {
        // Without a login token, no request is made and no loading dialog is shown.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request map: token always, keyword only when non-empty, page fixed at "1". For example,
        // "abc" gives {token, keyword=abc, page=1}, while null or "" gives {token, page=1}.
        WeakHashMap<String, String> wHeaders = new WeakHashMap<>();
        wHeaders.put("token", MyApplication.getToken());
        if (!TextUtils.isEmpty(keyword)) {
            wHeaders.put("keyword", keyword);
        }
        wHeaders.put("page", "1");
        // 显示加载框
        showLoadingDialog();
        // Routes by messageType: "3" loads goods notices and "2" loads company notices.
        if ("3".equals(messageType)){
            getGoodsMessage(wHeaders);
        }else if (messageType.equals("2")){
            getCompanyMessage(wHeaders);
        }
    }

    /**
     * 商品通知
     */
    private void getGoodsMessage( WeakHashMap<String, String> wHeaders) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null map is replaced by the default request of token and page 1, the same map
        // searchMessage builds for an empty keyword.
        if (wHeaders == null) {
            wHeaders = new WeakHashMap<>();
            wHeaders.put("token", MyApplication.getToken());
            wHeaders.put("page", "1");
        }
        // 显示加载框
        showLoadingDialog();
        RestCreator.getRxRestService().getGoodsMessageList(wHeaders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<MessageCompanyRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<MessageCompanyRes> result) {
                        // Replaces rather than appends: each request asks for page 1, so each
                        // result set fully takes the place of the previous list.
                        lists.clear();
                        lists.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // 隐藏加载框
                        hideLoading();
                    }
                });

    }

    /**
     * 公司通知
     */
    private void getCompanyMessage( WeakHashMap<String, String> wHeaders) {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same flow as getGoodsMessage but calls getCompanyMessageList; the debounced empty-text
        // path reaches here with null and falls back to token plus page 1.
        if (wHeaders == null) {
            wHeaders = new WeakHashMap<>();
            wHeaders.put("token", MyApplication.getToken());
            wHeaders.put("page", "1");
        }
        // 显示加载框
        showLoadingDialog();
        RestCreator.getRxRestService().getCompanyMessageList(wHeaders)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<MessageCompanyRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<MessageCompanyRes> result) {
                        lists.clear();
                        lists.addAll(result.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // 隐藏加载框
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理防抖搜索订阅
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_message;
    }
}
