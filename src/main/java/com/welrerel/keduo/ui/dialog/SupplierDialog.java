/*
 * Shows a centered, cancelable dialog where the user searches suppliers by keyword and picks one
 * from a list. Two paths start a query through getSupplierData: typing, which is debounced by 300
 * ms, and the search icon, which queries at once. getSupplierData sends the token and keyword to
 * the supplier service on an IO thread and refills the shared list on the main thread. The adapter
 * renders that same list, so a tap reads the chosen entry from it by position, hands it to the
 * registered callback and closes the dialog.
 */
package com.welrerel.keduo.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.directDelivery.SupplierBean;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.mumu.dialog.MMLoading;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class SupplierDialog extends Dialog {
    private Context mContext;


    private LinearLayout llClose;

    private EditText etSearch;
    private ImageView ivSearch;
    private RecyclerView recyclerView;


    protected MMLoading mmLoading;
    /**
     * Backing list shared with the adapter. It is changed in place with clear and addAll, and item
     * clicks index into it using the adapter position.
     */
    private List<SupplierBean.SupplierDataBean> lists = new ArrayList<>();
    private CommonAdapter<SupplierBean.SupplierDataBean> adapter;

    /**
     * Debounce window in milliseconds: a query runs only after no further edit arrives for this
     * long. For example, typing "ab" with 100 ms between keys disposes the first timer, so only
     * "ab" is queried, 300 ms after the second key.
     */
    private static final long SEARCH_DELAY = 300;
    private Disposable searchDisposable; // 用于防抖


    public SupplierDialog(@NonNull Context context) {
        // The context is kept so the adapter, the layout manager and the loading dialog can use
        // it.
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_supplier, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the screen width, so a 1080 px wide screen gives (int) 864.0 = 864
            // px. Height follows the content.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }


        etSearch = view.findViewById(R.id.et_search);
        ivSearch = view.findViewById(R.id.iv_search);
        recyclerView = view.findViewById(R.id.recycler_view);
        llClose = view.findViewById(R.id.ll_close);

        // This must run after recyclerView is looked up, because initAdapter sets the layout
        // manager and adapter on it.
        initAdapter();

        // The icon searches at once with the trimmed text. It does not dispose a pending debounce
        // timer, so that timer can still fire its own query afterward.
        ivSearch.setOnClickListener(v -> {
            getSupplierData(etSearch.getText().toString().trim());
        });
        llClose.setOnClickListener(v -> {
            dismiss();
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the previous timer, so only the text present after the last
                // edit is searched.
                if (searchDisposable != null && !searchDisposable.isDisposed()) {
                    searchDisposable.dispose();
                }
                // Observable.timer emits on the computation scheduler, so observeOn moves the
                // callback to the main thread before the request starts. The tick value is
                // ignored. s is the live Editable, so it is read when the timer fires and reflects
                // the text at that moment.
                searchDisposable = Observable.timer(SEARCH_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> getSupplierData(s.toString().trim()));
            }
        });
    }

    private void initAdapter() {
        adapter = new CommonAdapter<SupplierBean.SupplierDataBean>(mContext, R.layout.item_supplier, lists) {
            @Override
            protected void convert(ViewHolder holder, SupplierBean.SupplierDataBean item, int position) {
                // Binds the name and code of the entry at this position to the row views.
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_code, item.getCode());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The callback is optional. With none set, a tap only closes the dialog.
                if (callback != null) {
                    callback.onResult(lists.get(position));
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set through setOnListener and null until then.
     */
    private DialogCallback callback;

    public void setOnListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing the pending timer here keeps a debounced search from firing after the dialog
        // stops.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    /**
     * Suppresses the lint warning about the unused value that subscribe returns.
     */
    @SuppressLint("CheckResult")
    private void getSupplierData(String keyword) {
        // The keyword can be empty when the field is cleared, and it is still sent.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        params.put("keyword", keyword);

        // The request runs on an IO thread and results arrive on the main thread, where lists and
        // the adapter are changed.
        RestCreator.getRxRestService().getSupplier(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<SupplierBean>() {
                    @Override
                    public void onSuccessful(BaseHttpResult<SupplierBean> response) {
                        // The list is replaced when the response carries a non-empty list. A
                        // null or empty result clears the previous entries.
                        if (response != null && response.getData() != null && response.getData().getLists() != null && !response.getData().getLists().isEmpty()) {
                            lists.clear();
                            lists.addAll(response.getData().getLists());
                            adapter.notifyDataSetChanged();
                            Log.e("onSuccessful: ", lists.size() + "");
                        } else {
                            lists.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Receives the supplier the user tapped. It is called on the main thread just before the
     * dialog dismisses.
     */
    public interface DialogCallback {
        void onResult(SupplierBean.SupplierDataBean result);
    }

    /**
     * Each call shows a new non-cancelable loading dialog. An existing one is dismissed and
     * rebuilt first, so at most one loading dialog built here is open at a time.
     */
    public void showLoadingDialog() {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(mContext)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        } else {
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(mContext).setMessage("加载中...").setCancelable(false).setCancelOutside(false).create();
        }
        mmLoading.show();
    }

    /**
     * Expects showLoadingDialog to have run first, since mmLoading starts as null.
     */
    public void hideLoading() {
        mmLoading.dismiss();
    }
}
