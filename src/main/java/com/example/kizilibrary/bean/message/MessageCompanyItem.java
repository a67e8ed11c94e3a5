package com.example.kizilibrary.bean.message;

/**
 * A company notice: its title, date and the request id that opens it.
 */
public class MessageCompanyItem {
    private String requestid;
    private String title;
    private String fildate;

    public String getRequestid() {
        return requestid;
    }

    public String getTitle() {
        return title;
    }

    public String getFildate() {
        return fildate;
    }
}
