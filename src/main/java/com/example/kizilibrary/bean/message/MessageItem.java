/*
 * A two-level message bean: a message with an optional list of detail lines. Both levels have a
 * setter for every field so the JSON round trip between screens restores them fully.
 */
package com.example.kizilibrary.bean.message;

import java.util.List;

/**
 * A message. view_id 0 means unread. The list screen hands it to the detail screens as JSON
 * (fastjson), which fills it through the setters.
 */
public class MessageItem {
    private String id;
    private String name;
    private String remark;
    private String content;
    private String crdate;
    /**
     * An int that defaults to 0, so a message whose JSON lacks view_id counts as unread.
     */
    private int view_id;
    /**
     * The totals are text as sent, and nothing here sums them from the details.
     */
    private String totalMoney;
    private String totalNum;
    /**
     * Null for messages that carry no detail lines, and after a round trip whose JSON had none.
     */
    private List<MessageItemDetails> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

    public int getView_id() {
        return view_id;
    }

    public void setView_id(int view_id) {
        this.view_id = view_id;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<MessageItemDetails> getDetails() {
        return details;
    }

    public void setDetails(List<MessageItemDetails> details) {
        this.details = details;
    }

    /**
     * A goods line of a logistics or out-of-stock message.
     */
    public static class MessageItemDetails {
        private String name;
        private String num;
        private String money;
        private String total;
        private String type;
        private String isSend;
        /**
         * This is a per-line date kept apart from the message's own crdate.
         */
        private String crdate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsSend() {
            return isSend;
        }

        public void setIsSend(String isSend) {
            this.isSend = isSend;
        }

        public String getCrdate() {
            return crdate;
        }

        public void setCrdate(String crdate) {
            this.crdate = crdate;
        }
    }
}
