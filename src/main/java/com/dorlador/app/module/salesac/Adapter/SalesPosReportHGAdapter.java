/*
 * Binds each row of a list of product report entries to a row layout that shows name, quantity,
 * unit, subtotal and group-purchase amount. User edits are written straight back into the
 * SalesReportListModel stored under the "list_item_inputvalue" key of that row's map. getView
 * builds a fresh row, tags the three EditTexts with the row index and attaches one watcher per
 * field; each watcher reads that tag to find the model it updates. Subtotal edits also post a
 * message with what = 1 to the supplied Handler, while quantity and group-amount edits change the
 * model without messaging. The canEdit flag given at construction enables or disables all three
 * inputs.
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

/**
 * 拜访线下活动报告adapter
 */
public class SalesPosReportHGAdapter extends BaseAdapter {

	private static final String TAG = SalesPosReportHGAdapter.class.getSimpleName();

	/**
	 * One map per row; only the entry under "list_item_inputvalue" is read or written, so every
	 * map needs a non-null model there or getView and the watchers fail with a
	 * NullPointerException.
	 */
	private List<Map<String, SalesReportListModel>> mData;
	private Context context;
	private Handler handler;

	private boolean canEdit = true;

	public SalesPosReportHGAdapter(Context context, Handler handler, List<Map<String, SalesReportListModel>> data, boolean canEdit) {
		this.context = context;
		this.handler = handler;
		this.mData = data;
		this.canEdit = canEdit;
	}

	/**
	 * Keeps the given list reference as is, so the watchers' later edits land in the caller's
	 * list, and getList hands back that same reference.
	 */
	public void updateData(List<Map<String, SalesReportListModel>> list) {
		this.mData = list;
		this.notifyDataSetChanged();
	}

