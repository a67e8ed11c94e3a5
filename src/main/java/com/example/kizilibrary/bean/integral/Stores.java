package com.example.kizilibrary.bean.integral;

/**
 * The store's points: the balance, what it is worth and the exchange rate, all as text.
 */
public class Stores {
    private String integral;
    private String convertible_money;
    private String exchange_rate;

    public String getIntegral() {
        return integral;
    }

    public String getConvertible_money() {
        return convertible_money;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }
}
