/*
 * Builds the Retrofit ApiService that parses JSON with Gson and returns RxJava Observables, and
 * supplies a transformer that moves a stream's work to the io scheduler and its results to the
 * main thread.
 */
package com.valnonex.shoppingguide.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口。系统属性 api.base.url 设置时,替换调用方给出的服务器地址
 */
public class NetworkClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static ApiService create(String baseUrl) {
        // Each call builds a new Retrofit instance; the system property, when set, takes
        // precedence over the caller's base URL.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * 在 io 线程请求,在主线程回调
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn picks where the request runs and observeOn where subscribers receive
                // results, so subscriber code may update views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
