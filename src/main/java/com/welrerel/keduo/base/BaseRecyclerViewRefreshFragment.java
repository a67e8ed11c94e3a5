/*
 * Fragment version of a paged list shown in a RecyclerView inside a SmartRefreshLayout: pull-down
 * reloads page 1 and pull-up fetches the next page. Subclasses provide initAdapter,
 * getLayoutManager and loadData, and report each result through onLoadDataSuccess or
 * onLoadDataFail. The shared mState flag allows one request at a time and selects how a result is
 * applied; both callbacks reset it to STATE_NONE afterwards. Views are found in the root view
 * passed to initPullRefreshAndLoadMore, which also triggers the first refresh.
 */
package com.welrerel.keduo.base;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.baseadapter.RecyclerAdapter;
import com.lorlatec.library.utils.AbToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRecyclerViewRefreshFragment<T> extends BaseFragment{

    /**
     * Request states; success and failure are routed by whichever is set when the result comes
     * back.
     */
    protected final static int STATE_NONE = 0;
    protected final static int STATE_REFRESH = 1;
    protected final static int STATE_LOADMORE = 2;

    public SmartRefreshLayout mSmartRefreshLayout;
    public RecyclerView mRecyclerView;
    protected RecyclerAdapter<T> mAdapter;
    protected int mState = STATE_NONE;
    /**
     * Page requested by loadData; starts at 1 on refresh and grows by 1 per load-more.
     */
    protected int mPage = 1;
    /**
     * Pages shorter than this end load-more.
     */
    protected int mPageSize = 10;
    /**
     * Pull-up loads only while this is 1.
     */
    protected int hasNext = 1;

    @Override
    protected View getLoadingTargetView() {
        // Goes through getView(), so this only finds the layout once the fragment's view exists.
        return getView().findViewById(R.id.mSmartRefreshLayout);
    }

    /**
     * Both ids are looked up inside the passed root; mRecyclerView must be found, while a missing
     * refresh layout only leaves the gestures unbound.
     */
    protected void initPullRefreshAndLoadMore(View view){
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        showLoading();
        if(null != mSmartRefreshLayout){
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshData();
                }
            });
            mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    loadMoreData();
                }
            });
        }
        // mAdapter has to be set by initAdapter before setAdapter below.
        initAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        // mState starts at STATE_NONE, so this always starts the first page.
        refreshData();
    }

    protected abstract void initAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 刷新列表数据
     */
    protected void refreshData() {
        // Skipped while a request is in flight, keeping mPage stable for that request.
        if (mState == STATE_NONE) {
            mState = STATE_REFRESH;
            mPage = 1;
            loadData();
        }
    }

    /**
     * 加载更多列表数据
     */
    private void loadMoreData() {
        // Example: with page 1 loaded and no request running, pull-up requests page 2; otherwise
        // the footer is closed and mPage is unchanged.
        if (mState == STATE_NONE&&hasNext==1) {
            mState = STATE_LOADMORE;
            mPage += 1;
            loadData();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Implementations read mPage and must end with exactly one callback; a missing callback leaves
     * mState busy and blocks all later loads.
     */
    protected abstract void loadData();

    protected void onLoadDataFail() {
        switch (mState){
            case STATE_REFRESH:
                refreshDataFail();
                break;
            case STATE_LOADMORE:
                loadMordDataFail();
                break;
        }
        // Cleared after the handler so the next gesture can start a request.
        mState = STATE_NONE;
    }

    protected void onLoadDataSuccess(List<T> list) {

        // Results that come in with STATE_NONE change nothing.
        switch (mState){
            case STATE_REFRESH:
                refreshDataSuccess(list);
                break;
            case STATE_LOADMORE:
                loadMordDataSuccess(list);
                break;
        }
        mState = STATE_NONE;
    }

    private void refreshDataSuccess(List<T> list) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh();
        // Non-empty data replaces the list; null or empty clears it and shows the empty view with
        // a retry click.
        if (null != list && list.size() > 0) {
            int pageCount = list.size();
            mAdapter.replaceAll(list);
            showData();
        } else {
            mAdapter.clear();
            showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    refreshData();
                }
            });
        }
    }

    private void loadMordDataSuccess(List<T> list) {
        mSmartRefreshLayout.finishLoadMore();
        if (null != list && list.size() > 0) {
            // Example with mPageSize 10: 4 items are appended and no more data is marked; 10 items
            // leave load-more open; an empty or null list only marks no more data.
            if(list.size() < mPageSize){
                Log.e("获取数据返回mRows条===没有",""+list.size());
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                Log.e("获取数据返回mRows条",""+list.size());
            }
            mAdapter.addAll(list);
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void refreshDataFail() {
        // The error view covers the old rows; tapping it reloads from page 1.
        mSmartRefreshLayout.finishRefresh();
        showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refreshData();
            }
        });
    }

    private void loadMordDataFail() {
        // Rolls back the page taken in loadMoreData, so a failed page 5 is asked for again on the
        // next pull-up.
        mPage -= 1;
        mSmartRefreshLayout.finishLoadMore();
        AbToastUtils.show("服务器异常，请稍候再试");
    }
}
