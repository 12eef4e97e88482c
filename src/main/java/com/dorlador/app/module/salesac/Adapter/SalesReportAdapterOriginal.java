/*
 * Binds a list of product rows, each holding a model under the map key "list_item_inputvalue", to
 * a layout with a name, an editable price, an editable count and a computed total. Each row gets
 * two watchers that share its ViewHolder and read the row index from the edit fields' tags. In
 * onTextChanged they clamp and trim what is typed. In afterTextChanged they write the parsed value
 * into the model, recompute total = price × count, show it and send a what=1 message to the
 * handler. The handler can then react, for example by summing all rows.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import zilla.libcore.util.Util;

/**
 * Because getView attaches the watchers before it fills the fields, every bind also fires
 * afterTextChanged. For a non-empty field this recomputes the total and sends another handler
 * message.
 */
public class SalesReportAdapterOriginal extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Receives a what=1 Message each time a price or count edit updates a row's total.
     */
    private Handler handler;
    //存放的数据源类型
    private List<Map<String, SalesReportListModel>> mData;
    /**
     * Bounds applied by both watchers' onTextChanged: a parsed value above MAX_MARK or below
     * MIN_MARK is replaced by the bound as text.
     */
    private float MIN_MARK = 0.0f;
    private float MAX_MARK = Float.MAX_VALUE;

    public SalesReportAdapterOriginal(Context context, Handler handler, List<Map<String, SalesReportListModel>> list) {
        //创建布局装载对象
        this.context = context;
        this.handler = handler;
        this.mData = list;
        this.inflater = inflater.from(context);
    }

    /**
     * Replaces the whole list rather than copying it, so later edits go into the list the caller
     * passed in.
     */
    public void updateData(List<Map<String, SalesReportListModel>> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list that the watchers modify, so the caller sees the edited prices, counts
     * and totals.
     */
    public List<Map<String, SalesReportListModel>> getList() {
        return this.mData;
    }

    public int getCount() {
        //返回listview列表项的条目总数,这个总数对应了数据源数据集合的数据个数
        return mData.size();
    }

    /**
     * 获取指定index位置的数据项
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 获取指定index位置的数据项的id
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        //动态改变数据的几个widget的布局
        ViewHolder viewHoler;
        // myView starts as null, so the inflate branch runs on every call and a fresh row with its
        // own watchers is built each time. The else branch is not reached.
        View myView = null;

        if (myView == null) {
            myView = LayoutInflater.from(this.context).inflate(R.layout.category_list, null);
            viewHoler = new ViewHolder(myView);
            viewHoler.price_et.addTextChangedListener(new MyTextWatcherPrice(viewHoler));
            viewHoler.number_et.addTextChangedListener(new MyTextWatcherNumber(viewHoler));
            // The row index is stored on each edit field so the watcher's afterTextChanged can
            // find the matching model in mData.
            viewHoler.price_et.setTag(position);
            viewHoler.number_et.setTag(position);
            viewHoler.total_tv.setTag(position);
            myView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) myView.getTag();
            viewHoler.price_et.setTag(position);
            viewHoler.number_et.setTag(position);
            viewHoler.total_tv.setTag(position);
        }

        // The model is read after the watchers are attached. The three setText calls below
        // therefore trigger afterTextChanged for price and count, which rewrites the total from
        // the displayed strings.
        SalesReportListModel categorylistModel = mData.get(position).get("list_item_inputvalue");

        viewHoler.name_tv.setText(categorylistModel.getProductName());
        viewHoler.price_et.setText((categorylistModel.getPrice()) + "");
        viewHoler.number_et.setText((categorylistModel.getCount()) + "");
        viewHoler.total_tv.setText((categorylistModel.getTotal()) + "");

        return myView;
    }


    /**
     * 内部类的使用类似于javascript中的闭包，它的方法中可以访问外层类中的所有成员以及方法
     * 当然包括private同样也可以访问外层类定义的方法中的final（类似于javascript中的闭包特点）
     */
    class ViewHolder {
        TextView name_tv;
        TextView total_tv;
        EditText price_et;
        EditText number_et;

        public ViewHolder(View view) {
            this.name_tv = (TextView) view.findViewById(R.id.txt_sku_name);
            this.price_et = (EditText) view.findViewById(R.id.edit_sku_price);
            this.number_et = (EditText) view.findViewById(R.id.edit_sku_count);
            this.total_tv = (TextView) view.findViewById(R.id.txt_sku_total);
        }
    }


    /**
     * Watcher for the price field: corrects the text while typing and then stores price and total
     * in the row model.
     */
    class MyTextWatcherPrice implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcherPrice(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            CharSequence temp = charSequence;
            // The checks run only when the change starts at index 2 or later. Edits to the first
            // two characters are not clamped or trimmed here.
            if (start > 1) {
                try {
                    float current_price = Float.parseFloat(temp.toString().trim());

                    if (current_price > MAX_MARK) {
                        temp = String.valueOf(MAX_MARK);
                        mHolder.price_et.setText(temp);
                    } else if (current_price < MIN_MARK) {
                        temp = String.valueOf(MIN_MARK);
                        mHolder.price_et.setText(temp);
                    } else {
                        //2.限制只能录入两位小数
                        if (temp.toString().contains(".") && (temp.length() - 1 - temp.toString().indexOf(".")) > 2) {
                            temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                            mHolder.price_et.setText(temp);
                            mHolder.price_et.setSelection(temp.length());
                        }

                        //3.小数点开头的
                        if (temp.toString().trim().substring(0).equals(".")) {
                            temp = "0" + temp;
                            mHolder.price_et.setText(temp);
                            mHolder.price_et.setSelection(2);
                        }

                        //0开头的且不是小数
                        if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1) {
                            if (!temp.toString().substring(1, 2).equals(".")) {
                                mHolder.price_et.setText(temp.subSequence(0, 1));
                                mHolder.price_et.setSelection(1);
                                return;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    Util.toastMsg("数据非法.请重新输入！");
                    temp = String.valueOf(0.0);
                    mHolder.price_et.setHint(temp);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text leaves the model's price and total unchanged and only shows "0.0" as a
            // hint.
            if (editable != null && !"".equals(editable.toString())) {
                final Message msg;
                int position = (Integer) mHolder.price_et.getTag();
                SalesReportListModel item = mData.get(position).get("list_item_inputvalue");
                BigDecimal price = new BigDecimal("0.0");
                try {
                    // A NumberFormatException falls back to 0. The finally block then stores that
                    // price, so an unparsable price yields a total of 0.
                    price = new BigDecimal(mHolder.price_et.getText().toString().trim());
                    //trim是去空格
                } catch (NumberFormatException e) {
                    price = new BigDecimal("0.0");
                } finally {
                    item.setPrice(price.floatValue());
                    // The count goes through its string form into BigDecimal before multiplying.
                    // For example price "2.5" and count 4.0 give 2.5 × 4.0 = 10.0, stored as a
                    // float.
                    BigDecimal count = new BigDecimal(item.getCount() + "");
                    float total_price = price.multiply(count).floatValue();
                    item.setTotal(total_price);

                    mHolder.total_tv.setText(total_price + "");

                    // Puts the same model object back under the key. The setters above have
                    // already changed it in place.
                    mData.get(position).put("list_item_inputvalue", item);
                    msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } else {
                mHolder.price_et.setHint(String.valueOf(0.0));
            }
        }
    }

    /**
     * Mirror of the price watcher for the count field: the same clamping and trimming, but
     * afterTextChanged stores the count and multiplies by the model's stored price.
     */
    class MyTextWatcherNumber implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            CharSequence temp = charSequence;
            // As with the price watcher, corrections only apply to changes starting at index 2 or
            // beyond.
            if (start > 1) {
                try {
                    float current_price = Float.parseFloat(temp.toString().trim());

                    if (current_price > MAX_MARK) {
                        temp = String.valueOf(MAX_MARK);
                        mHolder.number_et.setText(temp);
                    } else if (current_price < MIN_MARK) {
                        temp = String.valueOf(MIN_MARK);
                        mHolder.number_et.setText(temp);
                    } else {
                        //2.限制只能录入两位小数
                        if (temp.toString().contains(".") && (temp.length() - 1 - temp.toString().indexOf(".")) > 2) {
                            temp = temp.toString().subSequence(0, temp.toString().indexOf(".") + 3);
                            mHolder.number_et.setText(temp);
                            mHolder.number_et.setSelection(temp.length());
                        }

                        //3.小数点开头的
                        if (temp.toString().trim().substring(0).equals(".")) {
                            temp = "0" + temp;
                            mHolder.number_et.setText(temp);
                            mHolder.number_et.setSelection(2);
                        }

                        //0开头的且不是小数
                        if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1) {
                            if (!temp.toString().substring(1, 2).equals(".")) {
                                mHolder.number_et.setText(temp.subSequence(0, 1));
                                mHolder.number_et.setSelection(1);
                                return;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    Util.toastMsg("数据非法.请重新输入！");
                    temp = String.valueOf(0.0);
                    mHolder.number_et.setHint(temp);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty count field leaves the model untouched and shows a "0.0" hint.
            if (editable != null && !"".equals(editable.toString())) {
                final Message msg;
                int position = (Integer) mHolder.number_et.getTag();
                SalesReportListModel item = mData.get(position).get("list_item_inputvalue");
                BigDecimal number = new BigDecimal("0.0");
                try {
                    number = new BigDecimal(mHolder.number_et.getText().toString().trim());
                    //trim是去空格
                } catch (NumberFormatException e) {
                    number = new BigDecimal("0.0");
                } finally {
                    item.setCount(number.floatValue());
                    // Uses the price already held in the model, not the price field's text. The
                    // total follows the last price that afterTextChanged stored.
                    BigDecimal price = new BigDecimal(item.getPrice() + "");
                    float total_price = price.multiply(number).floatValue();
                    item.setTotal(total_price);

                    mHolder.total_tv.setText(total_price + "");
                    mData.get(position).put("list_item_inputvalue", item);
                    msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } else {
                mHolder.number_et.setHint(String.valueOf(0.0));
            }
        }
    }
}
