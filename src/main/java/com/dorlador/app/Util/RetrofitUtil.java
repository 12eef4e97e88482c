package com.dorlador.app.Util;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds the Retrofit adapter of an API root with the headers its interceptor adds.
 */
public class RetrofitUtil {

    public static RestAdapter getMyRestAdapter(String baseUrl, RequestInterceptor interceptor) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(interceptor)
                .build();
    }
}
