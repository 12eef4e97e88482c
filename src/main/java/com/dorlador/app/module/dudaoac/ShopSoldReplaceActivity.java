/*
 * Replaces one clerk of a shop with a new clerk. initDatas reads the shop info and the old clerk
 * from the intent extras, fills the header views and starts loading the list of positions. Tapping
 * the position box opens a dialog built from that list, and the chosen name sets positionId. The
 * two date rows share one date picker, and the remembered view field tells the callback which date
 * to fill. The replace button disables itself, verifyInput checks the form, and replaceUser sends
 * the request, finishing with RESULT_OK when the server answers status 200.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoModel;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoUserModel;
import com.dorlador.app.module.dudaoac.model.UserPostModel;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * The activity is its own listener for view clicks, position-dialog picks and date-picker results;
 * each callback is routed back to this one instance.
 */
@InjectLayout(R.layout.activity_shop_sold_replace)
public class ShopSoldReplaceActivity extends BaseActivity implements View.OnClickListener,
        ShowTypeDialog.OnDialogClickListener, DatePickerPopWin.OnDatePickedListener {
    private static final String TAG = ShopSoldReplaceActivity.class.getSimpleName();

    /**
     * These fields are package-private because ShopSoldReplaceActivity$$ViewInjector assigns them
     * directly; renaming or retyping one means changing the injector too.
     */
    TextView tvTitle;
    TextView tvShopName;
    TextView tvShopPlanCount;
    TextView tvShopActualCount;
    TextView tvShopAddress;
    TextView tvOldName;
    TextView tvOldPhone;
    TextView tvOldTrainDate;
    EditText editPost;
    EditText editName;
    EditText editPhone;
    TextView tvTrainDateStart;
    TextView tvTrainDateEnd;
    LinearLayout layoutStart;
    LinearLayout layoutEnd;
    Button btnReplace;

    private Context context;
    private ShopSellInfoModel infoModel;
    private ShopSellInfoUserModel oldUserModel;
    private String[] items;
    /**
     * Position names in the same order as userPostModels after entries with blank ids are dropped;
     * empty until the first successful load, which showUserPostSelectDialog checks.
     */
    private List<String> postNames = new ArrayList<>();
    /**
     * Null until getUserPostData gets a status-200 reply; onDialogClickListener iterates over it.
     */
    private List<UserPostModel> userPostModels;
    /**
     * Id of the position chosen in the dialog; stays null if no dialog pick was made, and is sent
     * as-is by replaceUser.
     */
    private String positionId;
    public static ShopSoldInfoActivity infoActivity;
    /**
     * The date row last tapped; onDatePickCompleted compares its id to decide whether the start or
     * end date is being set.
     */
    private View view;

    @Override
    protected void initViews() {
        // Kept so that listeners and builders created later can use the activity as their Context.
        context = this;
        infoActivity = new ShopSoldInfoActivity();
        tvTitle.setText("替换店员");

        editPost.setOnClickListener(this);
        layoutStart.setOnClickListener(this);
        layoutEnd.setOnClickListener(this);
        // The button has its own listener so it is disabled before anything else, which keeps a
        // second tap from sending another request while one is pending. Every way out turns it
        // back on: each failed check in verifyInput, and both the success and failure callbacks of
        // the request.
        btnReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnReplace.setEnabled(false);
                replaceUser();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Both models come from serializable extras under the keys "shopSellInfoModel" and
        // "userModel"; when either one is missing, its views keep their layout text.
        infoModel = (ShopSellInfoModel) getIntent().getSerializableExtra("shopSellInfoModel");
        oldUserModel = (ShopSellInfoUserModel) getIntent().getSerializableExtra("userModel");

        if (null != infoModel) {
            tvShopName.setText(infoModel.getStoreName());
            // The count is coloured by a span that starts after the label and stops before the
            // final unit character. For example, a count of 12 gives "应卖进人数:12人", nine characters
            // long, and the span covers indexes 6 to 8, which is "12".
            String sellCount = "应卖进人数:" + infoModel.getShouldSellCount() + "人";
            String actuallyCount = "实卖进人数:" + infoModel.getActuallySellCount() + "人";
            Spannable planCount = new SpannableStringBuilder(sellCount);
            Spannable actualCount = new SpannableStringBuilder(actuallyCount);
            planCount.setSpan(new ForegroundColorSpan(Color.parseColor("#0E79FE")), 6, sellCount.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            actualCount.setSpan(new ForegroundColorSpan(Color.parseColor("#FB2F3E")), 6, actuallyCount.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvShopPlanCount.setText(planCount);
            tvShopActualCount.setText(actualCount);
            tvShopAddress.setText(infoModel.getStoreAddress());
        }

        if (null != oldUserModel) {
            tvOldName.setText(oldUserModel.getUserName() + "(" + oldUserModel.getPositionName() + ")");
            tvOldPhone.setText("手机号:" + oldUserModel.getUserMobile());
            tvOldTrainDate.setText("培训时间:" + oldUserModel.getTrainingBegin() + "~" + oldUserModel.getTrainingEnd());
        }

        // The positions are fetched up front so the dialog usually has names ready by the time the
        // user taps the position box.
        getUserPostData();
    }

    @Override
    public void onClick(View v) {
        // Only the position box and the two date rows arrive here; the replace button has its own
        // listener set in initViews.
        switch (v.getId()) {
            case R.id.edit_user_post:
                showUserPostSelectDialog();
                break;
            case R.id.layout_train_start:
                // The row is stored before the picker opens because the picker's callback reports
                // only the date, not which row asked for it.
                view = v;
                showDatePickerDialog();
                break;
            case R.id.layout_train_end:
                view = v;
                showDatePickerDialog();
                break;
        }
    }

    @Override
    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
        Log.e(TAG, "onDateSet: dateDesc=" + dateDesc);
        if (view.getId() == R.id.layout_train_start) {
            tvTrainDateStart.setText(dateDesc);
        }
        if (view.getId() == R.id.layout_train_end) {
            tvTrainDateEnd.setText(dateDesc);
        }
    }

    @Override
    public void onDialogClickListener(int position, String string) {
        editPost.setText(string);
        for (UserPostModel postModel : userPostModels) {
            if (postModel.getPositionName().equals(string)) {
                positionId = postModel.getId();
            }
        }
    }

    private void showDatePickerDialog() {
        // The picker allows years from one before the current year to two after it; for example,
        // in year Y it offers Y-1 through Y+2.
        DatePickerPopWin datePickPopWin = new DatePickerPopWin.Builder(context, this)
                .textConfirm("确认")
                .textCancel("取消")
                .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 2)
                .minYear(Calendar.getInstance().get(Calendar.YEAR) - 1)
                .btnTextSize(14)
                .viewTextSize(20)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(Color.parseColor("#009900"))
                .build();

        datePickPopWin.showPopWin(ShopSoldReplaceActivity.this);
    }

    private void showUserPostSelectDialog() {
        // When no names have loaded yet, the user gets a toast, the load is retried, and the
        // method returns without a dialog; the user must tap again once the reply has arrived.
        if (postNames.isEmpty()) {
            Util.toastMsg("职位数据为空");
            getUserPostData();
            return;
        }
        ShowTypeDialog dialog = new ShowTypeDialog(this, "职位类型", false, 18);
        dialog.showDialog(postNames);
        dialog.setOnDialogClickListener(this);
    }

    /**
     * The checks run in order: position, name and phone must not be empty after trimming, and then
     * the trimmed phone must be exactly 11 characters long. The first check that fails shows a
     * toast, turns the replace button back on and returns false. Dates are not checked here.
     */
    private boolean verifyInput() {
        if (TextUtils.isEmpty(editPost.getText().toString().trim())) {
            Util.toastMsg("请选择新店员的职位");
            btnReplace.setEnabled(true);
            return false;
        }
        if (TextUtils.isEmpty(editName.getText().toString().trim())) {
            Util.toastMsg("请填写新店员的姓名");
            btnReplace.setEnabled(true);
            return false;
        }
        if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
            Util.toastMsg("请填写新店员的手机号码");
            btnReplace.setEnabled(true);
            return false;
        }
        if (editPhone.getText().toString().trim().length() != 11) {
            Util.toastMsg("手机号码应该为11位");
            btnReplace.setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * 查询职位
     */
    private void getUserPostData() {
        // On a status-200 reply, the content list replaces userPostModels. Entries with an empty
        // id are removed, and postNames is rebuilt from what is left. Any other status only shows
        // the server's message, and a network error goes to ZillaApi.dealNetError.
        StoreService service = ZillaApi.create(StoreService.class);
        service.getShopUserPostData(new Callback<CommonModel<List<UserPostModel>>>() {
            @Override
            public void success(CommonModel<List<UserPostModel>> listCommonModel, Response response) {
                Log.e(TAG, "getUserPostData success: =" + new Gson().toJson(listCommonModel));
                if (200 == listCommonModel.getStatus()) {
                    userPostModels = listCommonModel.getContent();
                    for (int i=0;i<userPostModels.size();i++){
                        UserPostModel typeModel = userPostModels.get(i);
                        // After each removal the loop restarts from index 0, because i becomes -1
                        // and is then incremented. For example, for ids [a, "", b], the blank
                        // entry is removed, the scan starts over on [a, b], and it finds nothing
                        // more to remove.
                        if (TextUtils.isEmpty(typeModel.getId())){
                            userPostModels.remove(i);
                            i = -1;
                        }
                    }
                    // Cleared before refilling, so a retry started from showUserPostSelectDialog
                    // does not add the names twice.
                    postNames.clear();
                    for (UserPostModel postModel : userPostModels) {
                        postNames.add(postModel.getPositionName());
                    }

                } else {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * Runs only when verifyInput passes, reading every field trimmed. A date view that still shows
     * its placeholder text is sent as an empty string, so both training dates are optional.
     */
    private void replaceUser() {
        if (verifyInput()) {
            String newUserPositionName = editPost.getText().toString().trim();
            String newUserName = editName.getText().toString().trim();
            String newUserPhone = editPhone.getText().toString().trim();
            String newUserStartDate = tvTrainDateStart.getText().toString().trim();
            String newUserEndDate = tvTrainDateEnd.getText().toString().trim();
            if (newUserStartDate.equals("开始日期")) {
                newUserStartDate = "";
            }
            if (newUserEndDate.equals("结束日期")) {
                newUserEndDate = "";
            }

            Log.e(TAG, "replaceUser: StoreSellId～～～" + infoModel.getStoreSellId());
            Log.e(TAG, "replaceUser: UserId～～～" + oldUserModel.getUserGuid());
            Log.e(TAG, "replaceUser: positionId～～～" + positionId);
            Log.e(TAG, "replaceUser: PositionName～～～" + newUserPositionName);
            Log.e(TAG, "replaceUser: newUserName～～～" + newUserName);
            Log.e(TAG, "replaceUser: newUserPhone～～～" + newUserPhone);
            Log.e(TAG, "replaceUser: newUserStartDate～～～" + newUserStartDate);
            Log.e(TAG, "replaceUser: newUserEndDate～～～" + newUserEndDate);


            StoreService service = ZillaApi.create(StoreService.class);
            // The request names the sale record by its store sell id and the old clerk by user
            // guid, and sends the new clerk's position id, position name, name, phone and the two
            // date strings.
            service.replaceSellUser(infoModel.getStoreSellId(), oldUserModel.getUserGuid(), positionId,
                    newUserPositionName, newUserName, newUserPhone, newUserStartDate, newUserEndDate,
                    new Callback<CommonModel>() {
                        @Override
                        public void success(CommonModel commonModel, Response response) {
                            Log.e(TAG, "fireUser success: =" + new Gson().toJson(commonModel));
                            // The button is turned back on before the status check, so it can be
                            // tapped again after a server error as well.
                            btnReplace.setEnabled(true);
                            if (200 == commonModel.getStatus()) {
                                Util.toastMsg("替换成功");
                                // setResult(RESULT_OK) comes before finish, so an activity that
                                // started this one for a result learns that the replacement went
                                // through.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Util.toastMsg(commonModel.getMsg());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            btnReplace.setEnabled(true);
                            ZillaApi.dealNetError(error);
                            error.printStackTrace();
                        }
                    });
        }
    }
}
