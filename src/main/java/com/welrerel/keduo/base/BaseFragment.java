/*
 * Base fragment on BaseLibFragment that provides the same loading dialog and SmartRefreshLayout
 * wiring as BaseActivity. The dialog's cancelability comes from the EnableCancel hook, and a
 * cancel is forwarded to onCancelDialog. Refresh and load-more gestures call the Refresh and
 * LoadMore hooks, and the visibility and event hooks are left empty for subclasses.
 */
package com.welrerel.keduo.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorlatec.library.base.BaseLibFragment;
import com.lorlatec.library.eventbus.EventCenter;
import com.mumu.dialog.MMLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseFragment extends BaseLibFragment {

    private MMLoading mmLoading;

    private SmartRefreshLayout smartRefresh;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    public void showLoadingDialog() {
        if (mmLoading == null) {
            // Both cancel flags follow EnableCancel, which is false by default. The old dialog is
            // dismissed first so only one is shown at a time.
            mmLoading = new MMLoading.Builder(getActivity())
                    .setMessage("加载中...")
                    .setCancelable(EnableCancel())
                    .setCancelOutside(EnableCancel())
                    .create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(getActivity())
                    .setMessage("加载中...")
                    .setCancelable(EnableCancel())
                    .setCancelOutside(EnableCancel())
                    .create();
        }
        // The listener is attached to every new dialog, so cancelling whichever dialog is current
        // reaches onCancelDialog.
        mmLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelDialog();
            }
        });
        mmLoading.show();
    }

    public void hideLoading()
    {
        // mmLoading is null until showLoadingDialog has run; calling this first does nothing.
        if (mmLoading != null)
            mmLoading.dismiss();
    }

    protected boolean EnableCancel()
    {
        return false;
    }

    protected void setRefreshLayoutBind(SmartRefreshLayout smartRefresh){

        this.smartRefresh=smartRefresh;

        smartRefresh.setEnableLoadMore(true);

        this.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });

        this.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                System.out.println("下拉刷新： 下载更多");
                LoadMore();
            }
        });
    }

    /**
     * The default does nothing with the layout.
     */
    protected void Refresh()
    {

    }

    protected void LoadMore()
    {
        // The default ends load more 2 s later on the main thread. The null check covers a
        // fragment whose layout was never bound with setRefreshLayoutBind.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(smartRefresh!=null){
                    smartRefresh.finishLoadMore();
                }
            }
        }, 2000);
    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    protected void onCancelDialog(){

    }

    protected void glideImage(String url, ImageView view) {}

    protected void setBackgroundAlpha(float alpha) {
        // mContext must be an Activity or the cast throws; 0 is fully transparent and 1 is opaque.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
