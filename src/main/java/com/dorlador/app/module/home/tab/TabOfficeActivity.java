/*
 * Shows the office page: two grids of menu entries loaded from the server and a header with a
 * styled percentage. initDatas attaches adapters to empty lists, fills tvPercent with a fixed
 * value, then calls getMenus. On success, getMenus replaces both list fields with the server lists
 * and pushes them into the adapters. The click listeners set in initViews read those fields by
 * position at click time, so they use whichever lists are current, and each menu id decides which
 * activity opens.
 */
package com.dorlador.app.module.home.tab;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.home.adapter.MenuAdapter;
import com.dorlador.app.module.home.model.MenuListModel;
import com.dorlador.app.module.home.model.MenuModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.sales.OverTimeActivity;
import com.dorlador.app.module.sales.VacationActivity;
import com.dorlador.app.module.salesac.work.SubBrandActivity;
import com.dorlador.app.module.salesac.work.WagesActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 办公页
 */
@InjectLayout(R.layout.activity_tab_work)
public class TabOfficeActivity extends BaseActivity {

    private static final String TAG = TabOfficeActivity.class.getSimpleName();

    // Views are bound by TabOfficeActivity$$ViewInjector
    TextView tvPercent;
    TextView tvPlan;
    TextView tvActual;

    GridView gvWork;
    GridView gvAdministrative;

    /**
     * Created in initDatas, after initViews has already set the click listeners.
     */
    MenuAdapter menuWorkAdapter;
    MenuAdapter menuAdministrativeAdapter;

    /**
     * Both lists start empty, so the grids show nothing until getMenus succeeds and replaces them.
     */
    List<MenuModel> menuWorkModels = new ArrayList<>();
    List<MenuModel> menuAdministrativeModels = new ArrayList<>();


    @Override
    protected void initViews() {

        // position indexes menuWorkModels, which only works while the adapter shows that same list
        // in the same order.
        gvWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Ids 5 and 6 both open SubBrandActivity with the stored StoreId, or an empty
                // string when none is stored; only 5 also sets isSale to true. Id 3 opens the wage
                // screen, and any other id does nothing.
                switch (menuWorkModels.get(position).getId()) {
                    case 5://品牌信息
                        intent = new Intent(getApplicationContext(), SubBrandActivity.class);
                        intent.putExtra("isSale", true);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getApplicationContext(), SubBrandActivity.class);
                        intent.putExtra("storeId", SharedPreferenceService.getInstance().get("StoreId", ""));
                        startActivity(intent);
                        break;

                    case 3://工资条入口
                        intent = new Intent(getApplicationContext(), WagesActivity.class);
                        startActivity(intent);
                        break;


                    default:
                        break;
                }
            }
        });

        gvAdministrative.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Id 11 opens the leave screen and id 13 the overtime screen; every other id is
                // ignored.
                int menuId = menuAdministrativeModels.get(position).getId();
                switch (menuId) {
                    case 11://请假
                        intent = new Intent(getApplicationContext(), VacationActivity.class);
                        startActivity(intent);
                        break;
                    case 13://加班

                        intent = new Intent(getApplicationContext(), OverTimeActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected void initDatas() {

        // The adapters start with the same empty list objects that the listeners index.
        menuWorkAdapter = new MenuAdapter(getApplicationContext(), menuWorkModels);
        menuAdministrativeAdapter = new MenuAdapter(getApplicationContext(), menuAdministrativeModels);

        gvWork.setAdapter(menuWorkAdapter);
        gvAdministrative.setAdapter(menuAdministrativeAdapter);

        // The figure is a fixed value here. str has length 4 and result "28.4 %" has length 6, so
        // [0,4) is bold at 64dip and [4,6), the " %", is 32dip.
        String str = new String("28.4");
        String result = str + " %";

        Spannable style = new SpannableStringBuilder(result);
        // 设置字体  加粗
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体大小 （单位为 dip）
        style.setSpan(new AbsoluteSizeSpan(64, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan()中的第一个参数对应TextSize属性
        style.setSpan(new AbsoluteSizeSpan(32, true), str.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Log.e(TAG, "initDatas: str.length()=" + str.length());
        Log.e(TAG, "initDatas: result.length()=" + result.length());

        tvPercent.setText(style);
        getMenus();
    }

    /**
     * 获取办公菜单
     */
    private void getMenus() {
        // The service comes from ZillaApi's shared adapter, and the result arrives through the
        // callback below.
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);

        service.getMenuList(new Callback<CommonModel<MenuListModel>>() {
            @Override
            public void success(CommonModel<MenuListModel> menuListModelCommonModel, Response response) {
                Log.e(TAG, "menuListModelCommonModel: =" + new Gson().toJson(menuListModelCommonModel));

                // The fields are reassigned, not filled in place, so the listeners then index
                // these new lists, which are also passed to update.
                menuWorkModels = menuListModelCommonModel.getContent().getWorkMenuList();
                menuAdministrativeModels = menuListModelCommonModel.getContent().getExecuteMenuList();

                Log.e(TAG, "success: menuWorkModels.size()=" + menuWorkModels.size());
                Log.e(TAG, "success: menuAdministrativeModels.size()=" + menuAdministrativeModels.size());

                menuWorkAdapter.update(menuWorkModels);
                menuAdministrativeAdapter.update(menuAdministrativeModels);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure shows the error message, passes the error to ZillaApi.dealNetError and
                // prints it; the grids keep their previous contents.
                Util.toastMsg(error.getMessage());
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

}
