/*
 * Bundles a StoreAccount summary with a list of AccountList rows, a list of strings, a
 * storeIntegral text value and a url string. Each accessor stores or returns the reference
 * unchanged, so lists passed in are shared with the caller rather than copied, and every field is
 * null until its setter runs.
 */
package com.example.kizilibrary.bean.myAccount;

import java.util.List;

public class AccountData {

    private StoreAccount storeAccount;
    private List<AccountList> list;

    public void setStoreAccount(StoreAccount storeAccount) {
        this.storeAccount = storeAccount;
    }
    public StoreAccount getStoreAccount() {
        return storeAccount;
    }

    private List<String> clsList;
    private String url;

    public void setList(List<AccountList> list) {
        this.list = list;
    }
    public List<AccountList> getList() {
        return list;
    }

    public void setClsList(List<String> clsList) {
        this.clsList = clsList;
    }
    public List<String> getClsList() {
        return clsList;
    }

    private String storeIntegral;

    public void setStoreIntegral(String storeIntegral) {
        this.storeIntegral = storeIntegral;
    }
    public String getStoreIntegral() {
        return storeIntegral;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }

}
