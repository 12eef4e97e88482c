/*
 * Binds report rows to a product row layout with editable price and quantity and a read-only
 * subtotal, and writes edits into the SalesReportListModel under each row map's
 * "list_item_inputvalue" key. Rows are recycled: each ViewHolder gets its two watchers once, and
 * getView refreshes the position tags the watchers read. When isFinish is false, touching the
 * price or quantity field sets canCalculate. After that, each edit recomputes the subtotal as
 * price times quantity rounded half-up to two places, shows it, and posts a message with what = 1
 * to the Handler. newScale limits the decimals typed into the quantity field, while price is cut
 * at two.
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

public class SalesReportAdapter extends BaseAdapter {

    private static final String TAG = SalesReportAdapter.class.getSimpleName();

    private List<Map<String, SalesReportListModel>> mData;
    private Context context;
    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater inflater = null;

    private Handler handler;

    /**
     * 最小价格
     */
    private float MIN_MARK = 0;
    /**
     * 最大价格
     */
    private float MAX_MARK = Float.MAX_VALUE;

    /**
     * When true, getView disables both inputs and adds no watchers or touch listeners; a change
     * through setFinish reaches a row only when it is next bound.
     */
    private boolean isFinish = true;
    /**
     * Shared by all rows: a touch on any price or quantity field sets it, and from then on every
     * watcher call on any row, including those fired by setText in getView, recomputes the
     * subtotal.
     */
    private boolean canCalculate = false;

    /**
     * Digits allowed after the decimal point in the quantity field, 2 unless setNewScale changes
     * it.
     */
    private int newScale = 2;

    public SalesReportAdapter(Context context, Handler handler, List<Map<String, SalesReportListModel>> data, boolean isFinish) {
        this.context = context;
        this.handler = handler;
        this.mData = data;
        this.isFinish = isFinish;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Stores the reference without copying it and redraws, so watcher edits go into the caller's
     * list.
     */
    public void updateData(List<Map<String, SalesReportListModel>> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public List<Map<String, SalesReportListModel>> getList(){
        return this.mData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row may carry watchers from an earlier position, so the tags below are
        // rewritten on every call, before any text is set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.editSkuPrice.setTag(position);
        holder.editSkuCount.setTag(position);
        holder.txtSkuTotal.setTag(position);

        if (isFinish) {
            // 判断是否是已经拜访完成的客户
            // 是的话，所有的编辑框都设置不能被编辑的状态
            holder.editSkuPrice.setEnabled(false);
            holder.editSkuCount.setEnabled(false);
        } else {
            // 只有没有销售的状态下才可以进行编辑
            // 价格
            holder.editSkuPrice.setEnabled(true);
            holder.editSkuCount.setEnabled(true);

            // 给EditText添加内容监听
            if (!holder.watchersAdded) {
                holder.editSkuPrice.addTextChangedListener(new MyTextWatcherPrice(holder));
                holder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(holder));
                holder.watchersAdded = true;
            }

            // 监听各个编辑框的触摸事件，让价格和数量一联动
            // 为了防止在计算小计的列表更新时 引起价格／数量改变，重新计算小计的死循环
            // 只有点击了改变事件才会计算小计
            holder.editSkuPrice.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    canCalculate = true;
                    // Returning false leaves the touch unconsumed, so the EditText still takes
                    // focus and places the cursor.
                    return false;
                }
            });

            holder.editSkuCount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Same as the price field: the flag is set and the touch passes through.
                    canCalculate = true;
                    return false;
                }
            });
        }

        SalesReportListModel categorylistModel = mData.get(position).get("list_item_inputvalue");
        holder.txtSkuName.setText(categorylistModel.getProductName());
        // When the watchers are attached, these setText calls fire them and write the shown values
        // back into the model; if canCalculate is already set, binding also recomputes the
        // subtotal and notifies the handler.
        holder.editSkuPrice.setText(doubleFormat(categorylistModel.getPrice()));
        holder.editSkuCount.setText(doubleFormat(categorylistModel.getCount()));
        holder.txtSkuUnit.setText(categorylistModel.getUnitCode());
        holder.txtSkuTotal.setText(doubleFormat(categorylistModel.getTotal()));
        return convertView;
    }

    /**
     * Builds the text from Double.toString through BigDecimal without an exponent, e.g. 0.0001
     * prints as "1.0E-4" from Double and becomes "0.00010" here.
     */
    private String doubleFormat(double para) {

        BigDecimal big = new BigDecimal(Double.toString(para));
        return big.toPlainString();
    }

    // 使用一个内部类来记录所有的控件 ，
    // 使用findViewById()方法最耗费时间
    class ViewHolder {
        TextView txtSkuName; // 品名
        EditText editSkuPrice; // 价格
        EditText editSkuCount;// 数量
        TextView txtSkuUnit;// 单位
        TextView txtSkuTotal;// 小计
        /**
         * Set once the two watchers are attached, so rebinding this recycled holder adds no
         * further watchers that would each update the model on every keystroke.
         */
        boolean watchersAdded = false;

        public ViewHolder(View v) {
            txtSkuName = (TextView) v.findViewById(R.id.txt_sku_name);
            editSkuPrice = (EditText) v.findViewById(R.id.edit_sku_price);
            editSkuCount = (EditText) v.findViewById(R.id.edit_sku_count);
            txtSkuUnit = (TextView) v.findViewById(R.id.txt_sku_unit);
            txtSkuTotal = (TextView) v.findViewById(R.id.txt_sku_total);
        }
    }

    /**
     * 监听价格
     */
    class MyTextWatcherPrice implements TextWatcher {

        private ViewHolder mHolder;

        public MyTextWatcherPrice(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //EditText里面的内容改变时，如果是存在价格的话,即S被改变成为非空
            if (s != null) {
                // The row index comes from the tag refreshed in getView, so a recycled row edits
                // the model it currently shows.
                int position = (Integer) mHolder.editSkuPrice.getTag();
                SalesReportListModel listModel = mData.get(position).get("list_item_inputvalue");
                if (!s.toString().equals(listModel.getPrice() + "")) {
                    // 防止之前选中的值出现和现在值的不一样现象
                    mHolder.editSkuPrice.setSelectAllOnFocus(false);
                }

                BigDecimal bd = new BigDecimal("0.0");
                try {
                    // Empty or non-numeric text throws NumberFormatException and leaves a price of
                    // 0.
                    bd = new BigDecimal(mHolder.editSkuPrice.getText().toString().trim());
                } catch (NumberFormatException e) {
                    bd = new BigDecimal("0.0");
                } finally {
                    listModel.setPrice(bd.doubleValue());

                    // 当点击事件发生的时候才进行联动改变其他的计算
                    if(canCalculate){
                        // 计算价格和数量的乘积，得到小计
                        BigDecimal bd2 = BigDecimal.valueOf(listModel.getCount()).multiply(bd).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // The subtotal is the stored count times the new price, rounded half-up to
                        // two places: price 3.5 and count 1.333 give 4.6655, stored as 4.67.
                        listModel.setTotal(bd2.doubleValue());

                        // An emptied field still stores a subtotal of 0 in the model but shows
                        // "--" instead of a number.
                        if (!"".equals(s.toString())) {
                            mHolder.txtSkuTotal.setText(bd2.doubleValue() + "");
                        } else {
                            mHolder.txtSkuTotal.setText("--");
                        }

                        // The model is put back under the same key, then a message with what = 1
                        // is posted to the handler.
                        mData.get(position).put("list_item_inputvalue", listModel);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

                // Price is always cut to two decimals, whatever newScale holds; setText re-enters
                // this watcher with the shorter text, e.g. "2.999" becomes "2.99".
                if (s.toString().contains(".") && s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
                    mHolder.editSkuPrice.setText(s.toString().substring(0, s.toString().length() - 1));
                    mHolder.editSkuPrice.setSelection(mHolder.editSkuPrice.getText().toString().length());
                }

            }
        }

    }

    /**
     * 监听数量
     */
    class MyTextWatcherNumber implements TextWatcher {

        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                int position = (Integer) mHolder.editSkuCount.getTag();
                SalesReportListModel listModel = mData.get(position).get("list_item_inputvalue");

                if (!s.toString().equals(listModel.getCount() + "")) {
                    mHolder.editSkuCount.setSelectAllOnFocus(false);
                }

                BigDecimal bd = new BigDecimal("0.0");
                try {
                    // Same parse as for price: blank or non-numeric text becomes a count of 0.
                    bd = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    bd = new BigDecimal("0.0");
                } finally {
                    listModel.setCount(bd.doubleValue());

                    // 当点击事件发生的时候才进行联动改变其他的计算
                    if(canCalculate){
                        // 计算价格和数量的乘积，得到小计
                        BigDecimal bd2 = BigDecimal.valueOf(listModel.getPrice()).multiply(bd).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // Mirrors the price watcher with the new quantity times the stored price:
                        // quantity 2.5 at price 1.99 gives 4.975, rounded to 4.98.
                        listModel.setTotal(bd2.doubleValue());

                        if (!"".equals(s.toString())) {
                            mHolder.txtSkuTotal.setText(bd2.doubleValue() + "");
                        } else {
                            mHolder.txtSkuTotal.setText("--");
                        }

                        mData.get(position).put("list_item_inputvalue", listModel);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

                // Uses newScale instead of a fixed 2: with newScale 3, "1.2345" becomes "1.234",
                // and with 0, "1.5" is cut to "1." and then stops.
                if (s.toString().contains(".") && s.toString().substring(s.toString().indexOf(".") + 1).length() > newScale) {
                    mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
                    mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
                }

            }
        }
    }


}
