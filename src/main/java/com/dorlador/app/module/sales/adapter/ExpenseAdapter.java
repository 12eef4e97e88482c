/*
 * Rows are recycled, and each keeps a Holder with the model it shows now. getView points the
 * holder at the row's model, fills every field from it, hands each text field a watcher that
 * writes edits back, and shows the month row only for the month type. The row list is shared with
 * the host: update keeps the list it is given, and getExpenseModels returns that same list. A tap
 * on the type field goes to the host with the row's model, and a change to its text re-checks the
 * month row.
 */
package com.dorlador.app.module.sales.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlador.app.R;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.sales.model.ExpenseListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable rows of an expense claim: type (picked by the host through
 * {@link onTypeClickListener}), amount, remark, detail, and the month for the types that need one.
 * The host copies the typed values back into the row models before it adds a row or commits; a
 * row also keeps them in its model as they are typed, so a row off screen keeps its values.
 */
public class ExpenseAdapter extends BaseAdapter {

    /** The expense type whose rows also need the month they are for. */
    private static final String TYPE_WITH_MONTH = "60009";

    private final LayoutInflater inflater;
    /**
     * Used only to name rows that have a type code but no type name; may be null.
     */
    private final List<CommTypeModel> typeModels;
    /**
     * When true, every field of every row is disabled.
     */
    private final boolean readOnly;
    private List<ExpenseListModel> expenseModels = new ArrayList<>();
    private onTypeClickListener typeClickListener;

    public ExpenseAdapter(Context context, List<CommTypeModel> typeModels, boolean readOnly) {
        this.inflater = LayoutInflater.from(context);
        this.typeModels = typeModels;
        this.readOnly = readOnly;
    }

    /**
     * With no listener set, taps on a type field do nothing.
     */
    public void setOnTypeClickListener(onTypeClickListener listener) {
        this.typeClickListener = listener;
    }

    public void add(ExpenseListModel model) {
        expenseModels.add(model);
        notifyDataSetChanged();
    }

    /** Shows these rows; a null list shows none. */
    public void update(List<ExpenseListModel> models) {
        // The given list is kept, not copied, so later changes by the host show after the next
        // notify.
        expenseModels = models != null ? models : new ArrayList<ExpenseListModel>();
        notifyDataSetChanged();
    }

    public List<ExpenseListModel> getExpenseModels() {
        return expenseModels;
    }

    @Override
    public int getCount() {
        return expenseModels.size();
    }

    @Override
    public Object getItem(int position) {
        return expenseModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A new row is inflated only when there is none to reuse; its Holder is stored in the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expense, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set before binding because the type tap listener and showAttach read the holder's
        // current model, not the one it was built with.
        holder.model = (ExpenseListModel) getItem(position);
        holder.editType.setText(typeName(holder.model));
        // The numbers pick where typed text goes: 0 is cost, 1 remark, 2 detail, and any other
        // attach.
        bindText(holder.editCount, holder.model.getCost(), holder.model, 0);
        bindText(holder.editRemark, holder.model.getRemark(), holder.model, 1);
        bindText(holder.editDetail, holder.model.getDetail(), holder.model, 2);
        bindText(holder.editAttach, holder.model.getAttach(), holder.model, 3);
        // Matches the month row to this row's code, since a reused view may still show the
        // previous row's.
        holder.showAttach();
        for (EditText edit : new EditText[]{holder.editCount, holder.editRemark, holder.editDetail, holder.editAttach}) {
            edit.setEnabled(!readOnly);
        }
        holder.editType.setEnabled(!readOnly);
        return convertView;
    }

    private String typeName(ExpenseListModel model) {
        // A stored type name wins. Otherwise the code is looked up in typeModels: a row with code
        // X and no name shows the name of the type model whose subTypeCode is X, and with no match
        // it shows "".
        if (!TextUtils.isEmpty(model.getType())) {
            return model.getType();
        }
        if (typeModels != null && model.getTypeCode() != null) {
            for (CommTypeModel type : typeModels) {
                if (model.getTypeCode().equals(type.getSubTypeCode())) {
                    return type.getSubTypeName();
                }
            }
        }
        return "";
    }

    private static void bindText(EditText edit, String text, final ExpenseListModel model, final int field) {
        // The watcher is made per bind and holds this row's model and field number.
        ViewHolderUtil.bindText(edit, text(text), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values are stored trimmed, so " 12 " is kept as "12".
                String value = s.toString().trim();
                if (field == 0) {
                    model.setCost(value);
                } else if (field == 1) {
                    model.setRemark(value);
                } else if (field == 2) {
                    model.setDetail(value);
                } else {
                    model.setAttach(value);
                }
            }
        });
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private class Holder {
        final EditText editType;
        final EditText editCount;
        final EditText editRemark;
        final EditText editDetail;
        final EditText editAttach;
        final LinearLayout llAttach;
        /**
         * The model this row shows now; it changes when the view is reused, and the tap listener
         * reads it at tap time.
         */
        ExpenseListModel model;

        Holder(View row) {
            editType = (EditText) row.findViewById(R.id.edit_type);
            editCount = (EditText) row.findViewById(R.id.editCount);
            editRemark = (EditText) row.findViewById(R.id.editRemark);
            editDetail = (EditText) row.findViewById(R.id.editDetail);
            editAttach = (EditText) row.findViewById(R.id.editAttach);
            llAttach = (LinearLayout) row.findViewById(R.id.llAttach);
            editType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeClickListener != null) {
                        // Hands over the type field itself, so the host can write the picked name
                        // into it.
                        typeClickListener.onTypeClickListener(editType, model);
                    }
                }
            });
            // The host writes the picked name first and the code after it, so the month row is
            // shown or hidden once the host's click handling is over.
            editType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editType.post(new Runnable() {
                        @Override
                        public void run() {
                            showAttach();
                        }
                    });
                }
            });
        }

        void showAttach() {
            // A null model, or any code but the month type, hides the month row, and GONE frees
            // its space.
            boolean month = model != null && TYPE_WITH_MONTH.equals(model.getTypeCode());
            llAttach.setVisibility(month ? View.VISIBLE : View.GONE);
        }
    }

    /** Told when a row's type field is tapped, with that field and the row's model. */
    public interface onTypeClickListener {
        void onTypeClickListener(TextView tv, ExpenseListModel model);
    }
}
