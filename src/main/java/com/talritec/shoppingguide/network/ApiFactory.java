package com.talritec.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API client. The system property {@value #BASE_URL_PROPERTY}, when set, replaces the
 * server address that the callers name (it points the app at another server, such as a local one).
 */
public class ApiFactory {

    public static final String BASE_URL_PROPERTY = "shop.api.base";

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
