package com.example.kizilibrary.bean.message;

import java.util.List;

/**
 * A page of messages of one type.
 */
public class MessageDetail {
    private List<MessageItem> list;

    public List<MessageItem> getList() {
        return list;
    }
}
