/*
 * Builds the single Retrofit client lazily on the first getInstance call, which is synchronized so
 * two threads cannot build it twice. The base URL is read through App.getInstance, so App.onCreate
 * must have run first. The RxJava adapter makes each ApiService method return an Observable, and
 * Gson turns the JSON answers into the entity classes.
 */
package com.callavex.aimakeimage.api;

import com.callavex.aimakeimage.App;
import com.callavex.aimakeimage.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app; its base URL is the setting R.string.api_base_url.
 */
public class ApiRetrofit {
    private static ApiRetrofit instance;
    private final ApiService apiService;

    private ApiRetrofit() {
        apiService = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
