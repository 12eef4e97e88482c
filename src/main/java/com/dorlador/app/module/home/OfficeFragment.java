/*
 * Shows an office home tab with three sales-target figures and two grids of menu entries, both
 * loaded from a server. initDatas attaches adapters over two initially empty lists and requests
 * the menus; the success callback then swaps in the server lists and refreshes both adapters. Each
 * grid's click listener looks up the tapped entry's id in the current list and maps it to an
 * Activity, adding a store id or mode flags as extras. Every onResume asks for the sales target
 * again and writes plan, actual and reach rate into the text views.
 */
package com.dorlador.app.module.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.SalesCommitListActivity;
import com.dorlador.app.module.dudaoac.ShopSoldActivity;
import com.dorlador.app.module.dudaoac.StockOutQueryActivity;
import com.dorlador.app.module.dudaoac.data.SingleStoreSelectActivity;
import com.dorlador.app.module.dudaoac.data.StoreSearchSelectActivity;
import com.dorlador.app.module.dudaoac.model.SalesdataModel;
import com.dorlador.app.module.home.adapter.MenuAdapter;
import com.dorlador.app.module.home.model.MenuListModel;
import com.dorlador.app.module.home.model.MenuModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.sales.AttendanceNewActivity;
import com.dorlador.app.module.sales.DailyTaskActivity;
import com.dorlador.app.module.sales.ExpenseListActivity;
import com.dorlador.app.module.sales.ExpenseReportActivity;
import com.dorlador.app.module.sales.LiGangActivity;
import com.dorlador.app.module.sales.OverTimeActivity;
import com.dorlador.app.module.sales.ScheduleActivity;
import com.dorlador.app.module.sales.VacationActivity;
import com.dorlador.app.module.salesac.work.ProcurementSalesListActivity;
import com.dorlador.app.module.salesac.work.SubBrandActivity;
import com.dorlador.app.module.salesac.work.SubBrandStockActivity;
import com.dorlador.app.module.salesac.work.WagesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.InjectView;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * The layout id is given by the InjectLayout annotation, and the InjectView fields below are the
 * ones OfficeFragment$$ViewInjector assigns from that layout.
 */
@InjectLayout(R.layout.fragment_tab_office)
public class OfficeFragment extends BaseFragment {

    private static final String TAG = OfficeFragment.class.getSimpleName();

    /**
     * Receives the reach rate, styled with spans when the value contains "%", or "--" when it does
     * not.
     */
    @InjectView(R.id.tv_percent)
    TextView tvPercent;

    /**
     * Shows the estimated sales, with the server value "-1" replaced by "--".
     */
    @InjectView(R.id.tv_plan)
    TextView tvPlan;

    /**
     * Shows the actual sales, with the same "-1" to "--" rule as tvPlan.
     */
    @InjectView(R.id.tv_actual)
    TextView tvActual;

    /**
     * Grid backed by menuWorkAdapter; its taps are resolved through menuWorkModels.
     */
    @InjectView(R.id.gv_work)
    GridView gvWork;

    @InjectView(R.id.gv_administrative)
    GridView gvAdministrative;


    /**
     * Both adapters are created in initDatas and stay null before that, yet getMenus' success
     * callback calls update on them.
     */
    MenuAdapter menuWorkAdapter;
    MenuAdapter menuAdministrativeAdapter;
    /**
     * Starts empty so the adapters and click listeners have a non-null list before the menu reply
     * arrives; on success getMenus replaces the whole list.
     */
    List<MenuModel> menuWorkModels = new ArrayList<>();//工作台列表
    /**
     * Unlike the work list, entries with id 0 are removed from this list before it is displayed.
     */
    List<MenuModel> menuAdministrativeModels = new ArrayList<>();//办公列表


