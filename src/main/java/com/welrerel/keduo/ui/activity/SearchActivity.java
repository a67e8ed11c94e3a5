/*
 * Runs the search screen: a SearchActivityModel receives the input field, the history and hot tag
 * flows, the result list and the containers it switches between, while this activity forwards
 * dialogs, pull-to-refresh and load-more to it. A keyword from the SEARCH_KEY intent extra or from
 * a barcode scan fills the input field and starts a keyword search. The scan receiver is
 * registered in onCreate and unregistered at the end of onDestroy.
 */
package com.welrerel.keduo.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.receiver.ScanBroadcastReceiver;
import com.welrerel.keduo.ui.activity.model.SearchActivityModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements OnScanResultListener so the scan receiver can hand scanned text back to this
 * activity.
 */
public class SearchActivity extends BaseActivity implements ScanBroadcastReceiver.OnScanResultListener {

    @BindView(R.id.im_back)
    ImageButton imBack;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(R.id.flowHot)
    TagFlowLayout flowHot;
    @BindView(R.id.initContainer)
    NestedScrollView initContainer;
    @BindView(R.id.nullContainer)
    RelativeLayout nullContainer;
    @BindView(R.id.resultRecycler)
    RecyclerView resultRecycler;
    @BindView(R.id.resultContainer)
    NestedScrollView resultContainer;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SearchActivityModel searchActivityModel;

    private ScanBroadcastReceiver scanReceiver;
    private CommonAdapter<String> adapter;
    /**
     * Starts empty but is replaced in initView by getStringExtra, which yields null when the extra
     * is absent; the isEmpty check in initData covers both cases.
     */
    private String searchKey="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver is given this activity as its listener, so scan results reach onScanResult.
        scanReceiver = new ScanBroadcastReceiver(this);
        // get data sunmi scanner data
        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");

        // One receiver is registered under two filters, one per scan action; the single
        // unregisterReceiver call in onDestroy removes it for both.
        IntentFilter intentFilter1= new IntentFilter("android.intent.action.SCANRESULT");
        registerReceiver(scanReceiver, intentFilter);
        registerReceiver(scanReceiver, intentFilter1);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
        setRefreshLayoutBind(mSmartRefreshLayout);

        searchKey = getIntent().getStringExtra(SEARCH_KEY);

        searchActivityModel = new SearchActivityModel(this);

        // Loading dialog requests from the model are routed to the base class's dialog helpers.
        searchActivityModel.setSearchActivityContract(new SearchActivityModel.SearchActivityContract() {
            @Override
            public void showDialog()
            {
                showLoadingDialog();
            }

            @Override
            public void closeDialog()
            {
                hideLoading();

            }
        });

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each setter returns the model, so the chain hands over every view the search flow uses;
        // this must finish before initData starts any search.
        searchActivityModel.setEditText(et,tvSearch,ivClose,ivClearHistory)
                           .setHistoryFlow(flowHistory)
                           .setHotFlow(flowHot)
                           .setResultAdapter(resultRecycler)
                           .setEmptyContainer(nullContainer)
                           .setInitContainer(initContainer)
                           .setResultContainer(mSmartRefreshLayout)
                           .setResultNest(resultContainer);


    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState)
    {
        // Search page data is requested first, and then a search runs only when a non-empty
        // keyword came with the intent.
        searchActivityModel.getSearchData();

        if(!TextUtils.isEmpty(searchKey)){
            et.setText(searchKey);
            searchActivityModel.searchGoodsByKeyword(searchKey);
        }
    }

    @Override
    protected void Refresh()
    {
        // Refresh and load-more use the same model call and differ only in the boolean passed.
        searchActivityModel.getData(false);
    }

    @Override
    protected void LoadMore()
    {
        searchActivityModel.getData(true);
    }


    @Override
    protected void onDestroy() {
        // Requests are cleared and the model dropped before the base teardown; unregistering last
        // means no scan can reach onScanResult after this.
        searchActivityModel.clearRequest();
        searchActivityModel = null;

        super.onDestroy();
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        imBack.setFocusable(false);

    }

    @Override
    public void onScanResult(String result)
    {
        Log.e("PDA广播","搜索页");
        searchActivityModel.searchGoodsByKeyword(result);

        et.setText(result);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Intent extra key for a keyword that is searched as soon as the screen opens.
     */
    public static final String SEARCH_KEY = "SEARCH_KEY";




}
