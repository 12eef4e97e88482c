/*
 * Shows leave reasons fetched from the sales service as radio buttons, reveals a free-text area
 * when the "其他" option is checked, and checks the selection when the toolbar commit text is
 * tapped. initDatas sets the toolbar labels and calls getReason. On a 200 body status, getReason
 * stores the reason list and setReason adds one RadioButton per entry. commit reads the checked
 * button's text, shows a toast and stops when nothing is chosen or when "其他" has no text. It then
 * looks up the reason entry whose value matches that text.
 */
package com.dorlador.app.module.sales;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.LeaveReasonModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_demobilized)
public class DemobilizedActivity extends BaseActivity {

    private final static String TAG = DemobilizedActivity.class.getSimpleName();

    @InjectView(R.id.rgReason)
    RadioGroup rgReason;
    @InjectView(R.id.editReason)
    EditText editReason;
    @InjectView(R.id.llOther)
    LinearLayout llOther;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;

    /**
     * Set only by a successful getReason response; setReason and commit's lookup both read it.
     */
    private List<LeaveReasonModel> leaveReasonModels;

    @Override
    protected void initViews() {

        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each child is hidden-tested in order and the loop stops at a checked "其他". For
                // children [A, 其他] with 其他 checked, A hides the area, then 其他 shows it and breaks.
                // If any other button is checked, every pass hides it, so the area is visible only
                // while "其他" is the checked one. The cast relies on the group holding only
                // RadioButtons, which is what setReason adds.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.getText().toString().trim().equals("其他") && rb.isChecked()) {
                        llOther.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        llOther.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        tvTitle.setText("离岗原因");
        tvCommit.setText("提交");
        tvCommit.setClickable(true);
        getReason();
    }

    @OnClick({R.id.toolbar_tv_commit})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_tv_commit) {
            commit();
        }
    }

    public void setReason() {
        // Buttons are appended without clearing the group, so each successful getReason call adds
        // another full set.
        for (int i = 0; i < leaveReasonModels.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(leaveReasonModels.get(i).getValue());
            rgReason.addView(radioButton);
        }
    }

    public void getReason() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.getLeavePostReason(new Callback<CommonModel<List<LeaveReasonModel>>>() {
            @Override
            public void success(CommonModel<List<LeaveReasonModel>> listCommonModel, Response response) {
                // The status checked is the one in the response body, not the HTTP code. On a
                // non-200 status the server message is shown and the list stays as it was.
                if (200 == listCommonModel.getStatus()) {
                    leaveReasonModels = listCommonModel.getContent();
                    setReason();
                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }


    public void commit() {
        String selectStr = null;
        // Takes the trimmed text of the first checked button, and stays null when none is checked.
        for (int i = 0; i < rgReason.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgReason.getChildAt(i);
            if (radioButton.isChecked()) {
                selectStr = radioButton.getText().toString().trim();
                break;
            }
        }

        // isEmpty covers both the null case with no selection and an empty label.
        if (TextUtils.isEmpty(selectStr)) {
            Util.toastMsg("请选择原因");
            return;
        }
        // The free-text field is required only for the "其他" choice; any other reason passes with
        // the field blank.
        if (selectStr.equals("其他") && TextUtils.isEmpty(editReason.getText().toString().trim())) {
            Util.toastMsg("请填写其他原因");
            return;
        }

        // Matches the selected label against each model's value and stops at the first equal one.
        for (LeaveReasonModel item : leaveReasonModels) {
            if (selectStr.equals(item.getValue())) {
                item.getKey();
                break;
            }
        }

    }


}
