/*
 * Runs one label print job on the PrintUtil singleton and hands it label pages when the printer
 * asks for them. printLabel resets the static flags and page counter, sets the total quantity and
 * starts the job. When the callback reports a nearly empty buffer and no error or cancel has
 * happened, generatePrintDataIfNeeded draws pages with the large or small template chosen in
 * SharedPreferences and commits them with their index values. The flags, counter and context are
 * static, so a new printLabel call resets the state of any job still running. The progress
 * callback ends the job once page 1, copy 1 is reported.
 */
package com.welrerel.keduo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.example.kizilibrary.bean.scan.scanList;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.welrerel.keduo.base.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrintUtil {
    /**
     * Set on every printLabel call and read later by generatePrintDataIfNeeded to open
     * SharedPreferences, so it must be assigned before any buffer callback arrives.
     */
    private static Context mContext;  //维护一个程序级全局变量
    /**
     * Maps the code passed to the one-argument onError to a message shown to the user; codes 1 to
     * 31 have entries, and any other code falls back to the default message.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(1, "盒盖打开");
        ERROR_MESSAGES.put(2, "缺纸");
        ERROR_MESSAGES.put(3, "电量不足");
        ERROR_MESSAGES.put(4, "电池异常");
        ERROR_MESSAGES.put(5, "手动停止");
        ERROR_MESSAGES.put(6, "数据错误");
        ERROR_MESSAGES.put(7, "温度过高");
        ERROR_MESSAGES.put(8, "出纸异常");
        ERROR_MESSAGES.put(9, "正在打印");
        ERROR_MESSAGES.put(10, "没有检测到打印头");
        ERROR_MESSAGES.put(11, "环境温度过低");
        ERROR_MESSAGES.put(12, "打印头未锁紧");
        ERROR_MESSAGES.put(13, "未检测到碳带");
        ERROR_MESSAGES.put(14, "不匹配的碳带");
        ERROR_MESSAGES.put(15, "用完的碳带");
        ERROR_MESSAGES.put(16, "不支持的纸张类型");
        ERROR_MESSAGES.put(17, "纸张类型设置失败");
        ERROR_MESSAGES.put(18, "打印模式设置失败");
        ERROR_MESSAGES.put(19, "设置浓度失败");
        ERROR_MESSAGES.put(20, "写入rfid失败");
        ERROR_MESSAGES.put(21, "边距设置失败");
        ERROR_MESSAGES.put(22, "通讯异常");
        ERROR_MESSAGES.put(23, "打印机连接断开");
        ERROR_MESSAGES.put(24, "画板参数错误");
        ERROR_MESSAGES.put(25, "旋转角度错误");
        ERROR_MESSAGES.put(26, "json参数错误");
        ERROR_MESSAGES.put(27, "出纸异常(B3S)");
        ERROR_MESSAGES.put(28, "检查纸张类型");
        ERROR_MESSAGES.put(29, "RFID标签未进行写入操作");
        ERROR_MESSAGES.put(30, "不支持浓度设置");
        ERROR_MESSAGES.put(31, "不支持的打印模式");
    }

    // 成员变量
    private static int generatedPrintDataPageCount = 0; // 记录已生成的打印数据页数
    /**
     * Set by onError and checked by onBufferFree so that no more pages are generated after a
     * printer error; reset at the start of each job.
     */
    private static boolean isError = false;
    /**
     * Set by onCancelJob and checked the same way as isError; reset at the start of each job.
     */
    private static boolean isCancel = false;

    /**
     * The total quantity sent to PrintUtil is pixSizeW * pixSizeH; for example, 2 and 3 give 6.
     * mPrintContent and mIndexValuesList are filled and read by position from index 0, so pages
     * and index values must line up one to one.
     */
    public static void printLabel(Context context, int pixSizeW, int pixSizeH, final scanList scanList, final ArrayList<String> mPrintContent, ArrayList<String> mIndexValuesList, Handler handler) {
        mContext = context;
        Toast.makeText(MyApplication.getInstance(), "开始打印", Toast.LENGTH_SHORT).show();
        isError = false;
        isCancel = false;
        // subList offsets in generatePrintDataIfNeeded start from this counter, so it has to be
        // back at 0 before the first buffer callback.
        generatedPrintDataPageCount = 0; // 初始化已生成的打印数据页数
        // 定义总打印数量
        int totalPrintQuantity = pixSizeW * pixSizeH;
        // 设置总打印数量
        PrintUtil.getInstance().setTotalPrintQuantity(totalPrintQuantity);
        // 开始打印作业
        PrintUtil.getInstance().startPrintJob(1, 1, 1, new PrintCallback() {
            // 任务进度
            @Override
            public void onProgress(int page, int qty, HashMap<String, Object> extraData) {
                // page and qty come straight from the SDK callback and are only logged and shown
                // here.
                String message = "打印进度:已打印到第" + page + "页,第" +qty + "份";
                Log.d("PrintUtils", message);
                Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                // The job is ended as soon as the first copy of page 1 is reported, and
                // endPrintJob's return value decides which message is shown.
                if (page==1 && qty==1){
                    // 结束打印作业
                    boolean isSuccess = PrintUtil.getInstance().endPrintJob();

                    // 根据返回值判断是否结束成功
                    if (isSuccess) {
                        // 结束成功
                        Log.d("PrintUtils", "结束打印成功");
                        Toast.makeText(MyApplication.getInstance(), "结束打印成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 结束失败
                        Log.d("PrintUtils", "结束打印失败");
                        Toast.makeText(MyApplication.getInstance(), "结束打印失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Errors that arrive through this two-argument overload leave isError unchanged and
            // show no message.
            @Override
            public void onError(int code, int recoveryStatus) {
            }

            @Override
            public void onError(int code) {
                // Marks the job as failed so that onBufferFree stops generating pages.
                isError = true;
                String errorMessage = ERROR_MESSAGES.getOrDefault(code, "未知错误");
                Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            // 返回总缓冲区空任务量和最大缓冲区任务量
            @Override
            public void onBufferFree(int free, int maxcapacity) {
                // After an error or a cancel, buffer callbacks are ignored and no further data is
                // committed.
                if (isError || isCancel) {
                    return;
                }
                // Data is generated only when at most one buffer slot is free. The call passes 1
                // as the page total, so after one page has been committed, later calls find the
                // counter at 1 and do nothing.
                if (free<=1){
                    generatePrintDataIfNeeded(1, maxcapacity, mPrintContent, mIndexValuesList, scanList);
                }

            }

            // 回调取消打印的结果
            @Override
            public void onCancelJob(boolean isSuccess) {
                // Marks the job as cancelled whatever isSuccess reports.
                isCancel = true;
            }

        });

    }

    /**
     * rangeSize is the smaller of the pages still missing and the buffer capacity. For example,
     * with a total of 1, a counter of 0 and a capacity of 5, one page is built. On the next call
     * the counter is 1, so nothing happens.
     */
    private static void generatePrintDataIfNeeded(int totalPrintQuantity, int maxBufferCapacity, ArrayList<String> mPrintContent, ArrayList<String> mIndexValuesList, scanList scanList) {
        if (generatedPrintDataPageCount < totalPrintQuantity) {
            int rangeSize = Math.min(totalPrintQuantity - generatedPrintDataPageCount, maxBufferCapacity);
            // The template is read again on every call. When the key is absent, the default "0"
            // selects the large label, and any other stored value selects the small one.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE);
            String key = "SelectPrintingTemplateKey";
            String selectedTemplate = sharedPreferences.getString(key, "0");

            if (selectedTemplate.equals("0")) {
                // 大标签模板
                Toast.makeText(MyApplication.getInstance(), "大标签", Toast.LENGTH_SHORT).show();
                generateMultiPagePrintData(generatedPrintDataPageCount, generatedPrintDataPageCount + rangeSize, scanList, mPrintContent);
            } else {
                // 小标签模板
                Toast.makeText(MyApplication.getInstance(), "小标签", Toast.LENGTH_SHORT).show();
                generateMultiPagePrintDataSmall(generatedPrintDataPageCount, generatedPrintDataPageCount + rangeSize, scanList, mPrintContent);
            }

            // The generator above appends one label JSON per page to mPrintContent, which starts
            // empty. mIndexValuesList must hold at least generatedPrintDataPageCount + rangeSize
            // entries, or subList throws IndexOutOfBoundsException.
            PrintUtil.getInstance().commitData(mPrintContent.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + rangeSize), mIndexValuesList.subList(generatedPrintDataPageCount, generatedPrintDataPageCount + rangeSize));

            // The counter moves forward only after the commit, so the next batch's subList starts
            // right after the pages already sent.
            generatedPrintDataPageCount += rangeSize;
        }
    }


    /**
     * Draws one 50x30 mm label for each page in [startPage, endPage). Every page reads the same
     * scanList fields, so all pages carry the same content. Null fields are drawn as empty text.
     * Each page's label JSON is appended to mPrintContent.
     */
    private static void generateMultiPagePrintData(int startPage, int endPage, scanList scanList, ArrayList<String> mPrintContent) {
        // The loop index is not used in drawing; only the number of iterations matters.
        for (int i = startPage; i < endPage; i++) {
            // 在这里编译打印数据
            // 创建字体文件列表
            List<String> fontNames = new ArrayList<>();
            // A new font list is built for each page and handed to drawEmptyLabel before any text
            // is drawn on it.
            fontNames.add("ZT008.ttf");  // 自定义字体
            // 绘制空标签 宽度50mm 高度30mm
            PrintUtil.getInstance().drawEmptyLabel(50, 30, 0, fontNames);
            // 绘制文本
            // 编码
            PrintUtil.getInstance().drawLabelText(1, 4, 18, 4, scanList.getCode() == null ? "" : scanList.getCode(), "宋体", 3.5f, 0, 0, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 品牌
            PrintUtil.getInstance().drawLabelText(20, 4, 7, 4, scanList.getBrand() == null ? "" : scanList.getBrand(), "宋体", 3.5f, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 规格
            PrintUtil.getInstance().drawLabelText(28, 4, 9, 4, scanList.getQpc() == null ? "" : scanList.getQpc(), "宋体", 3.5f, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            PrintUtil.getInstance().drawLabelText(38, 4, 11, 4, scanList.getQpcstr() == null ? "" : scanList.getQpcstr(), "宋体", 3.5f, 1, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 名称
            PrintUtil.getInstance().drawLabelText(1, 8, 48, 4, scanList.getName() == null ? "" : scanList.getName(), "宋体", 3f, 0, 0, 0, 2, 0, 0, new boolean[]{false, false, false, false});
            // 绘制系列条码
            PrintUtil.getInstance().drawLabelBarCode(1, 16, 26, 13, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 3.5f, 0, 2.5f, 0);
            // 价格
            PrintUtil.getInstance().drawLabelText(28, 18, 21, 9, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "宋体", 7, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 生成标签数据
            byte[] jsonBytes = PrintUtil.getInstance().generateLabelJson();
            // new String(bytes) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String jsonString = new String(jsonBytes);
            mPrintContent.add(jsonString);
        }
    }

    /**
     * Same fields on a 46x26 mm label, with smaller fonts and shifted positions. Null fields are
     * drawn as empty text. Each page's label JSON is appended to mPrintContent.
     */
    private static void generateMultiPagePrintDataSmall(int startPage, int endPage, scanList scanList, ArrayList<String> mPrintContent) {
        // The page range is half-open, so startPage equal to endPage produces no pages.
        for (int i = startPage; i < endPage; i++) {
            // 在这里编译打印数据
            // 创建字体文件列表
            List<String> fontNames = new ArrayList<>();
            // As in the large template, the font list is rebuilt for each page before the empty
            // label is drawn.
            fontNames.add("ZT008.ttf");  // 自定义字体
            // 绘制空标签 宽度46mm 高度26mm
            PrintUtil.getInstance().drawEmptyLabel(46, 26, 0, fontNames);
            // 绘制文本
            // 编码
            PrintUtil.getInstance().drawLabelText(1, 3.5F, 18, 4, scanList.getCode() == null ? "" : scanList.getCode(), "宋体", 2.5F, 0, 0, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 品牌
            PrintUtil.getInstance().drawLabelText(20, 3.5F, 7, 4, scanList.getBrand() == null ? "" : scanList.getBrand(), "宋体", 2.5F, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 规格
            PrintUtil.getInstance().drawLabelText(28, 3.5F, 9, 4, scanList.getQpc() == null ? "" : scanList.getQpc(), "宋体", 2.5F, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // Positions, sizes and font sizes are scaled down from the large template to fit the
            // 46 mm width.
            PrintUtil.getInstance().drawLabelText(38, 3.5F, 11, 4, scanList.getQpcstr() == null ? "" : scanList.getQpcstr(), "宋体", 2.5F, 1, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 名称
            PrintUtil.getInstance().drawLabelText(1, 6.5F, 44, 4, scanList.getName() == null ? "" : scanList.getName(), "宋体", 3f, 0, 0, 0, 2, 0, 0, new boolean[]{false, false, false, false});
            // 绘制系列条码
            PrintUtil.getInstance().drawLabelBarCode(1, 12.5F, 26, 11, 20, scanList.getBarcode() == null ? "" : scanList.getBarcode(), 2.5F, 0, 2.5f, 0);
            // 价格
            PrintUtil.getInstance().drawLabelText(27, 15, 19, 9, scanList.getRtlprc() == null ? "" : scanList.getRtlprc(), "宋体", 5, 0, 1, 0, 2, 0, 1f, new boolean[]{false, false, false, false});
            // 生成标签数据
            mPrintContent.add(new String(PrintUtil.getInstance().generateLabelJson()));
        }
    }
}
