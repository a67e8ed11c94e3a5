package com.example.kizilibrary.bean;

/**
 * The logged-in user as login returns it, saved as JSON and read back with Gson. Other calls reuse
 * it for small answers: a goods code with its barcode and qpc, the points rules text.
 */
public class Data {
    private String token;//登录令牌
    private String code;//门店编码
    private String emp_code;//员工编码
    private String name;
    private String stores_name;//门店名称
    private String mobile;//绑定手机
    private String inputCode;//商品条码
    private String qpc;//每箱数量
    private String integralInfo;//积分规则说明

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public String getName() {
        return name;
    }

    public String getStores_name() {
        return stores_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInputCode() {
        return inputCode;
    }

    public String getQpc() {
        return qpc;
    }

    public String getIntegralInfo() {
        return integralInfo;
    }
}
