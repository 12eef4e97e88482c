/*
 * Lists procurement SKUs in a ListView with name, unit and an editable count, enabled only when
 * canEdit is true. Each getView builds a new row, attaches a watcher and tags the count field with
 * the row position before writing the model's account into it. The watcher parses the field into
 * the model's account as a double, using 0.0 for text that is not a number, and trims the text to
 * two decimals.
 */
package com.dorlador.app.module.salesac.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.module.salesac.model.StockProcurementModel;

import java.math.BigDecimal;
import java.util.List;

public class StockProcurementAdapter extends BaseAdapter {

    private Context context;
    private List<StockProcurementModel> stockListModels;
    private static final String TAG=StockProcurementAdapter.class.getSimpleName();

    /**
     * Set only by the constructor; it decides whether every row's count field is enabled.
     */
    private boolean canEdit=true;

    public StockProcurementAdapter(Context context, List<StockProcurementModel> stockListModels, boolean canEdit) {
        this.context = context;
        this.stockListModels = stockListModels;
        this.canEdit = canEdit;
    }

    /**
     * Replaces the list reference and redraws; getList then returns this list with edited
     * accounts.
     */
    public void updateData(List<StockProcurementModel> stockListModels){
        this.stockListModels=stockListModels;
        this.notifyDataSetChanged();
    }

    public List<StockProcurementModel> getList(){
        return stockListModels;
    }

    @Override
    public int getCount() {
        return stockListModels.size();
    }

    @Override
    public Object getItem(int i) {
        return stockListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder=null;

        // 总是重新创建行视图，不复用
        if (true){
            view= LayoutInflater.from(context)
                    .inflate(R.layout.item_list_stock_report,null);
            viewHolder=new ViewHolder(view);
            // The watcher is attached and the tag set before the text is written below, so binding
            // fires the watcher once; it parses the account it was just given, e.g. "3.0", and
            // stores the same 3.0 back.
            viewHolder.editSkuCount.addTextChangedListener(new MyTextWatcherNumber(viewHolder));

            viewHolder.editSkuCount.setTag(i);

            view.setTag(viewHolder);

        }else {
            viewHolder=(ViewHolder) view.getTag();

            viewHolder.editSkuCount.setTag(i);
        }

        StockProcurementModel stockListModel=stockListModels.get(i);

        viewHolder.tvSkuName.setText(stockListModel.getSkuName());
        // Rendered with +"", so an account of 3 shows as "3.0".
        viewHolder.editSkuCount.setText(stockListModel.getAccount()+"");
        viewHolder.tvSkuUnit.setText(stockListModel.getUnitCode());

        // Disabling comes after the text is set, so read-only rows still run the watcher once
        // during binding.
        if (canEdit){
            viewHolder.editSkuCount.setEnabled(true);
        }else {
            viewHolder.editSkuCount.setEnabled(false);
        }

        return view;
    }

    class ViewHolder{

        TextView tvSkuName;
        EditText editSkuCount;
        TextView tvSkuUnit;

        public ViewHolder(View view){
            tvSkuName= (TextView) view.findViewById(R.id.tv_item_pos_sku_name);
            editSkuCount= (EditText) view.findViewById(R.id.edit_item_pos_sku_count);
            tvSkuUnit= (TextView) view.findViewById(R.id.tv_item_pos_sku_unit);
        }
    }

    class MyTextWatcherNumber implements TextWatcher {

        private ViewHolder mHolder;

        public MyTextWatcherNumber(ViewHolder viewHolder) {
            this.mHolder = viewHolder;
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
                int position = (int) mHolder.editSkuCount.getTag();
                StockProcurementModel stockListModel=stockListModels.get(position);

                // Compares with the same "3.0"-style text; typing "3" makes them differ and
                // select-all-on-focus is turned off.
                if (!s.toString().equals(stockListModel.getAccount()+"")){
                    mHolder.editSkuCount.setSelectAllOnFocus(false);// 有需要手动重置
                }

                BigDecimal dNum = new BigDecimal("0.0");
                try {
                    // Empty text or a lone "." throws NumberFormatException and stores 0.0; the
                    // finally block writes the model on every change.
                    dNum = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    dNum = new BigDecimal("0.0");
                } finally {
                    stockListModel.setAccount(dNum.doubleValue());
                }

                // More than two decimals keeps only the first two, so "2.3456" becomes "2.34". The
                // cursor goes to the end of the shortened text.
                if ((s.toString().contains(".")) &&  ((s.toString().substring(s.toString().indexOf(".") + 1))
                        .length() > 2)) {
                    // The shortened text re-enters this watcher, which then stores 2.34 over the
                    // 2.3456 saved above.
                    mHolder.editSkuCount.setText(s.toString().substring(0,
                            s.toString().indexOf(".") + 3));
                    mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText()
                            .length());// 光标定位
                }

            }
        }
    }
}
