/*
 * Describes one goods item for expiry tracking: identity, price and stock as text, plus two batch
 * lists, validityList of ValidityPeriodItem.ValidityInfo and details of the nested
 * ValidPeriodDetailInfo. Every field is read through a getter only, so values stay as filled and
 * unfilled ones read null. The getters for both lists return the held list itself.
 */
package com.example.kizilibrary.bean.validPeriod;

import java.util.List;

/**
 * A goods with its expiry batches. validperiod is the shelf life in days, as text.
 */
public class ValidPeriodDetailItem {
    private String id;
    private String title;
    private String goods_code;
    private String inputCode;
    private String alc;
    private String category;
    private String price;
    private String store_qty;
    private String image;
    private String thumb_img;
    /**
     * Kept once per item, while the days remaining are kept per batch in left_days.
     */
    private String validperiod;
    /**
     * Two separate batch lists with different element types; either one reads null when not
     * filled.
     */
    private List<ValidityPeriodItem.ValidityInfo> validityList;
    private List<ValidPeriodDetailInfo> details;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getInputCode() {
        return inputCode;
    }

    public String getAlc() {
        return alc;
    }

    public String getCategory() {
        return category;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_qty() {
        return store_qty;
    }

    public String getImage() {
        return image;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public List<ValidityPeriodItem.ValidityInfo> getValidityList() {
        return validityList;
    }

    public List<ValidPeriodDetailInfo> getDetails() {
        return details;
    }

    /**
     * A batch: produced and expiry dates, stock and days left, all text.
     */
    public static class ValidPeriodDetailInfo {
        /**
         * All four batch values are text, so comparing dates or days left needs parsing; an
         * unfilled one reads null.
         */
        private String fproducedate;
        private String fexpiracy;
        private String stock;
        private String left_days;

        public String getFproducedate() {
            return fproducedate;
        }

        public String getFexpiracy() {
            return fexpiracy;
        }

        public String getStock() {
            return stock;
        }

        public String getLeft_days() {
            return left_days;
        }
    }
}
