package com.dorlador.app;

import android.app.Application;

import com.dorlador.app.Util.RetrofitUtil;
import com.dorlador.app.module.workbench.UserConfig;

import retrofit.RequestInterceptor;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;

/**
 * The app: sets up the zilla services and the default API adapter before any screen starts.
 */
public class ZillaApplication extends Application {

    private static ZillaApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferenceService.init(this);
        ZillaApi.NormalRestAdapter = RetrofitUtil.getMyRestAdapter(getBaseUrl() + "/api", new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("AccessToken", new UserConfig(instance).getToken());
            }
        });
    }

    /**
     * The platform server's root, without a trailing slash: the setting "baseUrl" when it is set,
     * else R.string.base_url.
     */
    public static String getBaseUrl() {
        return SharedPreferenceService.getInstance().get("baseUrl", instance.getString(R.string.base_url));
    }
}
