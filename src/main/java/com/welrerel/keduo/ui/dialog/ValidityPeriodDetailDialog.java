/*
 * A centered popup that shows one product's details and an editable list of production-date
 * batches, lets the user add rows, pick dates, change quantities and delete rows, then saves all
 * rows to the server or deletes the product's validity record. The constructor copies the
 * product's existing details into batchList, inflates the layout and wires the adapter, whose
 * callbacks report taps and edits back here. A production-date tap records the row in
 * currentEditingPosition and opens a date dialog that is built once. In that dialog the user picks
 * either a known production date from a paged grid or any calendar day. Save first checks every
 * row, may ask for confirmation, then posts the product fields plus a JSON array of batches. Both
 * a successful save and a successful delete notify OnSaveListener and close the popup.
 */
package com.welrerel.keduo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.kizilibrary.bean.Root;
import com.example.kizilibrary.bean.validPeriod.ValidPeriodDetailItem;
import com.example.kizilibrary.bean.validPeriod.ValidityPeriodItem;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.bean.BatchEditInfo;
import com.welrerel.keduo.ui.adapter.BatchEditAdapter;
import com.welrerel.keduo.ui.adapter.CalendarDayAdapter;
import com.welrerel.keduo.ui.adapter.DateGridAdapter;
import com.welrerel.keduo.ui.components.SlideRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PopupWindow rather than Dialog, so show(View) needs an anchor view only to reach its
 * window token and always centers the content.
 */
public class ValidityPeriodDetailDialog extends PopupWindow {

    /**
     * Called after a successful save or a successful server-side delete, just before the popup
     * dismisses itself, so the caller can refresh its list.
     */
    public interface OnSaveListener {
        void onSave();
    }

    private Context context;
    private ImageView ivProduct;
    private TextView tvProductName, tvProductCode, tvBarcode, tvPrice, tvDeliveryMethod, tvStoreQuantity, tvShelfLifeDays;
    private ImageView ivAddBatch;
    private SlideRecyclerView rvBatchList;
    private Button btnSave;
    private ImageView ivClose;
    private BatchEditAdapter batchAdapter;
    private List<BatchEditInfo> batchList;
    /**
     * Index into batchList of the row whose production date is being picked, or -1 before any row
     * has been tapped. Only the adapter's date-click callback assigns it, so after the first tap
     * it keeps the last tapped index even after the picker closes.
     */
    private int currentEditingPosition = -1;

    private Dialog datePickerDialog;

    private Calendar currentCalendar;
    private CalendarDayAdapter calendarAdapter;
    private DateGridAdapter dateGridAdapter;
    private Button btnCancel, btnConfirm;
    private RecyclerView rvProductDate;
    private CalendarView calendarView;

    private RelativeLayout rl_loading_more;

    /**
     * Day chosen on the CalendarView, as yyyy-MM-dd. The grid and calendar listeners each clear
     * the other field, so after any selection at most one of these two is non-null.
     */
    private String selectedDate;
    private String selectedProductDate;

    private ValidityPeriodItem productItem;

    /**
     * dateList is the visible prefix of allDateList that the grid adapter shows, and
     * currentDisplayCount is its length; loadMoreDates grows the prefix.
     */
    private List<String> dateList = new ArrayList<>();
    private List<String> allDateList = new ArrayList<>();
    private int currentDisplayCount = 3;

    private boolean edit = false;
    /**
     * Set by quantity edits and by any confirm in the date picker; when true, saving asks for
     * confirmation first.
     */
    private boolean isChanged = false;

    private OnSaveListener saveListener;

    public ValidityPeriodDetailDialog(Context context, boolean edit, ValidityPeriodItem productItem) {
        super(context);
        this.context = context;
        this.productItem = productItem;
        this.batchList = new ArrayList<>();
        this.currentCalendar = Calendar.getInstance();
        this.edit = edit;

        // batchList must be filled before initPopupWindow, because setupBatchList hands this same
        // list to the adapter, which then shares it with this class.
        initBatchList();

        initPopupWindow();
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_validity_period_detail, null);
        setContentView(contentView);

