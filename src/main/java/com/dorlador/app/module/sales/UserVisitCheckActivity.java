/*
 * Shows visit-check records in two tabs: a per-person details list and a summary list. Both are
 * filtered by a day picked on the calendar, a typed user name and a position chosen from a dialog.
 * initViews wires up the widgets and paging listeners, then initDatas fetches the positions, and
 * that call's success starts the first details load. Every filter change resets both page offsets
 * and both regain flags, then reloads only the visible tab. The two load methods share pageSize
 * and the filter fields. A regain flag chooses between replacing the list (with a loading dialog)
 * and appending the next page. Server status 403 sends the user to the login screen and ends this
 * activity.
 */
package com.dorlador.app.module.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DisplayUtil;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.model.UserPositionModel;
import com.dorlador.app.module.sales.adapter.VisitCheckDetailsAdapter;
import com.dorlador.app.module.sales.adapter.VisitCheckSummaryAdapter;
import com.dorlador.app.module.sales.model.VisitCheckDetailsSection;
import com.dorlador.app.module.sales.model.VisitCheckDetailsStoreModel;
import com.dorlador.app.module.sales.model.VisitCheckDetailsUserModel;
import com.dorlador.app.module.sales.model.VisitCheckSummaryCommModel;
import com.dorlador.app.module.sales.model.VisitCheckSummaryModel;
import com.dorlador.app.module.service.VisitorPlanService;
import com.dorlador.app.widget.materialcalendarview.CalendarDay;
import com.dorlador.app.widget.materialcalendarview.MaterialCalendarView;
import com.dorlador.app.widget.materialcalendarview.OnDateSelectedListener;
import com.dorlador.app.widget.materialcalendarview.decorators.DateClickedTextDecorator;
import com.dorlador.app.widget.materialcalendarview.decorators.TodayEventDecorator;
import com.dorlador.app.widget.view.UnderLineTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_user_visit_check)
public class UserVisitCheckActivity extends BaseActivity implements OnDateSelectedListener,
        ShowTypeDialog.OnDialogClickListener {

    private static final String TAG = UserVisitCheckActivity.class.getSimpleName();

    /**
     * Assigned by UserVisitCheckActivity$$ViewInjector.inject and set back to null by its reset.
     * The code below assumes these fields are set.
     */
    TextView txtTitle;
    TextView txtVisitUserPosition;
    EditText editVisitUserName;
    MaterialCalendarView calendarView;

    ViewSwitcher viewSwitcher;
    TextView txtVisitCheckDetails;
    TextView txtVisitCheckSummary;

    UnderLineTextView txtDetailsAll;
    UnderLineTextView txtDetailsPlanned;
    UnderLineTextView txtDetailsUnplanned;
    RecyclerView recyclerViewDetails;

    TextView txtSummaryTotalCount;
    TextView txtSummaryReachPercent;
    RecyclerView recyclerViewSummary;

    /**
     * Shown only for first-page loads, and dismissed in every success and failure callback of both
     * load methods.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private VisitCheckDetailsAdapter adapterDetails;
    private VisitCheckSummaryAdapter adapterSummary;
    /**
     * Kept as a field so onDateSelected can move the highlight to the tapped day and then ask the
     * calendar to redraw its decorators.
     */
    private DateClickedTextDecorator dateClickedTextDecorator = new DateClickedTextDecorator();
    /**
     * Replaced wholesale by the server response in getUserPositionData. onDialogClickListener
     * searches it by name to find the id of the chosen position.
     */
    private List<UserPositionModel> userPositionModels = new ArrayList<>();
    /**
     * Filled in the same order as userPositionModels, so it holds the labels the selection dialog
     * shows.
     */
    private List<String> positionNames = new ArrayList<>();
    /**
     * Produces a four-digit year, two-digit month and two-digit day joined by hyphens; this is the
     * text sent as visitDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String visitDate;
    /**
     * Updated on every edit of the name box and sent unchanged with both requests.
     */
    private String userName = "";
    /**
     * Null until the position list arrives. After that it holds the id of the chosen position; the
     * inserted placeholder entry carries an empty id.
     */
    private String userPositionId;
    /**
     * Decides which list a filter change reloads. onClick sets it when a tab header is tapped.
     */
    private boolean isDetailsTab = true;
    /**
     * Task-type filter, sent only with the details request. The three details sub-tabs set it to
     * "0", "940010" or "940020".
     */
    private String taskType = "0";
    /**
     * Empty lists handed to the adapters when they are created; the details one is also reused
     * whenever the details list is cleared.
     */
    private List<VisitCheckDetailsSection> detailsEmptySections = new ArrayList<>();
    private List<VisitCheckSummaryModel> summaryEmptyModels = new ArrayList<>();

    /**
     * Number of rows requested per page. A page shorter than this tells the adapter there is
     * nothing more to load.
     */
    private int pageSize = 5;
    /**
     * Offset of the next page for each tab. It is reset to zero on any filter change and raised by
     * pageSize on each load-more, giving 0, 5, 10 and so on.
     */
    private int skipCountDetails = 0;
    private int skipCountSummary = 0;
    /**
     * True means the next load replaces the list and shows the loading dialog. Load-more sets it
     * to false so the result is appended instead.
     */
    private boolean isRegainDetails = true;
    private boolean isRegainSummary = true;

    /**
     * Sets up the title, the name filter, the calendar and both lists with their paging listeners.
     */
    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("人员拜访核查");

        editVisitUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so each keystroke resets paging for both tabs and sends a new
            // request for the visible one. The hidden tab reloads from page one when it is next
            // opened.
            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: s=" + s.toString());
                userName = s.toString();

                isRegainDetails = true;
                isRegainSummary = true;
                skipCountDetails = 0;
                skipCountSummary = 0;

                if (isDetailsTab) {
                    getUserVisitCheckDetailsData();
                } else {
                    getUserVisitCheckSummaryData();
                }
            }
        });
        // Defaults the filter date to the current day, matching the calendar's initial selection
        // below.
        visitDate = dateFormat.format(new Date());

        // Splits the screen width into seven day columns using integer division; for example, a
        // width of 1080 gives tiles 154 wide.
        calendarView.setTileWidth(DisplayUtil.getMobileWidth(context) / 7);
        calendarView.setTileHeightDp(44);
        Log.e(TAG, "initViews: Width=" + calendarView.getTileWidth());
        Log.e(TAG, "initViews: Height=" + calendarView.getTileHeight());
        Log.e(TAG, "initViews: MobileWidth=" + DisplayUtil.getMobileWidth(context));
        // The clicked-day decorator is added only once, here; later selections just change its
        // date.
        calendarView.addDecorators(dateClickedTextDecorator);
        calendarView.setOnDateChangedListener(this);
        calendarView.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        calendarView.setDateTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        calendarView.setSelectedDate(Calendar.getInstance());

        // Today is marked on the shared AsyncTask thread pool, so the two-second wait in the
        // task stays off the UI thread.
        new CalendarViewDecoratorToday().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        recyclerViewDetails.setHasFixedSize(true);
        recyclerViewDetails.setLayoutManager(new LinearLayoutManager(context));
        adapterDetails = new VisitCheckDetailsAdapter(R.layout.item_visit_check_details, R.layout
                .item_visit_check_details_header, detailsEmptySections);
        recyclerViewDetails.setAdapter(adapterDetails);
        // When the list reaches its end, the adapter asks for more. The request is posted 500 ms
        // later on the list view itself.
        adapterDetails.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerViewDetails.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: skipCountDetails=" + skipCountDetails);
                        // The offset is advanced before loading, so starting from 0 the second
                        // page asks for skip 5. Clearing the regain flag makes the result append.
                        skipCountDetails = skipCountDetails + pageSize;
                        isRegainDetails = false;
                        getUserVisitCheckDetailsData();
                    }
                }, 500);
            }
        }, recyclerViewDetails);

        recyclerViewSummary.setHasFixedSize(true);
        recyclerViewSummary.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewSummary.addItemDecoration(new DividerItemDecoration(context,
                1, this.getResources().getDrawable(R.drawable
                .recycle_line)));
        adapterSummary = new VisitCheckSummaryAdapter(summaryEmptyModels);
        recyclerViewSummary.setAdapter(adapterSummary);
        // Uses the same paging scheme as the details list, but with the summary offset and flag.
        adapterSummary.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerViewSummary.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: skipCountSummary=" + skipCountSummary);
                        skipCountSummary = skipCountSummary + pageSize;
                        isRegainSummary = false;
                        getUserVisitCheckSummaryData();
                    }
                }, 500);
            }
        }, recyclerViewSummary);
    }

    /**
     * Fetches the positions first; the details load runs from that call's success.
     */
    @Override
    protected void initDatas() {
        getUserPositionData();
    }

    /**
     * Handles every click forwarded by the view injector, dispatching on the view id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            // Switching to details shows child 0 of the switcher and swaps the header colours, so
            // the active tab is white text on red.
            case R.id.txt_visit_check_details:
                isDetailsTab = true;
                viewSwitcher.setDisplayedChild(0);
                txtVisitCheckDetails.setTextColor(getResources().getColor(R.color.white));
                txtVisitCheckDetails.setBackgroundColor(getResources().getColor(R.color
                        .kcred));
                txtVisitCheckSummary.setTextColor(getResources().getColor(R.color.black));
                txtVisitCheckSummary.setBackgroundColor(getResources().getColor(R.color
                        .white));
                // Reloads from the first page, so rows already loaded are not appended again.
                isRegainDetails = true;
                skipCountDetails = 0;
                getUserVisitCheckDetailsData();
                break;

            case R.id.txt_visit_check_details_all:
                // Each sub-tab sets the task-type filter, restarts from the first page and empties
                // the list at once, so rows of the previous type are not shown while the request
                // runs. The underline then marks only the chosen sub-tab; a colour value of 0,
                // fully transparent, hides the other underlines.
                taskType = "0";
                isRegainDetails = true;
                skipCountDetails = 0;
                adapterDetails.setNewData(detailsEmptySections);
                getUserVisitCheckDetailsData();
                txtDetailsAll.setUnderLineColor(getResources().getColor(R.color.kcred));
                txtDetailsPlanned.setUnderLineColor(0);
                txtDetailsUnplanned.setUnderLineColor(0);
                txtDetailsAll.setTextColor(getResources().getColor(R.color.kcred));
                txtDetailsPlanned.setTextColor(Color.BLACK);
                txtDetailsUnplanned.setTextColor(Color.BLACK);
                break;

            case R.id.txt_visit_check_details_planned:
                taskType = "940010";
                isRegainDetails = true;
                skipCountDetails = 0;
                adapterDetails.setNewData(detailsEmptySections);
                getUserVisitCheckDetailsData();
                txtDetailsAll.setUnderLineColor(0);
                txtDetailsPlanned.setUnderLineColor(getResources().getColor(R.color.kcred));
                txtDetailsUnplanned.setUnderLineColor(0);
                txtDetailsAll.setTextColor(Color.BLACK);
                txtDetailsPlanned.setTextColor(getResources().getColor(R.color.kcred));
                txtDetailsUnplanned.setTextColor(Color.BLACK);
                break;

            case R.id.txt_visit_check_details_unplanned:
                taskType = "940020";
                isRegainDetails = true;
                skipCountDetails = 0;
                adapterDetails.setNewData(detailsEmptySections);
                getUserVisitCheckDetailsData();
                txtDetailsAll.setUnderLineColor(0);
                txtDetailsPlanned.setUnderLineColor(0);
                txtDetailsUnplanned.setUnderLineColor(getResources().getColor(R.color.kcred));
                txtDetailsAll.setTextColor(Color.BLACK);
                txtDetailsPlanned.setTextColor(Color.BLACK);
                txtDetailsUnplanned.setTextColor(getResources().getColor(R.color.kcred));
                break;

            // Switching to the summary shows child 1, mirrors the header colours and reloads the
            // summary from its first page.
            case R.id.txt_visit_check_summary:
                isDetailsTab = false;
                viewSwitcher.setDisplayedChild(1);
                txtVisitCheckDetails.setTextColor(getResources().getColor(R.color.black));
                txtVisitCheckDetails.setBackgroundColor(getResources().getColor(R.color
                        .white));
                txtVisitCheckSummary.setTextColor(getResources().getColor(R.color.white));
                txtVisitCheckSummary.setBackgroundColor(getResources().getColor(R.color
                        .kcred));
                isRegainSummary = true;
                skipCountSummary = 0;
                getUserVisitCheckSummaryData();
                break;

            case R.id.txt_visit_check_user_position:
                showPositionSelectDialog();
                break;

            default:
                break;
        }
    }

    /**
     * The chosen day becomes both the request date and the highlighted day. Both tabs restart from
     * page one, but only the visible tab is fetched. invalidateDecorators at the end makes the
     * calendar redraw with the new highlight.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        visitDate = dateFormat.format(date.getDate());
        Log.e(TAG, "onDateSelected: visitDate=" + visitDate);

        dateClickedTextDecorator.setDate(date.getDate());
        isRegainDetails = true;
        isRegainSummary = true;
        skipCountDetails = 0;
        skipCountSummary = 0;
        if (isDetailsTab) {
            getUserVisitCheckDetailsData();
        } else {
            getUserVisitCheckSummaryData();
        }

        widget.invalidateDecorators();
    }

    /**
     * The dialog passes back the label, and the id is found by comparing names. If names repeat,
     * the last match wins; if none matches, the previous id is kept.
     */
    @Override
    public void onDialogClickListener(int position, String positionName) {
        txtVisitUserPosition.setText(positionName);
        for (UserPositionModel typeModel : userPositionModels) {
            if (typeModel.getPositionName().equals(positionName)) {
                userPositionId = typeModel.getId();
            }
        }

        isRegainDetails = true;
        isRegainSummary = true;
        skipCountDetails = 0;
        skipCountSummary = 0;
        if (isDetailsTab) {
            getUserVisitCheckDetailsData();
        } else {
            getUserVisitCheckSummaryData();
        }
    }

    private void showPositionSelectDialog() {
        ShowTypeDialog dialog = new ShowTypeDialog(this, "职位类型", false, 18);
        dialog.showDialog(positionNames);
        // The listener is attached after showDialog; whatever the user picks comes back to
        // onDialogClickListener.
        dialog.setOnDialogClickListener(this);
    }

    // 标记今天
    private class CalendarViewDecoratorToday extends AsyncTask<Void, Void, List<CalendarDay>> {

        /**
         * Returns a list holding only today's date. If the sleep is interrupted, that is just
         * printed and the date is still returned.
         */
        @Override
        protected List<CalendarDay> doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 0);

            ArrayList<CalendarDay> dates = new ArrayList<>();
            dates.add(CalendarDay.today());

            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // The injector's reset may have cleared the calendar field by the time the task
            // finishes, so the decorator is added only while the field is still set.
            if (calendarView != null) {
                calendarView.addDecorator(new TodayEventDecorator(calendarDays, context));
            }
        }
    }

    // 获取职位类型
    private void getUserPositionData() {
        // Loads the positions, drops those without an id, puts a placeholder entry with an empty
        // id first and selects it, then fills in the dialog labels.
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.queryUserPositionData(new Callback<CommonModel<List<UserPositionModel>>>() {
            @Override
            public void success(CommonModel<List<UserPositionModel>> listCommonModel, Response
                    response) {
                Log.e(TAG, "success: listCommonModel=" + new Gson().toJson(listCommonModel));
                // Only status 200 is handled here. Any other status leaves the position filter
                // unset and starts no details load.
                if (200 == listCommonModel.getStatus()) {
                    userPositionModels = listCommonModel.getContent();
                    if (userPositionModels != null && !userPositionModels.isEmpty()) {
                        for (int i = 0; i < userPositionModels.size(); i++) {
                            UserPositionModel positionModel = userPositionModels.get(i);
                            if (TextUtils.isEmpty(positionModel.getId())) { // 去掉id为空的职位，默认添加一个“请选择”
                                // After a removal, the index is set to -1 so the loop's increment
                                // restarts the scan at 0. For example, ids [a, "", b] lose index
                                // 1, the scan restarts, and the list ends as [a, b].
                                userPositionModels.remove(i);
                                i = -1;
                            }
                        }

                        // The placeholder is inserted at index 0 and selected, so the first
                        // details request goes out with an empty position id.
                        UserPositionModel positionModel = new UserPositionModel();
                        positionModel.setPositionName("请选择");
                        positionModel.setId("");
                        userPositionModels.add(0, positionModel);

                        txtVisitUserPosition.setText(userPositionModels.get(0).getPositionName());
                        userPositionId = userPositionModels.get(0).getId();

                        // Labels are copied in list order, so a dialog index and a model index
                        // refer to the same position.
                        for (UserPositionModel typeModel : userPositionModels) {
                            positionNames.add(typeModel.getPositionName());
                        }
                    } else {
                        // With no positions, the placeholder label and an empty id are set without
                        // adding any model, so the dialog has no labels to list.
                        Util.toastMsg("职位数据为空，请联系管理员");
                        txtVisitUserPosition.setText("请选择");
                        userPositionId = "";
                    }
                    // The first details request runs here in both branches, once the position id
                    // has been set.
                    getUserVisitCheckDetailsData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors are passed to ZillaApi's handler; there is no retry and no
                // details load.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取人员拜访核查明细数据
     */
    private void getUserVisitCheckDetailsData() {

        // Only first-page loads show the dialog; load-more requests run without it.
        if (isRegainDetails) {
            loadingDialog.show("正在加载数据");
        }

        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        Log.e(TAG, "getUserVisitCheckDetailsData: visitDate=" + visitDate);
        Log.e(TAG, "getUserVisitCheckDetailsData: userName=" + userName);
        Log.e(TAG, "getUserVisitCheckDetailsData: userPositionId=" + userPositionId);
        Log.e(TAG, "getUserVisitCheckDetailsData: taskType=" + taskType);
        Log.e(TAG, "getUserVisitCheckDetailsData: pageSize=" + pageSize);
        Log.e(TAG, "getUserVisitCheckDetailsData: skipCountDetails=" + skipCountDetails);

        // Sends the date, name, position id, task type, a fixed true flag, the page size and the
        // offset. The offset counts the person entries already fetched for the current filters.
        service.getUserVisitCheckDetails(visitDate, userName, userPositionId, taskType, true,
                pageSize, skipCountDetails, new Callback<CommonModel<List<VisitCheckDetailsUserModel>>>() {
                    @Override
                    public void success(CommonModel<List<VisitCheckDetailsUserModel>> modelCommonModel, Response response) {
                        Log.e(TAG, "success: modelCommonModel=" + new Gson().toJson(modelCommonModel));

                        loadingDialog.dismiss();

                        int status = modelCommonModel.getStatus();
                        if (200 == status) {
                            List<VisitCheckDetailsUserModel> detailsUserModels =
                                    modelCommonModel.getContent();

                            // An empty page means "no data" when reloading, and "end of list" when
                            // loading more.
                            if (detailsUserModels == null || detailsUserModels.isEmpty()) {
                                if (isRegainDetails) {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                    adapterDetails.setNewData(detailsEmptySections);
                                } else {
                                    adapterDetails.loadMoreEnd(false);
                                }
                                return;
                            }
                            Log.e(TAG, "success: detailsUserModels.size()=" + detailsUserModels.size());
                            // A page with fewer than pageSize people marks the end. A full page
                            // leaves load-more enabled, even if the next page turns out to be
                            // empty.
                            if (detailsUserModels.size() < pageSize) {
                                adapterDetails.loadMoreEnd(false);
                            } else {
                                adapterDetails.loadMoreComplete();
                            }

                            // Flattens the people into section rows: each person's header is
                            // followed by one row per store. For example, two people with 3 and 1
                            // stores give 6 rows.
                            List<VisitCheckDetailsSection> sections = new ArrayList<>();
                            for (VisitCheckDetailsUserModel checkDetailsUserModel : detailsUserModels) {
                                // 人员信息
                                VisitCheckDetailsSection detailsSectionHeader = new
                                        VisitCheckDetailsSection(true, "", checkDetailsUserModel);
                                sections.add(detailsSectionHeader);

                                // 门店信息
                                List<VisitCheckDetailsStoreModel> detailsStoreModels =
                                        checkDetailsUserModel.getPersionTaskPlanDetail();
                                for (VisitCheckDetailsStoreModel detailsStoreModel : detailsStoreModels) {
                                    VisitCheckDetailsSection detailsSection = new VisitCheckDetailsSection
                                            (detailsStoreModel);
                                    sections.add(detailsSection);
                                }

                            }
                            // A reload replaces the adapter's data; load-more appends after the
                            // rows already shown.
                            if (isRegainDetails) {
                                adapterDetails.setNewData(sections);
                            } else {
                                adapterDetails.addData(sections);
                            }
                        } else if (403 == status) {
                            // Status 403 shows the re-login message, opens the login screen and
                            // finishes this activity. Statuses 201 and 500 only toast the server
                            // message, and any other status is ignored.
                            Util.toastMsg(R.string.relogin);
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (201 == status) {
                            Util.toastMsg(modelCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(modelCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The dialog is dismissed before the error is handled, so a failed request
                        // does not leave it on screen.
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }

    /**
     * 获取人员拜访核查汇总数据
     */
    private void getUserVisitCheckSummaryData() {

        // Follows the same paging rules as the details load; the summary request has no task-type
        // filter.
        if (isRegainSummary) {
            loadingDialog.show("正在加载数据");
        }

        VisitorPlanService service = ZillaApi.NormalRestAdapter.create(VisitorPlanService.class);
        Log.e(TAG, "getUserVisitCheckSummaryData: visitDate=" + visitDate);
        Log.e(TAG, "getUserVisitCheckSummaryData: userName=" + userName);
        Log.e(TAG, "getUserVisitCheckSummaryData: userPositionId=" + userPositionId);

        service.getUserVisitCheckSummary(visitDate, userName, userPositionId, true,
                pageSize, skipCountSummary, new retrofit
                        .Callback<CommonModel<VisitCheckSummaryCommModel>>() {
                    @Override
                    public void success(CommonModel<VisitCheckSummaryCommModel> modelCommonModel, Response response) {
                        Log.e(TAG, "success: modelCommonModel=" + new Gson().toJson
                                (modelCommonModel));

                        loadingDialog.dismiss();

                        int status = modelCommonModel.getStatus();
                        if (200 == status) {
                            // The total count and reach percentage are set before the list is
                            // checked, so they update even when the list is empty.
                            txtSummaryTotalCount.setText(modelCommonModel.getContent()
                                    .getHasDoneAll());
                            txtSummaryReachPercent.setText(modelCommonModel.getContent()
                                    .getHasDonePert());
                            List<VisitCheckSummaryModel> summaryModels = modelCommonModel
                                    .getContent().getVisitCheckSummaryList();
                            if (summaryModels == null || summaryModels.isEmpty()) {
                                if (isRegainSummary) {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                    // An empty reload installs a fresh empty list rather than the
                                    // shared summaryEmptyModels.
                                    adapterSummary.setNewData(new ArrayList<VisitCheckSummaryModel>());
                                } else {
                                    adapterSummary.loadMoreEnd(false);
                                }
                                return;
                            }

                            Log.e(TAG, "success: summaryModels.size()=" + summaryModels.size());
                            if (summaryModels.size() < pageSize) {
                                adapterSummary.loadMoreEnd(false);
                            } else {
                                adapterSummary.loadMoreComplete();
                            }
                            // As with details, a reload replaces the rows and load-more appends to
                            // them.
                            if (isRegainSummary) {
                                adapterSummary.setNewData(summaryModels);
                            } else {
                                adapterSummary.addData(summaryModels);
                            }
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (201 == status) {
                            Util.toastMsg(modelCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(modelCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }
}
