/*
 * Runs the category browsing screen: a search box, a scan button, a category list and a content
 * panel. Fetching and loading are handed to SortFragmentModel. initView creates the model, hooks
 * up the keyboard search action and loading callbacks, and gives the model the RecyclerView and
 * CategoryContent. initData then shows the loading dialog and requests data, so it relies on
 * initView having run first. Search state is held in static fields on SortFragmentModel, and the
 * index fields here are static too, so every instance shares them.
 */
package com.welrerel.keduo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseFragment;
import com.welrerel.keduo.bean.Integration.FirstCategory;
import com.welrerel.keduo.bean.mock.Category;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.activity.SearchActivity;
import com.welrerel.keduo.ui.components.CategoryContent;
import com.welrerel.keduo.ui.fragment.model.SortFragmentModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SortFragment extends BaseFragment {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerCategory)
    RecyclerView recyclerCategory;
    @BindView(R.id.categoryContent)
    CategoryContent categoryContent;
    @BindView(R.id.ivScan)
    ImageView ivScan;

    private MultiItemTypeAdapter adapter;
    public List<Category> categories;
    private SortFragmentModel sortFragmentModel;

    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    protected boolean EnableCancel() {
        return true;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_sort;
    }

    /**
     * Static, so it keeps its value across instances until onDestroy sets it back to 0.
     */
    public static int currentIndex = 0;

    @OnClick({R.id.et, R.id.ivScan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ivScan:
                ((MainActivity) getActivity()).clickScan();
                break;
        }
    }

    @Override
    protected void onCancelDialog() {
        super.onCancelDialog();
        // Cancelling the loading dialog also tells the model to clear its pending request.
        sortFragmentModel.clearRequest();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        sortFragmentModel = new SortFragmentModel(getActivity());
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the null check on event guards only the Enter-key
                // test. IME search or done actions pass even with a null event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // Keyword and search flag are set on the model class before getSortData, so
                    // the request made next can see them.
                    SortFragmentModel.keyword = v.getText().toString().trim();
                    SortFragmentModel.isSearch = true;
                    sortFragmentModel.getSortData(false);
                }
                // Returns true for every action, so the editor's default action handling never
                // runs.
                return true;
            }
        });
        sortFragmentModel.setSortFragmentContract(new SortFragmentModel.SortFragmentContract() {
            @Override
            public void onSortDataGet(List<FirstCategory> categories) {
            }

            @Override
            public void onCloseLoading() {
                hideLoading();
            }

            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });
        sortFragmentModel.initAdapter(recyclerCategory);
        sortFragmentModel.setCategoryContent(categoryContent);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        showLoadingDialog();
        sortFragmentModel.getSortData(false);

    }

    public void getGiftGoodsByIndex() {
        // Skips the fetch when the model is already null after onDestroy or a request is still
        // running, so calls never overlap.
        if ((sortFragmentModel != null) && !sortFragmentModel.isRequesting()) {
            sortFragmentModel.getSortData(false);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the pending request before dropping the model; after this, getGiftGoodsByIndex
        // sees null and does nothing.
        sortFragmentModel.clearRequest();
        sortFragmentModel = null;
        super.onDestroy();
        currentIndex = 0;
    }

    /**
     * Static and, unlike currentIndex, not reset in onDestroy.
     */
    public static int innerIndex;
}
