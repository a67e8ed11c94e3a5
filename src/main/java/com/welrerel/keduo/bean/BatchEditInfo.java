package com.welrerel.keduo.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One batch of a goods' validity record while it is edited: production date and expiry date
 * (yyyy-MM-dd) and the batch stock.
 */
public class BatchEditInfo {
    private String productionDate;
    private String expiryDate;
    private int quantity;

    public BatchEditInfo() {
    }

    public BatchEditInfo(String productionDate, String expiryDate, int quantity) {
        this.productionDate = productionDate;
        this.expiryDate = expiryDate;
        this.quantity = quantity;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Sets the expiry date to the production date plus the shelf life in days; without a
     * production date that parses, the expiry date stays as it is.
     */
    public void calculateExpiryDate(int shelfLifeDays) {
        if (productionDate == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(productionDate));
        } catch (ParseException e) {
            return;
        }
        calendar.add(Calendar.DAY_OF_YEAR, shelfLifeDays);
        expiryDate = format.format(calendar.getTime());
    }
}