        setWidth(getScreenWidth());
        setHeight((int) (getScreenHeight() * 0.95));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.DropdownDialogAnimation);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Views are looked up before the listener, product and list setup below, since each of
        // those dereferences the fields assigned here.
        initViews(contentView);

        setupListeners();
        loadProductInfo();
        setupBatchList();
    }


    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // The dim view can only be attached after showAtLocation, because until the popup is shown
        // its content view has no parent.
        addDimView();
    }

    /**
     * Inserts a translucent full-size view at index 0 of the content's parent, so it sits behind
     * the content, and makes a tap on it close the popup. When the parent is not a ViewGroup,
     * nothing is added.
     */
    private void addDimView() {
        View dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#80000000"));
        dimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getContentView().getParent() instanceof ViewGroup) {
            ((ViewGroup) getContentView().getParent()).addView(dimView, 0);
            dimView.setOnClickListener(v -> dismiss());
        }
    }

    private void initViews(View contentView) {
        ivProduct = contentView.findViewById(R.id.iv_product);
        tvProductName = contentView.findViewById(R.id.tv_product_name);
        tvProductCode = contentView.findViewById(R.id.tv_product_code);
        tvBarcode = contentView.findViewById(R.id.tv_barcode);
        tvPrice = contentView.findViewById(R.id.tv_price);
        tvDeliveryMethod = contentView.findViewById(R.id.tv_delivery_method);
        tvStoreQuantity = contentView.findViewById(R.id.tv_store_quantity);
        tvShelfLifeDays = contentView.findViewById(R.id.tv_shelf_life_days);

        ivAddBatch = contentView.findViewById(R.id.iv_add_batch);
        rvBatchList = contentView.findViewById(R.id.rv_batch_list);
        btnSave = contentView.findViewById(R.id.btn_save);
        ivClose = contentView.findViewById(R.id.iv_close);
    }

    private void setupListeners() {

        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        ivAddBatch.setOnClickListener(v -> {
            addNewBatch();
        });


        // Save goes through saveBatchInfo's checks and optional confirmation rather than straight
        // to the network call.
        btnSave.setOnClickListener(v -> {
            saveBatchInfo();
        });
    }

    /**
     * Without a login token this only shows a toast and sends nothing. The id is parsed into an
     * int for orders_id, so a non-numeric id throws NumberFormatException before any request is
     * made.
     */
    private void saveValidityPeriodInfo() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("orders_id", Integer.parseInt(productItem.getId()));
        params.put("goods_code", productItem.getCode());
        params.put("inputCode", productItem.getInputCode());
        params.put("category", productItem.getCategory());
        params.put("token", MyApplication.getToken());
        params.put("title", productItem.getName());
        params.put("alc", productItem.getAlc());
        params.put("store_qty", productItem.getStore_qty());
        params.put("validperiod", productItem.getValidperiod());
        params.put("price", productItem.getPrice());


        // One JSON object per batch, in list order, with the production date, expiry date and
        // stock; for example, two rows give a two-element array under the data key.
        JSONArray dataArray = new JSONArray();
        for (int i = 0; i < batchList.size(); i++) {
            JSONObject batchObj = new JSONObject();
            try {
                batchObj.put("fproducedate", batchList.get(i).getProductionDate());
                batchObj.put("fexpiracy", batchList.get(i).getExpiryDate());
                batchObj.put("stock", batchList.get(i).getQuantity());
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, which stops building the
                // request.
                throw new RuntimeException(e);
            }
            dataArray.put(batchObj);
        }

        params.put("data", dataArray);

        // The request runs on the IO scheduler, and its callbacks are delivered on the main
        // thread, so the Toast and dismiss calls below run on the UI thread.
        RestCreator.getRxRestService().saveValidPeriod(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> baseHttpResult) {
                        // A save counts as done only when both the result and its data are
                        // non-null; otherwise the popup stays open and the listener is not called.
                        if (baseHttpResult != null && baseHttpResult.getData() != null) {
                            Toast.makeText(context, baseHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                            if (saveListener != null) {
                                saveListener.onSave();
                            }

                            dismiss();

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * With a null product the labels keep their layout defaults; the image is requested only when
     * the image URL is non-empty.
     */
    private void loadProductInfo() {
        if (productItem != null) {
            if (!TextUtils.isEmpty(productItem.getImage())) {
                Glide.with(context)
                        .load(productItem.getImage())
                        .into(ivProduct);
            }

            tvProductName.setText(productItem.getName());
            tvProductCode.setText("代码: " + productItem.getCode());
            tvBarcode.setText("条码: " + productItem.getInputCode());
            tvPrice.setText("配货价: " + productItem.getPrice());
            tvDeliveryMethod.setText("配送方式: " + productItem.getAlc());
            tvStoreQuantity.setText("门店数量: " + productItem.getStore_qty());
            tvShelfLifeDays.setText("保质天数: " + productItem.getValidperiod());
        }
    }

    /**
     * Converts each server detail into an editable row, turning an empty stock into 0; a
     * non-numeric stock throws NumberFormatException. When the product has no details, the list
     * still gets one blank row, so the editor never starts empty.
     */
    private void initBatchList() {
        if (productItem != null && productItem.getDetails() != null) {
            for (ValidPeriodDetailItem.ValidPeriodDetailInfo info : productItem.getDetails()) {

                BatchEditInfo batchInfo = new BatchEditInfo(info.getFproducedate(), info.getFexpiracy(), TextUtils.isEmpty(info.getStock()) ? 0 : Integer.parseInt(info.getStock()));
                batchList.add(batchInfo);
            }
        }

        if (batchList.isEmpty()) {
            batchList.add(new BatchEditInfo());
        }

    }

    private void setupBatchList() {
        rvBatchList.setLayoutManager(new LinearLayoutManager(context));

        // The shelf life falls back to 0 when validperiod is empty or not a whole number, and the
        // adapter receives that value.
        int shelfLifeDays = 0;
        if (productItem != null && !TextUtils.isEmpty(productItem.getValidperiod())) {
            try {
                shelfLifeDays = Integer.parseInt(productItem.getValidperiod());
            } catch (NumberFormatException ignored) {
            }
        }

        batchAdapter = new BatchEditAdapter(context, R.layout.item_batch_edit, batchList, shelfLifeDays);
        batchAdapter.setOnBatchEditListener(new BatchEditAdapter.OnBatchEditListener() {
            @Override
            public void onProductionDateClick(int position) {
                // Remembered so that the picker's confirm button knows which row to update.
                currentEditingPosition = position;
                showDatePicker();
            }

            @Override
            public void onQuantityChanged(int position, int quantity) {

                Log.e("ValidityPeriodDetailDialog", "Quantity changed: " + quantity);

                // Positions outside the list are ignored, but isChanged is still set.
                if (position >= 0 && position < batchList.size()) {
                    batchList.get(position).setQuantity(quantity);
                    Log.e("ValidityPeriodDetailDialog", "Quantity changed: " + quantity);
                }

                isChanged = true;
            }

            @Override
            public void onDeleteBatch(int position) {
                Log.i("onDeleteBatch", "Delete batch at position: " + position);

                // A row is removed only while at least two exist. Tapping delete on the last row
                // instead offers to delete the whole validity record on the server; for example,
                // with two rows the first delete leaves one, and the next delete opens that
                // prompt.
                if (batchList.size() > 1) {

                    batchList.remove(position);
                    // A full refresh is used after removal, and the swipe menu is closed so it
                    // does not stay open on the row that moved into this slot.
                    batchAdapter.notifyDataSetChanged();
                    rvBatchList.closeMenu();
                } else {

                    showDeleteConfirmDialog();
                }

            }
        });

        rvBatchList.setAdapter(batchAdapter);
    }

    /**
     * Appends a blank row without setting isChanged; saveBatchInfo still detects it, because the
     * row count then differs from the original details.
     */
    private void addNewBatch() {
        BatchEditInfo newBatch = new BatchEditInfo();
        batchList.add(newBatch);

        batchAdapter.notifyItemInserted(batchList.size() - 1);
    }

    /**
     * The dialog is built once and reused, so its grid, paging position and any earlier
     * selectedDate or selectedProductDate carry over between openings.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            createDatePickerDialog();
        }
        datePickerDialog.show();
    }

    private void createDatePickerDialog() {
        datePickerDialog = new Dialog(context, R.style.DropdownDialogAnimation);
        datePickerDialog.setContentView(R.layout.dialog_date_picker);

        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog takes 90% of the screen width; for example, a 1080 px wide screen gives
            // 972 px.
            lp.width = (int) (getScreenWidth() * 0.9);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            window.setBackgroundDrawableResource(android.R.color.transparent);

            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        rvProductDate = datePickerDialog.findViewById(R.id.rv_product_date);

        // Must be found before setupDateGrid, since generateDateList sets this view's visibility.
        rl_loading_more = datePickerDialog.findViewById(R.id.rl_loading_more);

        calendarView = datePickerDialog.findViewById(R.id.cv_date_picker);

        btnCancel = datePickerDialog.findViewById(R.id.btn_cancel);
        btnConfirm = datePickerDialog.findViewById(R.id.btn_confirm);

        rl_loading_more.setOnClickListener(v -> {
            loadMoreDates();
        });

        setupDateGrid();
        setupCalendar();

        btnCancel.setOnClickListener(v -> {
            datePickerDialog.dismiss();
        });

        // Branches in priority order: a calendar day updates the tapped row; a calendar day with
        // no row ever tapped becomes a new batch; otherwise a grid date updates the tapped row. A
        // grid date with no tapped row changes nothing, yet isChanged is still set and the dialog
        // closes.
        btnConfirm.setOnClickListener(v -> {

            if (selectedDate != null && currentEditingPosition >= 0) {

                batchAdapter.updateProductionDate(currentEditingPosition, selectedDate);
            } else if (selectedDate != null) {

                BatchEditInfo newBatch = new BatchEditInfo();
                newBatch.setProductionDate(selectedDate);

                // Same fallback as setupBatchList: 0 when validperiod is empty or unparsable.
                int shelfLifeDays = 0;
                if (productItem != null && !TextUtils.isEmpty(productItem.getValidperiod())) {
                    try {
                        shelfLifeDays = Integer.parseInt(productItem.getValidperiod());
                    } catch (NumberFormatException ignored) {
                    }
                }
                // The expiry date is derived from the chosen production date and the shelf life
                // before the row is appended.
                newBatch.calculateExpiryDate(shelfLifeDays);
                batchList.add(newBatch);
                batchAdapter.notifyItemInserted(batchList.size() - 1);
            } else if (selectedProductDate != null && currentEditingPosition >= 0) {

                batchAdapter.updateProductionDate(currentEditingPosition, selectedProductDate);
            }

            isChanged = true;
            datePickerDialog.dismiss();
        });

    }

    private void setupDateGrid() {

        generateDateList();

        // Three columns, which matches the first page of three dates from generateDateList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvProductDate.setLayoutManager(gridLayoutManager);

        dateGridAdapter = new DateGridAdapter(context, dateList);
        rvProductDate.setAdapter(dateGridAdapter);

        if (allDateList.size() > currentDisplayCount) {
            rl_loading_more.setVisibility(View.VISIBLE);
        }

        dateGridAdapter.setOnDateSelectedListener((date, position) -> {
            // A grid choice discards any calendar choice, so confirm applies the grid date.
            selectedProductDate = date;
            selectedDate = null;
            dateGridAdapter.setSelectedPosition(position);
        });

        dateGridAdapter.setOnLoadMoreClickListener(() -> {
            loadMoreDates();
        });
    }

    /**
     * Rebuilds both lists from the product's validity records, skipping empty production dates; it
     * assumes productItem and its validity list are non-null. For example, 8 usable dates show the
     * first 3 and reveal the load-more control, while 2 dates show both and hide it.
     */
    private void generateDateList() {

        allDateList.clear();
        dateList.clear();

        for (int i = 0; i < productItem.getValidityList().size(); i++) {

            String date = productItem.getValidityList().get(i).getFproducedate();
            if (!TextUtils.isEmpty(date)) {
                allDateList.add(date);
            }

        }

        currentDisplayCount = Math.min(3, allDateList.size());
        for (int i = 0; i < currentDisplayCount; i++) {
            dateList.add(allDateList.get(i));
        }

        if (allDateList.size() > 3) {
            rl_loading_more.setVisibility(View.VISIBLE);
        } else {
            rl_loading_more.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals up to 10 more dates per call. With 8 dates and 3 shown, loadCount is min(10, 5) = 5,
     * all 8 are shown and the control hides; with 20 dates, the counts go from 3 to 13 to 20.
     */
    private void loadMoreDates() {

        int loadCount = Math.min(10, allDateList.size() - currentDisplayCount);
        for (int i = 0; i < loadCount; i++) {
            int index = currentDisplayCount + i;
            if (index < allDateList.size()) {
                dateList.add(allDateList.get(index));
            }
        }
        currentDisplayCount += loadCount;

        if (currentDisplayCount >= allDateList.size()) {
            rl_loading_more.setVisibility(View.GONE);
        }

        dateGridAdapter.notifyDataSetChanged();
    }

    private void setupCalendar() {

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {

                // A calendar choice discards the grid choice and clears the grid highlight.
                selectedProductDate = null;
                dateGridAdapter.setSelectedPosition(-1);
                dateGridAdapter.notifyDataSetChanged();

                // CalendarView months are 0-based, hence the +1; month index 0 with day 5 becomes
                // the month text 01 and the day text 05.
                String date = String.format(Locale.getDefault(), "%04d-%02d-%02d",
                        year, month + 1, day);
                selectedDate = date;
            }
        });
    }

    /**
     * Builds a fixed 42-cell (6 weeks of 7) Monday-first grid for currentCalendar's month. Leading
     * cells come from the previous month, then every day of this month flagged as current and
     * checked against today, then trailing cells from the next month.
     */
    private List<CalendarDayAdapter.CalendarDay> generateCalendarDays() {
        List<CalendarDayAdapter.CalendarDay> days = new ArrayList<>();

        Calendar calendar = (Calendar) currentCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Weeks start on Monday
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Converts the first weekday into the number of leading cells: Monday gives 0, Wednesday
        // gives 2 and Sunday gives 6.
        int daysFromPreviousMonth = firstDayOfWeek == Calendar.SUNDAY ? 6 : firstDayOfWeek - 2;

        calendar.add(Calendar.DAY_OF_YEAR, -daysFromPreviousMonth);

        for (int i = 0; i < daysFromPreviousMonth; i++) {
            days.add(new CalendarDayAdapter.CalendarDay(calendar.get(Calendar.DAY_OF_MONTH),
                    false, false, formatDate(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();

        for (int i = 1; i <= daysInMonth; i++) {
            boolean isToday = isSameDay(calendar, today);
            days.add(new CalendarDayAdapter.CalendarDay(i, true, isToday, formatDate(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Pads to 42 cells; for example, a 31-day month starting on Sunday has 6 + 31 = 37 cells,
        // so 5 trailing days are added.
        int remainingDays = 42 - days.size();
        for (int i = 0; i < remainingDays; i++) {
            days.add(new CalendarDayAdapter.CalendarDay(calendar.get(Calendar.DAY_OF_MONTH),
                    false, false, formatDate(calendar.getTime())));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        return days;
    }

    /**
     * Uses the same yyyy-MM-dd shape as the calendar selection string, with a new formatter on
     * each call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Compares only year, month and day of month, so times of day do not matter.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Confirming sends the delete request for the whole record; cancel only closes the alert and
     * leaves the last row in place.
     */
    private void showDeleteConfirmDialog() {
        new android.app.AlertDialog.Builder(context)
                .setTitle("确认删除")
                .setMessage("是否删除商品的效期管理？")
                .setPositiveButton("确定", (dialog, which) -> {
                    deleteValidityPeriod();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }


    /**
     * Confirming sends the save; cancel closes the alert and leaves the popup open with its edits.
     */
    private void showSaveConfirmDialog() {
        new android.app.AlertDialog.Builder(context)
                .setTitle("确认保存")
                .setMessage("效期信息有修改是否保存？")
                .setPositiveButton("确定", (dialog, which) -> {
                    saveValidityPeriodInfo();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Same token check as saving. The record id is sent as a string here, unlike saving, which
     * parses it into an int.
     */
    private void deleteValidityPeriod() {

        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("id", productItem.getId());
        params.put("token", MyApplication.getToken());

        RestCreator.getRxRestService().deleteValidity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestRxCallback<Root>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccessful(BaseHttpResult<Root> baseHttpResult) {
                        // Unlike a save, any non-null result counts as success here, even without
                        // data. A delete notifies the same OnSaveListener as a save.
                        if (baseHttpResult != null) {
                            Toast.makeText(context, baseHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                            if (saveListener != null) {
                                saveListener.onSave();
                            }

                            dismiss();

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * Stops at the first row that has no production date or has a quantity of 0 or below, showing
     * a toast and sending nothing. A row count different from the original details also triggers
     * the confirmation: two original details plus one added row give 3 ≠ 2, so the user is asked
     * before saving. With no edits and the same count, it saves directly.
     */
    private void saveBatchInfo() {

        for (BatchEditInfo batch : batchList) {
            if (TextUtils.isEmpty(batch.getProductionDate())) {
                Toast.makeText(context, "请填写生产日期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (batch.getQuantity() <= 0) {
                Toast.makeText(context, "请填写批次库存", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (isChanged || productItem.getDetails() == null || batchList.size() != productItem.getDetails().size()) {
            showSaveConfirmDialog();

        } else {
            saveValidityPeriodInfo();
        }


    }

    /**
     * Width in pixels from the default display's metrics.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Height in pixels from the default display's metrics.
     */
    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
