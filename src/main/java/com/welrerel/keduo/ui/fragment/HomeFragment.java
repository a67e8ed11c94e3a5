/*
 * Drives the home screen. initView creates a HomeFragmentModel, wires its loading-dialog contract,
 * sets click handlers and hands the banner, lists and ad images to the model through chained
 * setters. initData then loads the home data, checks the unread flag, runs an update check and
 * reports the device for activation. The unread-flag request is repeated from Refresh, onResume,
 * setUserVisibleHint and event code 10001, and its reply shows or hides the tvRedv badge. These
 * paths share the one model, which onDestroy clears.
 */
package com.welrerel.keduo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.AppUpdateInfo;
import com.example.kizilibrary.bean.HomeData;
import com.example.kizilibrary.bean.pda.ActiveBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.activity.MyCenter.MessageCenterActivity;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.SearchActivity;
import com.welrerel.keduo.ui.components.BoughtAndBrowse;
import com.welrerel.keduo.ui.components.Hots;
import com.welrerel.keduo.ui.fragment.model.HomeFragmentModel;
import com.welrerel.keduo.util.UpdateUtils;
import com.lorlatec.library.eventbus.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.bought_Browse)
    BoughtAndBrowse boughtBrowse;
    @BindView(R.id.hots_container)
    Hots hotsContainer;
    @BindView(R.id.low_price_recycle)
    RecyclerView lowPriceRecycle;

    @BindView(R.id.md_low_price_recycle)
    RecyclerView md_lowPriceRecycle;

    @BindView(R.id.lv_low_price_recycle)
    RecyclerView lv_lowPriceRecycle;

    @BindView(R.id.awardRecycler)
    RecyclerView awardRecycler;
    @BindView(R.id.ll_jinhuojiangli)
    LinearLayout ll_jinhuojiangli;
    @BindView(R.id.intoSearch)
    TextView intoSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_redv)
    TextView tvRedv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.giftName)
    TextView giftName;
    @BindView(R.id.gg)
    ImageView gg;
    @BindView(R.id.lv_gg)
    ImageView lv_gg;
    @BindView(R.id.md_gg)
    ImageView md_gg;
    @BindView(R.id.etSearchActivity)
    EditText etSearchActivity;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Created in initView and set to null in onDestroy; every method that uses it assumes initView
     * has already run.
     */
    private HomeFragmentModel homeFragmentModel;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * @return 是否需要注册eventbus
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        homeFragmentModel = new HomeFragmentModel(getActivity());
        // closeDialog both hides the loading dialog and ends the pull-to-refresh animation, so the
        // model's finish call stops both, however the load started.
        homeFragmentModel.setHomeFragmentContract(new HomeFragmentModel.HomeFragmentContract() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void closeDialog() {
                hideLoading();
                mSmartRefreshLayout.finishRefresh();
            }
        });
        // The scan icon hands off to the host activity, so this fragment must live inside
        // MainActivity or the cast throws ClassCastException.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).clickScan();
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageCenterActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setRefreshLayoutBind(mSmartRefreshLayout);

        // Both branches set visibility explicitly, so the reward header and its list follow the
        // application's isHideActivity flag whatever the layout's default is.
        if (MyApplication.getInstance().isHideActivity()){
            ll_jinhuojiangli.setVisibility(View.GONE);
            awardRecycler.setVisibility(View.GONE);
        }else {
            ll_jinhuojiangli.setVisibility(View.VISIBLE);
            awardRecycler.setVisibility(View.VISIBLE);
        }

        // Each setter returns the model, which allows the chain. The same etSearchActivity passed
        // to setGift is cleared again in onEventComing.
        homeFragmentModel.setBoughtAndBrowse(boughtBrowse)
                .setHots(hotsContainer)
                .setGift(ll_jinhuojiangli, awardRecycler, etSearchActivity)
                .setBanner(banner)
                .setHomeUI(giftName)
                .setAdImg(gg)
                .setLowerPrice(lowPriceRecycle)
                .setLvGoods(lv_lowPriceRecycle)
                .setLv_adImg(lv_gg)
                .setMdGoods(md_lowPriceRecycle)
                .setMd_adImg(md_gg)
        ;

        intoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });


    }


    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Refresh already shows the loading dialog and requests home data. The update check shows
        // its dialog only when checkUpdate reports success, passing along the returned data.
        Refresh();
        getTuihuoMesStatus();
        /**
         * 检查更新
         */
        UpdateUtils.checkUpdate(mContext, new RequestRxCallback<AppUpdateInfo>(){
            @Override
            public void onSuccessful(BaseHttpResult<AppUpdateInfo> appUpdateInfoBaseHttpResult) {
                UpdateUtils.showUpdateDialog(mContext,appUpdateInfoBaseHttpResult.getData());
            }
        });
        isActivePDA();
    }

    /**
     * 下拉刷新界面数据
     */
    @Override
    protected void Refresh() {
        // The dialog is shown here rather than by the model, and the contract's closeDialog closes
        // it once the model finishes.
        super.Refresh();
        showLoadingDialog();
        homeFragmentModel.getHomeData();
        getTuihuoMesStatus();
    }

    @Override
    protected void LoadMore() {
        super.LoadMore();
        // No further data is loaded: the load-more gesture simply ends after a 1000 ms delay.
        mSmartRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        getTuihuoMesStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, both when shown and when hidden, because
        // isVisibleToUser is not checked.
        getTuihuoMesStatus();
    }

    @Override
    public void onDestroy() {
        // The model's requests and timer are cleared before the reference is dropped.
        homeFragmentModel.clearRequest();
        homeFragmentModel.clearTimer();
        homeFragmentModel = null;
        super.onDestroy();
    }

    public void getTuihuoMesStatus() {
        // With an empty token, no request is sent and a short login toast appears. Several
        // lifecycle hooks call this method, so the toast can show from each of them.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();

        params.put("token", MyApplication.getToken());

        RestCreator.getRxRestService().getNoticeTuihuoUnread(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<HomeData>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<HomeData> result) {
                        // The badge is shown only when the inner data string equals "1"; any other
                        // value, such as "0", hides it.
                        if (result.getData().getData().equals("1")) {
                            tvRedv.setVisibility(View.VISIBLE);
                        } else {
                            tvRedv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }

    public void isActivePDA() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // The ANDROID_ID from secure settings identifies this device to the server, sent together
        // with the token.
        String ANDROID_ID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("设备唯一识别码", ANDROID_ID);


        WeakHashMap<String, String> param = new WeakHashMap<>();
        param.put("token", MyApplication.getToken());
        param.put("device", ANDROID_ID);

        RestCreator.getRxRestService().isActivePDA(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<ActiveBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<ActiveBean> result) {
                        // The reply is stored in private SharedPreferences as a string, under the
                        // file and key names defined on DistributionOrderActivity.
                        SharedPreferences sphParams = mContext.getSharedPreferences(DistributionOrderActivity.SharedPreferencesName, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sphParams.edit();
                        // With no data the editor holds no change, yet apply is still called.
                        // apply writes in the background and reports no failure.
                        if (result.getData() != null) {
                            edit.putString(DistributionOrderActivity.isActive, result.getData().getIsActive());
                        }
                        edit.apply();
                    }

                });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only event code 10001 is handled. It re-checks the badge, empties and unfocuses the
        // search box, and calls the model's filterActivity with an empty keyword and 1, so the
        // list matches the now-empty box.
        if (eventCenter.getEventCode() == 10001) {
            getTuihuoMesStatus();

            etSearchActivity.setText("");
            etSearchActivity.clearFocus();
            homeFragmentModel.filterActivity("",1);
        }
    }
}