	public List<Map<String, SalesReportListModel>> getList() {
		return this.mData;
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
		// 每次都重新创建列表项，不复用convertView
		if (true) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sales_pos_report_hg, null);
			holder = new ViewHolder(convertView);
			holder.editSkuCount.addTextChangedListener(new MyCountTextWatcher(holder));
			holder.editSkuTotal.addTextChangedListener(new MyTotalTextWatcher(holder));
			holder.groupAmount.addTextChangedListener(new MyGroupTextWatcher(holder));	
			// Tags are set before the setText calls below because the watchers are already
			// attached, fire during binding and read this tag to pick the model.
			holder.editSkuCount.setTag(position);
			holder.editSkuTotal.setTag(position);
			holder.groupAmount.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.editSkuCount.setTag(position);
			holder.editSkuTotal.setTag(position);
			holder.groupAmount.setTag(position);
		}
		SalesReportListModel model = mData.get(position).get("list_item_inputvalue");

        holder.tvSkuName.setText(model.getProductName());
        holder.editSkuCount.setText(doubleFormat(model.getCount()));
        holder.tvSkuUnit.setText(model.getUnitCode());
        // Setting this text fires MyTotalTextWatcher, which writes the parsed value back to the
        // model and posts to the handler, so every bind of a row notifies the handler.
        holder.editSkuTotal.setText(doubleFormat(model.getTotal()));
        holder.groupAmount.setText(model.getGroupAmountTax());
                
        holder.editSkuCount.setEnabled(canEdit);
        holder.editSkuTotal.setEnabled(canEdit);
        holder.groupAmount.setEnabled(canEdit);
        
		return convertView;
	}

	/**
	 * 精细化输出处理
	 */
	private String doubleFormat(double para) {

		// Going through Double.toString gives the shortest form, so 0.1 shows as "0.1", and 3
		// shows as "3.0".
		BigDecimal big = new BigDecimal(Double.toString(para));
		return big.toPlainString();
	}

	/**
	 * Holds the row's five views, found once in the constructor; each watcher keeps a reference to
	 * it to reach its EditText and that view's position tag.
	 */
	class ViewHolder {
		TextView tvSkuName; // 品名
		EditText editSkuCount;// 数量
		TextView tvSkuUnit;// 单位
		EditText editSkuTotal;// 小计
		EditText groupAmount;// 团购金额
		
		public ViewHolder(View view) {
			tvSkuName = (TextView) view.findViewById(R.id.tv_item_pos_sku_name);
			editSkuCount = (EditText) view.findViewById(R.id.edit_item_pos_sku_count);
			tvSkuUnit = (TextView) view.findViewById(R.id.tv_item_pos_sku_unit);
			editSkuTotal = (EditText) view.findViewById(R.id.edit_item_pos_sku_total);
			groupAmount = (EditText) view.findViewById(R.id.edit_item_pos_sku_group);
		}
	}

	/**
	 * 监听小计
	 */
	class MyTotalTextWatcher implements TextWatcher {

		private ViewHolder mHolder;

		public MyTotalTextWatcher(ViewHolder holder) {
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
				// The tag set in getView tells which row this EditText belongs to.
				int position = (Integer) mHolder.editSkuTotal.getTag();
				SalesReportListModel model = null;
				model = mData.get(position).get("list_item_inputvalue");
				/**
				 * 判断是否是EditText对应的值，如果是，则不取消选中，保持文字可以输入的状态； 如果不是，则取消设置不可编辑
				 */
				if (!s.toString().equals(model.getTotal() + "")) {
					// A total of 3 is compared as "3.0", the same text getView shows, so binding
					// keeps select-all-on-focus and only a differing text turns it off.
					mHolder.editSkuTotal.setSelectAllOnFocus(false);
				}

				BigDecimal bd = new BigDecimal("0.0");
				try {
					// Blank or non-numeric text such as "" or "." raises NumberFormatException and
					// is stored as 0.
					bd = new BigDecimal(s.toString().trim());
				} catch (NumberFormatException e) {
					bd = new BigDecimal("0.0");
				} finally {
					// The finally block runs after either parse outcome, so the model is updated
					// and the handler notified even for text that does not parse.
					model.setTotal(bd.doubleValue());

					mData.get(position).put("list_item_inputvalue", model);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
				// 小数点输出限制
				if (s.toString().contains(".") && s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
					// Drops the last character once more than two digits follow the point, e.g.
					// "12.345" becomes "12.34"; setText re-enters this watcher, which stores 12.34
					// and notifies again, then the cursor moves to the end.
					mHolder.editSkuTotal.setText(s.toString().substring(0, s.toString().length() - 1));
					mHolder.editSkuTotal.setSelection(mHolder.editSkuTotal.getText().toString().length());
				}
			}
		}
	}

	/**
	 * 监听数量
	 */
	class MyCountTextWatcher implements TextWatcher {

		private ViewHolder mHolder;

		public MyCountTextWatcher(ViewHolder holder) {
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
				int position = (Integer) mHolder.editSkuCount.getTag(); // key上面设置了，取值使用getTag。
				SalesReportListModel model = null;
				model = mData.get(position).get("list_item_inputvalue");
				/**
				 * 条件1：数量EditText对于的模型值不等于0的 条件2：之前的模型不等于数量，说明手动更改了数量值
				 * ，则不改变文字选择状态，直接输入，否则，清除文字选中状态（让光标不显示 如果对应的数量值和模型不对的上，而是EditTest重复利用中的值，则清除选择状态
				 * ：数量EditText[0,n]都是一样的，而且修改的时候---非第一个
				 * ---的数量EditText清除焦点时候，和先取SKU名称失去EditText焦点的时候，都不经过数量EditText清除选择状
				 * 态，而是直接快速取下一个数量值，所以会出现多个重复的数量表现，本条件起到的作用就是
				 * ：快速获取数量是对应的正确的SKU模型的数量值
				 */
				if (!s.toString().equals(model.getCount() + "")) {
					mHolder.editSkuCount.setSelectAllOnFocus(false);
				}

				BigDecimal bd = new BigDecimal("0.0");

				try {
					// Parses the EditText's current text rather than s; a failed parse stores 0
					// and, unlike the subtotal watcher, no handler message is sent.
					bd = new BigDecimal(mHolder.editSkuCount.getText().toString().trim());
				} catch (NumberFormatException e) {
					bd = new BigDecimal("0.0");
				} finally {
					model.setCount(bd.doubleValue());
				}

				// Same two-decimal cut as the subtotal: "1.005" becomes "1.00", and the re-entrant
				// call stores 1.0.
				if (s.toString().contains(".") && s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
					mHolder.editSkuCount.setText(s.toString().substring(0, s.toString().length() - 1));
					mHolder.editSkuCount.setSelection(mHolder.editSkuCount.getText().toString().length());
				}
			}
		}
	}

	/**
	 * Keeps the group-purchase amount as trimmed text in the model, without parsing it or
	 * notifying the handler.
	 */
	class MyGroupTextWatcher implements TextWatcher {

		private ViewHolder mHolder;

		public MyGroupTextWatcher(ViewHolder holder) {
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
				int position = (Integer) mHolder.groupAmount.getTag();
				SalesReportListModel model = mData.get(position).get("list_item_inputvalue");
				/**
				 * 判断是否是EditText对应的值，如果是，则不取消选中，保持文字可以输入的状态； 如果不是，则取消设置不可编辑
				 */
				if (!s.toString().equals(model.getGroupAmountTax() + "")) {
					mHolder.groupAmount.setSelectAllOnFocus(false);
				}
				// Any text, numeric or not, is stored after trimming; blank input becomes an empty
				// string.
				model.setGroupAmountTax(mHolder.groupAmount.getText().toString().trim());
			}

			// Truncates to two decimals the same way; the re-entrant call then stores the
			// shortened text.
			if (s.toString().contains(".") && s.toString().substring(s.toString().indexOf(".") + 1).length() > 2) {
				mHolder.groupAmount.setText(s.toString().substring(0, s.toString().length() - 1));
				mHolder.groupAmount.setSelection(mHolder.groupAmount.getText().toString().length());
			}
		}
	}
}