    /**
     * Only installs click listeners. The two switches are identical apart from the digit at the
     * end of the default toast, so a change to one id mapping has to be repeated in the other for
     * both grids to agree.
     */
    @Override
    protected void initViews() {
        gvWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>
                                             parent, View view, int position, long id) {
                Intent intent = null;
                // position indexes menuWorkModels as read at click time, so after getMenus
                // reassigns the field the lookup uses the same new list the adapter was given.
                // Switching on getId rather than on position keeps the mapping independent of
                // server order; for example, with a list of ids [9, 1], tapping position 0 opens
                // ScheduleActivity.
                switch (menuWorkModels.get(position).getId()) {
                    case 1:
                        intent = new Intent(getActivity(), AttendanceNewActivity.class);
                        startActivity(intent);
                        break;
                    // Id 2 is matched, so it opens nothing and also skips the default toast.
                    case 2:
                        break;
                    case 3:
                        intent = new Intent(getActivity(), WagesActivity.class);
                        startActivity(intent);
                        break;
                    // Same target as ids 6 and 24; only this case sets isSale to true.
                    case 5:  //0 销量 价盘
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("isSale", true);
                        // StoreId is read from shared preferences at click time and defaults to an
                        // empty string, so a store chosen after the menu loaded is the one passed
                        // on.
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    // Opens SubBrandActivity with the store id but without the isSale or isCount
                    // flags.
                    case 6:
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        Log.e(TAG, "onItemClick: storeId=" + SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    case 7:
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    // Id 25 opens the same activity but adds isCount true.
                    case 8:
                        intent = new Intent(getActivity(), StockOutQueryActivity.class);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(getActivity(), ScheduleActivity.class);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(getActivity(), ExpenseReportActivity.class);
                        startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(getActivity(), VacationActivity.class);
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(getActivity(), ExpenseListActivity.class);
                        startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(getActivity(), OverTimeActivity.class);
                        startActivity(intent);
                        break;
                    case 14:
                        intent = new Intent(getActivity(), ShopSoldActivity.class);
                        startActivity(intent);
                        break;
                    case 15:
                        intent = new Intent(getActivity(), LiGangActivity.class);
                        startActivity(intent);
                        break;
                    case 16:   //销量申报记录
                        intent = new Intent(getActivity(), SalesCommitListActivity.class);
                        startActivity(intent);
                        break;
                    case 17:
                        intent = new Intent(getActivity(), DailyTaskActivity.class);
                        startActivity(intent);
                        break;
                    case 18:
                        intent = new Intent(getActivity(), SingleStoreSelectActivity.class);//单店多日数据录入
                        startActivity(intent);
                        break;
                    // Passes the store id plus canEdit true; no other case sets canEdit.
                    case 19:  //采购销售
                        intent = new Intent(getActivity(), ProcurementSalesListActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        intent.putExtra("canEdit", true);
                        startActivity(intent);
                        break;
                    case 20: //商品清点
                        intent = new Intent(getActivity(), SubBrandStockActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    // fromLogin false tells StoreListActivity it was opened from this menu and not
                    // from the login flow.
                    case 21: //我的门店
                        intent = new Intent(getActivity(), StoreListActivity.class);
                        intent.putExtra("fromLogin",false);
                        startActivity(intent);
                        break;
                    // Ids 22 and 23 open the same selector and differ only in the isStock flag.
                    case 22:  //商品查询
                        intent = new Intent(getActivity(), StoreSearchSelectActivity.class);
                        intent.putExtra("isStock", false);
                        startActivity(intent);
                        break;
                    case 23: //出入库查询
                        intent = new Intent(getActivity(), StoreSearchSelectActivity.class);
                        intent.putExtra("isStock", true);
                        startActivity(intent);
                        break;
                    // SubBrandActivity again, this time with the store id and isCount true.
                    case 24: //库存盘点
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        Log.e(TAG, "onItemClick: storeId=" + SharedPreferenceService.getInstance().get("StoreId", ""));
                        intent.putExtra("isCount", true);
                        startActivity(intent);
                        break;
                    case 25:  //出库拣货
                        intent = new Intent(getActivity(), StockOutQueryActivity.class);
                        intent.putExtra("isCount", true);
                        startActivity(intent);
                        break;
                    // Any id without a case, such as 4 or anything above 25, shows a fixed toast
                    // whose trailing "1" marks the work grid as the source.
                    default:
                        Util.toastMsg("该功能正在开发中1");
                        break;
                }
            }

        });

        // Mirrors the work-grid listener over menuAdministrativeModels, and its default toast ends
        // in "2".
        gvAdministrative.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>
                                             parent, View view, int position, long id) {
                Intent intent = null;
                // The list read here has already had its id-0 entries removed, and it is the same
                // list passed to the adapter's update, so positions line up with that call.
                switch (menuAdministrativeModels.get(position).getId()) {
                    case 1:
                        intent = new Intent(getActivity(), AttendanceNewActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        break;
                    case 3:
                        intent = new Intent(getActivity(), WagesActivity.class);
                        startActivity(intent);
                        break;
                    case 5:  //0 销量 价盘
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("isSale", true);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        Log.e(TAG, "onItemClick: storeId=" + SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    case 7:
                        if (intent != null) {
                            startActivity(intent);
                        }
                        break;
                    case 8:
                        intent = new Intent(getActivity(), StockOutQueryActivity.class);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(getActivity(), ScheduleActivity.class);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(getActivity(), ExpenseReportActivity.class);
                        startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(getActivity(), VacationActivity.class);
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(getActivity(), ExpenseListActivity.class);
                        startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(getActivity(), OverTimeActivity.class);
                        startActivity(intent);
                        break;
                    case 14:
                        intent = new Intent(getActivity(), ShopSoldActivity.class);
                        startActivity(intent);
                        break;
                    case 15:
                        intent = new Intent(getActivity(), LiGangActivity.class);
                        startActivity(intent);
                        break;
                    case 16:   //销量申报记录
                        intent = new Intent(getActivity(), SalesCommitListActivity.class);
                        startActivity(intent);
                        break;
                    case 17:
                        intent = new Intent(getActivity(), DailyTaskActivity.class);
                        startActivity(intent);
                        break;
                    case 18:
                        intent = new Intent(getActivity(), SingleStoreSelectActivity.class);//单店多日数据录入
                        startActivity(intent);
                        break;
                    case 19:  //采购销售
                        intent = new Intent(getActivity(), ProcurementSalesListActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        intent.putExtra("canEdit", true);
                        startActivity(intent);
                        break;
                    case 20: //商品清点
                        intent = new Intent(getActivity(), SubBrandStockActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    case 21: //我的门店
                        intent = new Intent(getActivity(), StoreListActivity.class);
                        intent.putExtra("fromLogin",false);
                        startActivity(intent);
                        break;
                    case 22:  //商品查询
                        intent = new Intent(getActivity(), StoreSearchSelectActivity.class);
                        intent.putExtra("isStock", false);
                        startActivity(intent);
                        break;
                    case 23: //出入库查询
                        intent = new Intent(getActivity(), StoreSearchSelectActivity.class);
                        intent.putExtra("isStock", true);
                        startActivity(intent);
                        break;
                    case 24: //库存盘点
                        intent = new Intent(getActivity(), SubBrandActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        Log.e(TAG, "onItemClick: storeId=" + SharedPreferenceService.getInstance().get("StoreId", ""));
                        intent.putExtra("isCount", true);
                        startActivity(intent);
                        break;
                    case 25:  //出库拣货
                        intent = new Intent(getActivity(), StockOutQueryActivity.class);
                        intent.putExtra("isCount", true);
                        startActivity(intent);
                        break;
                    // Unmapped ids end up here; the trailing "2" tells this toast apart from the
                    // work grid's.
                    default:
                        Util.toastMsg("该功能正在开发中2");
                        break;
                }
            }

        });
    }

    /**
     * Requires gvWork and gvAdministrative to be bound already. The adapters start over the empty
     * lists, so both grids stay blank until getMenus succeeds.
     */
    @Override
    protected void initDatas() {
        menuWorkAdapter = new MenuAdapter(getActivity(), menuWorkModels);
        menuAdministrativeAdapter = new MenuAdapter(getActivity(), menuAdministrativeModels);
        gvWork.setAdapter(menuWorkAdapter);
        gvAdministrative.setAdapter(menuAdministrativeAdapter);
        // Called only after both adapters exist, because the success callback calls update on
        // them.
        getMenus();
    }

    /**
     * Fetches the sales target on every resume, so the figures refresh when the user returns from
     * any Activity opened from the grids.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSalesTarget();
    }

    //获取目标数据
    private void getSalesTarget() {
        // A new service proxy is created for each request; nothing is cached between resumes.
        StoreService storeService = ZillaApi.NormalRestAdapter.create(StoreService.class);

        storeService.getSalesTarget(new Callback<CommonModel<SalesdataModel>>() {
            @Override
            public void success(final CommonModel<SalesdataModel> salesdataModelCommonModel, final Response response) {
                // status comes from the response body, not the HTTP status. Only 200, 403, 201 and
                // 500 are handled; any other value is ignored without a message.
                int status = salesdataModelCommonModel.getStatus();
                Log.e(TAG, "salesdataModelCommonModel: =" + new Gson().toJson(salesdataModelCommonModel));
                if (200 == status) {
                    if (salesdataModelCommonModel.getContent() != null) {
                        // UI writes are skipped when the fragment is detached or its host is
                        // finishing, and each view is also null-checked because the callback can
                        // arrive after reset.
                        if (getActivity() != null && !getActivity().isFinishing()) {

                            SalesdataModel model = salesdataModelCommonModel.getContent();
                            // A null or empty value leaves the previous text in place, while "-1"
                            // is treated as "no data" and shown as "--".
                            if (!TextUtils.isEmpty(model.getEstimateSales())) {
                                if (model.getEstimateSales().equals("-1")) {
                                    if (tvPlan != null) {
                                        tvPlan.setText("--");
                                    }
                                } else {
                                    if (tvPlan != null) {
                                        tvPlan.setText(model.getEstimateSales());
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(model.getActualSales())) {
                                if (model.getActualSales().equals("-1")) {
                                    if (tvActual != null) {
                                        tvActual.setText("--");
                                    }
                                } else if (tvActual != null && model != null && !TextUtils.isEmpty(model.getActualSales())) {
                                    tvActual.setText(model.getActualSales());
                                }
                            }
                            // Unlike the other two values, a non-empty reach rate without "%" is
                            // shown as "--" rather than as raw text.
                            if (!TextUtils.isEmpty(model.getReachRate())) {
                                String recherate = model.getReachRate();
                                if (recherate.contains("%")) {
                                    // number in bold and large, trailing "%" smaller
                                    SpannableStringBuilder sp = new SpannableStringBuilder(recherate);
                                    // The spans use positions, not the index of "%", so the last
                                    // character gets the small size whatever it is. For "85%"
                                    // (length 3), characters 0 to 1 are bold at 64 dp and
                                    // character 2 is 32 dp; the sizes are in dp because the second
                                    // constructor argument is true.
                                    sp.setSpan(new StyleSpan(Typeface.BOLD), 0, recherate.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sp.setSpan(new AbsoluteSizeSpan(64, true), 0, recherate.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sp.setSpan(new AbsoluteSizeSpan(32, true), recherate.length() - 1, recherate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    if (tvPercent != null) {
                                        tvPercent.setText(sp);
                                    }
                                } else {
                                    if (tvPercent != null) {
                                        tvPercent.setText("--");
                                    }
                                }
                                Log.e(TAG, "success: recherate=" + recherate);
                            }
                        }
                    }
                } else if (403 == salesdataModelCommonModel.getStatus()) {
                    // A 403 ends the session: the host Activity finishes, a re-login toast is
                    // shown and the login screen starts. Nothing happens if the fragment is
                    // already detached.
                    if (getActivity() != null) {
                        getActivity().finish();
                        Util.toastMsg("请重新登录！");
                        Intent intent = new Intent(getContext(), LoginWorkBenchActivity.class);
                        startActivity(intent);
                    }
                } else if (201 == salesdataModelCommonModel.getStatus()) {
                    // Statuses 201 and 500 only show the server's msg and leave the displayed
                    // figures unchanged.
                    Util.toastMsg(salesdataModelCommonModel.getMsg());
                } else if (500 == salesdataModelCommonModel.getStatus()) {
                    Util.toastMsg(salesdataModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors are passed to dealNetError and nothing on screen is reset, so the
                // last figures stay visible.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }


    // 获取所有模块权限列表
    private void getMenus() {
        // Runs once from initDatas, unlike getSalesTarget, so the menus are not reloaded on
        // resume.
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getMenuList(new Callback<CommonModel<MenuListModel>>() {

            @Override
            public void failure(RetrofitError error) {
                // Shows the raw error message as a toast in addition to whatever dealNetError
                // does.
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }

            @Override
            public void success(final CommonModel<MenuListModel> menuListModelCommonModel, final Response response) {
                Log.e(TAG, "menuListModelCommonModel: =" + new Gson().toJson(menuListModelCommonModel));
                // With null content both fields keep their earlier lists and the grids stay as
                // they were.
                if (menuListModelCommonModel.getContent() != null) {
                    // The fields are reassigned, not filled in place. The click listeners read the
                    // fields at click time, so they see the new lists.
                    menuWorkModels = menuListModelCommonModel.getContent().getWorkMenuList();
                    menuAdministrativeModels = menuListModelCommonModel.getContent().getExecuteMenuList();
                    Log.e(TAG, "success: menuAdministrativeModels.size()=" + menuAdministrativeModels.size());

                    // An Iterator is used so entries can be removed during traversal without a
                    // ConcurrentModificationException; for example, ids [0, 11, 0, 13] become [11,
                    // 13]. The work list is not filtered, so an id-0 entry there would fall
                    // through to the default toast.
                    Iterator<MenuModel> iterator = menuAdministrativeModels.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getId() == 0) {
                            iterator.remove();
                        }
                    }
                    Log.e(TAG, "success: menuWorkModels.size()=" + menuWorkModels.size());
                    // Both updates come after the filtering so each adapter gets the exact list
                    // its click listener indexes.
                    menuWorkAdapter.update(menuWorkModels);
                    menuAdministrativeAdapter.update(menuAdministrativeModels);
                }

            }
        });

    }
}
