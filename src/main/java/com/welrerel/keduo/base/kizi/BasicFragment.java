/*
 * Base fragment that inflates its layout once and reuses that root view whenever the fragment's
 * view is recreated. Once the view exists it binds ButterKnife views, then calls initView and then
 * initData, and it unbinds when the view is destroyed. It can register with the default EventBus
 * from onCreate to onDestroy. It also offers a non-cancelable loading dialog, and wires a
 * SmartRefreshLayout so that pull-to-refresh calls Refresh and load-more calls LoadMore.
 */
package com.welrerel.keduo.base.kizi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mumu.dialog.MMLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BasicFragment extends Fragment {

	protected Context mContext = null;
	/**
	 * Static, so all subclasses share it; each onCreate overwrites it with the simple class name
	 * of the fragment most recently created.
	 */
	protected static String TAG_LOG;
	protected View rootView;
	private MMLoading mmLoading;
	private SmartRefreshLayout smartRefresh;
	private Unbinder mUnbinder = null;

	protected abstract int getContentViewLayoutId();

	protected abstract void initData(View view,Bundle savedInstanceState);

	protected abstract void initView(View view,Bundle savedInstanceState);

	protected boolean isBindEventBus(){
		return false;
	}


	public void showLoadingDialog() {
		if (mmLoading == null) {
			mmLoading = new MMLoading
					.Builder(getActivity())
					.setMessage("加载中...")
					.setCancelable(false)
					.setCancelOutside(false)
					.create();
		}else {
			// Dismisses the old dialog before building a new one for the current activity, so
			// repeated calls never leave an earlier dialog on screen.
			mmLoading.dismiss();
			mmLoading = new MMLoading
					.Builder(getActivity())
					.setMessage("加载中...")
					.setCancelable(false)
					.setCancelOutside(false)
					.create();
		}
		mmLoading.show();
	}

	public void hideLoading() {
		if (mmLoading != null) {
			mmLoading.dismiss();
		}
	}
	protected void setRefreshLayoutBind(SmartRefreshLayout smartRefreshLayout){
		this.smartRefresh = smartRefreshLayout;
		// Load-more is switched on for every layout bound here; a subclass that wants it off must
		// change that after this call.
		smartRefresh.setEnableLoadMore(true);
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				Refresh();
			}
		});
		smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				System.out.println("下拉刷新： 下载更多");
				LoadMore();
			}
		});
	}

	protected void Refresh() {

	}
	protected void LoadMore() {
		// By default there is no loading: the load-more indicator is simply finished 2000 ms later
		// on the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (smartRefresh != null) smartRefresh.finishLoadMore();
			}
		},2000);

	}

	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG_LOG = this.getClass().getSimpleName();
		if (isBindEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating only once keeps the same view hierarchy, and its state, across onDestroyView
		// and onCreateView cycles.
		if (rootView == null) {
			rootView = inflater.inflate(getContentViewLayoutId(), container, false);
		}
        /*缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。*/
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding runs before initView so that bound fields are already set; view and rootView are
		// the same object because onCreateView returned rootView.
		mUnbinder = ButterKnife.bind(this, view);
		initView(rootView,savedInstanceState);
		initData(rootView,savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mUnbinder != null) {
			mUnbinder.unbind();
			mUnbinder = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // isBindEventBus must return the same value here as in onCreate so that unregistering
	    // matches registering.
	    if(isBindEventBus())
            EventBus.getDefault().unregister(this);
    }
}
