/*
 * Binds sales rows to a ListView, one row per map whose "list_item_inputvalue" entry holds a
 * SalesReportListModel, showing the product name and an editable total. getView reuses row views
 * through ViewHolder and stamps the row position into the total field's tag. Unless isFinish is
 * set, each edit is parsed into the model's total, the price is zeroed and message what=1 goes to
 * the handler. Decimals past newScale are trimmed away.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.SalesReportListModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SalesTotalReportAdapter extends BaseAdapter {

    private List<Map<String,SalesReportListModel>> mData;
    private Context context;
    private Handler handler;
    private static final String TAG = SalesTotalReportAdapter.class
            .getSimpleName();
    private LayoutInflater inflater = null;
    private float MIN_MARK = 0.0f;
    private float MAX_MARK = Float.MAX_VALUE;
    /**
     * When true the total field is disabled and no watcher is attached, so rows cannot change the
     * model or notify the handler.
     */
    private boolean isFinish = true;
    private boolean canCalculate=false;
    private int newScale=2;// 设置数据精度

    public SalesTotalReportAdapter(Context context, Handler handler, List<Map<String,SalesReportListModel>> mData, boolean isFinish) {
        this.context = context;
        this.handler=handler;
        this.mData = mData;
        this.isFinish = isFinish;
        inflater = LayoutInflater.from(context);
    }

    public void updateData(List<Map<String,SalesReportListModel>> list) {
        this.mData = list;
        this.notifyDataSetChanged();
    }

    public List<Map<String,SalesReportListModel>> getList(){
        return mData;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getNewScale() {
        return newScale;
    }

    public void setNewScale(int newScale) {
        this.newScale = newScale;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_sales_sku_total,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Holders move between positions, so the tag is refreshed on every bind; the watcher reads
        // it to find its row.
        viewHolder.editSkuTotal.setTag(position);
        // Detached before the setText below, otherwise writing the stored total would fire the
        // watcher, rewrite the model and send a message for an untouched row.
        viewHolder.editSkuTotal.removeTextChangedListener(viewHolder.watcher);

        if (isFinish){
            viewHolder.editSkuTotal.setEnabled(false);
        }else {
            viewHolder.editSkuTotal.setEnabled(true);

            // Returning false leaves the touch to the EditText so focus and cursor behave
            // normally; the listener only raises canCalculate.
            viewHolder.editSkuTotal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    canCalculate=true;
                    return false;
                }
            });
        }

        // Each row map must hold this key, or the next line fails on null.
        SalesReportListModel salesListModel=mData.get(position).get("list_item_inputvalue");

        viewHolder.txtSkuName.setText(salesListModel.getProductName());
        viewHolder.editSkuTotal.setText(doubleFormat(salesListModel.getTotal()));
        if (!isFinish){
            viewHolder.editSkuTotal.addTextChangedListener(viewHolder.watcher);
        }

        return convertView;
    }

    class ViewHolder {

        TextView txtSkuName;
        EditText editSkuTotal;
        MyTextWatcherTotal watcher;

        public ViewHolder(View view){
            txtSkuName= (TextView) view.findViewById(R.id.txt_sku_name);
            editSkuTotal= (EditText) view.findViewById(R.id.edit_sku_total);
            watcher=new MyTextWatcherTotal(this);
        }
    }

    class MyTextWatcherTotal implements TextWatcher{

        private ViewHolder mHolder;

        public MyTextWatcherTotal(ViewHolder viewHolder) {
            this.mHolder=viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s!=null){

                int position= (int) mHolder.editSkuTotal.getTag();
                SalesReportListModel goodsListModel= mData.get(position).get("list_item_inputvalue");

                // The total rendered with +"" reads like "12.0"; once the text differs, say "12",
                // select-all-on-focus is switched off.
                if (!s.toString().equals(goodsListModel.getTotal()+"")){
                    mHolder.editSkuTotal.setSelectAllOnFocus(false);
                }

                BigDecimal dNum=new BigDecimal("0.0");
                // Empty or non-numeric text such as "." throws NumberFormatException and becomes
                // 0.0; the finally block stores the value and messages the handler on every
                // change.
                try {
                    dNum=new BigDecimal(mHolder.editSkuTotal.getText().toString().trim());
                } catch (NumberFormatException e) {
                    dNum=new BigDecimal("0.0");
                } finally {
                    goodsListModel.setTotal(dNum.doubleValue());
                    goodsListModel.setPrice(0.0);
                    mData.get(position).put("list_item_inputvalue",goodsListModel);

                    Message message=new Message();
                    message.what=1;
                    handler.sendMessage(message);
                }

                // With newScale 2, "1.234" loses its last character to become "1.23". The setText
                // re-enters this watcher, which stores 1.23 over the 1.234 saved above; a pasted
                // "1.2345" shrinks one digit per nested call.
                if (s.toString().contains(".") && (s.toString().substring(s.toString().indexOf(".") + 1)).length()
                        > newScale) {
                    mHolder.editSkuTotal.setText(s.toString().substring(0,
                            s.toString().length() - 1));
                    mHolder.editSkuTotal.setSelection(mHolder.editSkuTotal.getText().toString()
                            .length());// 光标定位
                }

            }
        }
    }

    /**
     * toPlainString avoids exponent notation: Double.toString gives "1.0E7" for ten million, shown
     * here as "10000000", while 12.0 stays "12.0".
     */
    private String doubleFormat(double dNum){
        BigDecimal bigDecimal=new BigDecimal(Double.toString(dNum));
        return bigDecimal.toPlainString();
    }
}
