/*
 * Binds each shelf-life batch record to a list row, showing its 1-based index, production and
 * expiry dates, batch stock and days left, then a coloured status tag. The tag compares the days
 * left until the expiry date with the shelf-life length passed to the constructor, so every row in
 * one adapter is judged against the same length.
 */
package com.welrerel.keduo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.kizilibrary.bean.validPeriod.ValidPeriodDetailItem;
import com.welrerel.keduo.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ValidityAdapter extends CommonAdapter<ValidPeriodDetailItem.ValidPeriodDetailInfo> {
    /**
     * Shelf-life length in days, shared by all rows and used as the denominator of the
     * remaining-time ratio.
     */
    private int validperiod;

    public ValidityAdapter(Context context, int layoutId, int validperiod, List<ValidPeriodDetailItem.ValidPeriodDetailInfo> datas) {
        super(context, layoutId, datas);
        this.validperiod = validperiod;
    }

    @Override
    protected void convert(ViewHolder holder, ValidPeriodDetailItem.ValidPeriodDetailInfo item, int position) {
        // Row numbers start at 1: position 0 shows "1.".
        holder.setText(R.id.tv_num, (position + 1) + ".");
        holder.setText(R.id.tv_production_date, "生产日期: " + item.getFproducedate());
        holder.setText(R.id.tv_expiry_date, "到期日期: " + item.getFexpiracy());
        holder.setText(R.id.tv_stock, "批次库存: " + item.getStock());
        holder.setText(R.id.tv_period, "剩余天数: " + item.getLeft_days());
        String status = calculateValidityStatus(validperiod, item.getFexpiracy());
        TextView tv_status = holder.getView(R.id.tv_status);
        tv_status.setText(status);
        // The status helper returns only these four strings, so every row gets a background set
        // here, which matters when a recycled row is rebound.
        switch (status) {
            case "1/3":
                tv_status.setBackgroundResource(R.drawable.shape_6_ffc633);
                break;
            case "1/5":
                tv_status.setBackgroundResource(R.drawable.shape_6_fa742e);
                break;
            case "过期":
                tv_status.setBackgroundResource(R.drawable.shape_6_e6000b);
                break;
            case "正常":
                tv_status.setBackgroundResource(R.drawable.shape_6_3abf3e);
                break;
        }
    }
    /**
     * 计算保质期状态
     * @param period 保质期天数
     * @param expiryDateStr 到期日期（yyyy-MM-dd格式）
     * @return 状态字符串（过期/1/5/1/3/正常）
     */
    private String calculateValidityStatus(int period, String expiryDateStr) {
        try {
            if (TextUtils.isEmpty(expiryDateStr)) return "正常";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date expiryDate = sdf.parse(expiryDateStr);
            if (expiryDate == null) return "正常";

            Date today = new Date();
            long diff = expiryDate.getTime() - today.getTime();
            // Whole days, truncated toward zero, using 86,400,000 ms per day, which fits in an
            // int. An expiry date that passed at midnight 12 hours ago gives 0, so an item is not
            // tagged expired on its expiry day itself.
            int daysRemaining = (int) (diff / (24 * 60 * 60 * 1000));

            if (daysRemaining < 0) return "过期";

            // Example with period 365: 60 days left gives 0.164, tagged 1/5; 100 days gives 0.274,
            // tagged 1/3; 200 days gives 0.548, tagged normal.
            double ratio = (double) daysRemaining / period;
            if (ratio <= 0.2) return "1/5";
            if (ratio <= 0.33) return "1/3";
            return "正常";
        } catch (Exception e) {
            e.printStackTrace();
            return "正常";
        }
    }
}
