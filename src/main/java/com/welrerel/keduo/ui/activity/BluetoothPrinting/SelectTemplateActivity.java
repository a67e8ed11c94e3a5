/*
 * Shows a list of three price-label print templates and lets the user pick one. The choice is kept
 * in the private PrintingTemplate preferences under SelectPrintingTemplateKey as the string id
 * "0", "1" or "2". initView sets up the status bar, title and recycler, then configUI reads the
 * stored id and fills dataArr with one entry per template, flagging exactly one as selected. The
 * inner adapter shares that same list. A tap rebuilds dataArr, writes the new id and calls
 * notifyDataSetChanged, which redraws the check marks without a new adapter.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.base.BaseActivity;
import com.welrerel.keduo.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectTemplateActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Each map holds id, title and isSelect ("1" for the selected row, "0" otherwise); the adapter
     * reads this same instance.
     */
    private ArrayList<HashMap<String, String>> dataArr;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setRootViewFitsSystemWindows( this, true );
        StatusBarUtil.setTranslucentStatus( this );
        StatusBarUtil.setStatusBarColor( this, getResources().getColor(R.color.white));
        setTitle( "选择打印模版" );
        setVisibleLeft( true );
        // Must be assigned before configUI, which reads the saved selection from it.
        sharedPreferences = getSharedPreferences("PrintingTemplate", MODE_PRIVATE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        configUI();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_select_template;
    }

    private SharedPreferences sharedPreferences;

    private PrintingTemplateAdapter adapter;

    private void configUI(){
        // A missing key defaults to "0", so the first template starts selected; any stored value
        // other than "0" or "1" selects the third.
        String selectedTemplate = sharedPreferences.getString("SelectPrintingTemplateKey", "0");
        dataArr = new ArrayList<>();
        if(selectedTemplate.equals("0")){
            dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "1"));
            dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "0"));
            dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "0"));
        }else if(selectedTemplate.equals("1")){
            dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "0"));
            dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "1"));
            dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "0"));
        }else{
            dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "0"));
            dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "0"));
            dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "1"));
        }

        // The adapter keeps the reference rather than a copy, so a later clear-and-refill of
        // dataArr is exactly what it displays.
        adapter = new PrintingTemplateAdapter(dataArr);

        recyclerView.setAdapter(adapter);
    }

    /**
     * All values are strings, so callers compare isSelect with equals rather than as a number.
     */
    private HashMap<String, String> createTemplate(String id, String title, String isSelect){
        HashMap<String, String> dic = new HashMap<>();
        dic.put("id",id);
        dic.put("title",title);
        dic.put("isSelect",isSelect);
        return dic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private class PrintingTemplateAdapter extends RecyclerView.Adapter<PrintingTemplateAdapter.ViewHolder> {
        private final ArrayList<HashMap<String, String>> dataList;

        public PrintingTemplateAdapter(ArrayList<HashMap<String, String>> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the RecyclerView.
            View view = getLayoutInflater().inflate(R.layout.item_template, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HashMap<String, String> data = dataList.get(position);
            holder.title.setText(data.get("title"));
            // Every entry comes from createTemplate, which always sets isSelect, so this get
            // returns a value.
            if(data.get("isSelect").equals("1")){
                holder.selectImage.setImageResource(R.mipmap.checked_icon);
            }else{
                holder.selectImage.setImageResource(R.mipmap.check_un_icon);
            }

            // position is captured when the row is bound; the list always holds the same three
            // entries in order and notifyDataSetChanged rebinds every row, so it still matches the
            // tapped row. Example: tapping row 1 rebuilds the list with only the 46mm entry
            // flagged and stores "1".
            holder.itemView.setOnClickListener(view -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                dataArr.clear();
                if(position == 1){
                    dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "0"));
                    dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "1"));
                    dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "0"));

                    editor.putString("SelectPrintingTemplateKey","1");
                }else if(position == 0){
                    dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "1"));
                    dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "0"));
                    dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "0"));

                    editor.putString("SelectPrintingTemplateKey","0");
                }else{
                    dataArr.clear();
                    dataArr.add(createTemplate("0", "可多商品大价签（50mm）", "0"));
                    dataArr.add(createTemplate("1", "可多商品小价签（46mm）", "0"));
                    dataArr.add(createTemplate("2", "可多商品黑标纸价签（55mm）", "1"));

                    editor.putString("SelectPrintingTemplateKey","2");
                }
                // apply writes the preference asynchronously; the in-memory list is already
                // rebuilt, so the redraw does not wait for the write.
                editor.apply();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView selectImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                selectImage = itemView.findViewById(R.id.selectImage);
            }
        }
    }
}
