/*
 * Wraps a single list of MessageCompanyItem entries; the getter returns the same list reference
 * the setter stored.
 */
package com.example.kizilibrary.bean.message;

import java.util.List;

public class MessageCompanyRes {

    private List<MessageCompanyItem> list;

    public List<MessageCompanyItem> getList() {
        return list;
    }

    public void setList(List<MessageCompanyItem> list) {
        this.list = list;
    }

}
