/*
 * Holds the latest PdaShowBean in a MutableLiveData, so observers of this ViewModel receive each
 * new value.
 */
package com.welrerel.keduo.ui.fragment.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.kizilibrary.bean.pda.PdaShowBean;

public class PdaFragmentModel extends ViewModel {
    private MutableLiveData<PdaShowBean> dataList = new MutableLiveData<>();

    public LiveData<PdaShowBean> getDataList() {
        return dataList;
    }

    /**
     * setValue must be called on the main thread; LiveData offers postValue for background
     * threads.
     */
    public void setDataList(PdaShowBean pdaShowBean) {
        dataList.setValue(pdaShowBean);
    }
}
