/*
 * Shows a list of goods lines, each with its name, codes, quantity and a CODE_128 barcode drawn
 * from its input code. The status extra chooses both the data source and the labels: "0" loads
 * through getDistributionSubmitDetail and converts the OrderList rows to Lines, and any other
 * value loads through getDistributionDetail. Status "3" also changes the title, the quantity label
 * and the orderType sent. initView must run before initData, because it reads status and creates
 * the adapter that the network callbacks notify. Three static helpers encode each barcode, trim it
 * to its dark pixels and turn it into a bitmap.
 */
package com.welrerel.keduo.ui.activity.Order;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.kizilibrary.bean.universalOrderDetail.Lines;
import com.example.kizilibrary.bean.universalOrderDetail.OrderDetail;
import com.example.kizilibrary.bean.universalOrderDetail.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.example.kizilibrary.net.rx.BaseHttpResult;
import com.example.kizilibrary.net.rx.RequestRxCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.util.StatusBarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShowGoodsCodeActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing list shared by the adapter and both loaders. It is cleared and refilled in place, so
     * the adapter keeps the same reference.
     */
    private List<Lines> lists = new ArrayList<>();
    private CommonAdapter<Lines> adapter;
    //=0，是通过提交单据获取数据，其他都是通过出货单获取数据
    private String status, id;

    /**
     * Each bind regenerates that row's barcode bitmap, so a row that scrolls back into view
     * encodes again.
     */
    protected void setRecyclerAdapter() {
        adapter = new CommonAdapter<Lines>(this, R.layout.layout_item_goods_code, lists) {
            @Override
            protected void convert(ViewHolder holder, Lines data, int position) {
                holder.setText(R.id.name, data.getName());
                holder.setText(R.id.tv_code,"代码：" + data.getCode());
                holder.setText(R.id.tv_inputcode,"条码：" + data.getInputCode());
                holder.setText(R.id.tv_num,String.valueOf(data.getQty()));

                // 获取屏幕宽度
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_50);
                // 条形码宽度：屏幕宽度减去边距后乘以1.2
                int barcodeWidth = (int) ((screenWidth - getResources().getDimensionPixelSize(R.dimen.qb_px_165)) * 1.2);
                // Worked example, assuming qb_px_165 resolves to 165 px: on a 1080 px screen the
                // requested width is (1080 - 165) * 1.2 = 1098 px, and the cast drops any
                // fraction. An empty input code or a failed encode passes null here.
                holder.setImageBitmap(R.id.iv,generateBarcode(data.getInputCode(),barcodeWidth,barcodeHeight));
                // "3" gets its own quantity label. Every other status, including "0", uses the
                // default label.
                switch (status) {
                    default:
                        holder.setText(R.id.tv_num_name,"出货数量");
                        break;
                    case "3":
                        holder.setText(R.id.tv_num_name,"退货数量");
                        break;
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setVisibleLeft(true);
        Intent mIntent = getIntent();
        status = mIntent.getStringExtra("status");
        id = mIntent.getStringExtra("id");
        // A missing status extra leaves status null, and switching on a null String throws
        // NullPointerException, so callers must pass status.
        switch (status) {
            default:
                setTitle("配货单");
                break;
            case "3":
                setTitle("统配退货单");
                break;
        }
        // The adapter must exist before the loaders in initData deliver, because they call
        // adapter.notifyDataSetChanged.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        setRecyclerAdapter();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_show_goods_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // "0" loads by submit number through getDataForSubmit. Every other status, including "3",
        // goes through getData.
        switch (status) {
            default:
                getData();
                break;
            case "0":
                getDataForSubmit();
                break;
        }
    }

    /**
     * Copies each OrderList row into a Lines row. Price and total are parsed with
     * Double.parseDouble, and qpc and qty with Integer.parseInt. A null or non-numeric string
     * therefore throws and aborts the whole conversion. For example, qty "5" becomes 5, but "5.0"
     * throws NumberFormatException.
     */
    private List<Lines> OrderList2Lines(List<OrderList> lists){
        List<Lines> lines=new ArrayList<>();
        for (OrderList list:lists){
            Lines line=new Lines();
            line.setName(list.getName());
            line.setInputCode(list.getInputCode());
            line.setCode(list.getCode());
            line.setQpcStr(list.getQpcStr());
            line.setSinglePrice(Double.parseDouble(list.getSinglePrice()));
            line.setMinMunit(list.getMinMunit());
            line.setQpc(Integer.parseInt(list.getQpc()));
            line.setTotal(Double.parseDouble(list.getTotal()));
            line.setQty(Integer.parseInt(list.getQty()));
            line.setImage(list.getImage());
            lines.add(line);
        }
        return lines;
    }

    private void getDataForSubmit() {
        // Without a token, only a toast is shown and nothing is requested, so the list stays as it
        // was.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // The id extra is sent under the key num here, while getData sends it under id.
            WeakHashMap<String, String> hashMap = new WeakHashMap<String, String>();
            hashMap.put("token", MyApplication.getToken());
            hashMap.put("num", id);
            // The loading dialog opened here is closed in onComplete below.
            showLoadingDialog();
            RestCreator.getRxRestService().getDistributionSubmitDetail(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<OrderDetail>() {
                        @Override
                        public void onSuccessful(BaseHttpResult<OrderDetail> orderDetailBaseHttpResult) {
                            // Both branches notify the adapter, so a reload that returns no rows
                            // also removes the rows from an earlier load.
                            if (orderDetailBaseHttpResult.getData() != null && orderDetailBaseHttpResult.getData().getList() != null && orderDetailBaseHttpResult.getData().getList().size() > 0) {
                                lists.clear();
                                lists.addAll(OrderList2Lines(orderDetailBaseHttpResult.getData().getList()));
                                adapter.notifyDataSetChanged();
                            } else {
                                lists.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Adds the subscription to the inherited disposables collection, so it
                            // can be disposed together with the others.
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }
                    });

        }
    }

    private void getData() {
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // orderType becomes "3" for status "3" and "1" for any other status; the switch
            // overwrites this initial value in every case.
            String isPda = "1";
            switch (status) {
                default:
                    isPda = "1";
                    break;
                case "3":
                    isPda = "3";
                    break;
            }
            WeakHashMap<String, String> hashMap = new WeakHashMap<String, String>();
            hashMap.put("token", MyApplication.getToken());
            hashMap.put("orderType", isPda);
            hashMap.put("id", id);
            showLoadingDialog();
            RestCreator.getRxRestService().getDistributionDetail(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestRxCallback<OrderDetail>() {
                        @Override
                        public void onSuccessful(BaseHttpResult<OrderDetail> orderDetailBaseHttpResult) {
                            // Unlike getDataForSubmit, this uses the server's Lines as they are,
                            // with no conversion.
                            if (orderDetailBaseHttpResult.getData() != null && orderDetailBaseHttpResult.getData().getLines() != null && orderDetailBaseHttpResult.getData().getLines().size() > 0) {
                                lists.clear();
                                lists.addAll(orderDetailBaseHttpResult.getData().getLines());
                                adapter.notifyDataSetChanged();
                            } else {
                                lists.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            hideLoading();
                        }
                    });

        }
    }

    /**
     * Returns null for null or empty text and when encode throws WriterException, so callers must
     * accept a null bitmap.
     */
    public static Bitmap generateBarcode(String text, int width, int height) {
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            if (TextUtils.isEmpty(text)) {
                Log.e("BarcodeGenerator", "Text for barcode cannot be empty");
                return null;
            }
            // 生成条形码的位图矩阵
            BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.CODE_128, width, height);
            // 剪裁掉空白边框
            bitMatrix = trimWhiteSpace(bitMatrix);
            // 将位图矩阵转换为图像
            return createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static BitMatrix trimWhiteSpace(BitMatrix matrix) {
        // Each bound starts at the matrix edge, so a side where no set pixel is found keeps its
        // full extent.
        int left = 0, right = matrix.getWidth() - 1, top = 0, bottom = matrix.getHeight() - 1;

        // Find left bound; stops once the bound has moved off its initial value
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                if (matrix.get(x, y)) {
                    left = x;
                    break;
                }
            }
            if (left != 0) {
                break;
            }
        }

        // Find right bound
        for (int x = matrix.getWidth() - 1; x >= 0; x--) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                if (matrix.get(x, y)) {
                    right = x;
                    break;
                }
            }
            if (right != matrix.getWidth() - 1) {
                break;
            }
        }

        // Find top bound
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    top = y;
                    break;
                }
            }
            if (top != 0) {
                break;
            }
        }


        // Find bottom bound
        for (int y = matrix.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bottom = y;
                    break;
                }
            }
            if (bottom != matrix.getHeight() - 1) {
                break;
            }
        }

        // Create and return the cropped BitMatrix
        return createCroppedBitmap(matrix, left, top, right, bottom);
    }

    /**
     * Copies the inclusive rectangle from left,top to right,bottom into a new matrix with its
     * origin at 0,0. For example, left 10 and right 109 give a width of 100.
     */
    private static BitMatrix createCroppedBitmap(BitMatrix original, int left, int top, int right, int bottom) {
        int width = right - left + 1;
        int height = bottom - top + 1;

        BitMatrix croppedMatrix = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Adding left and top maps each cropped cell back to its position in the source
                // matrix.
                if (original.get(x + left, y + top)) {
                    croppedMatrix.set(x, y);
                }
            }
        }
        return croppedMatrix;
    }

    private static Bitmap createBitmap(BitMatrix bitMatrix) {
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // RGB_565 has no alpha channel, which is enough for a black-and-white image and takes two
        // bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Pixels are stored row by row, so one setPixels call with stride width writes the whole
        // image. For example, x 4, y 2 in a matrix 100 wide sits at index 204.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
