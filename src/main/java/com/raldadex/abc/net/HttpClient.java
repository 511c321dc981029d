/*
 * Lazily builds and caches two Retrofit instances against AppConstant.BASE_URL. The first decodes
 * JSON with Gson and routes calls through TokenInterceptor and HttpLogInterceptor. The second is
 * for downloads, using a client from HttpClientHelper and a file converter. Each getter builds its
 * instance on its first call and returns that same object afterwards.
 */
package com.raldadex.abc.net;

import com.cm.retrofit2.converter.file.FileConverterFactory;
import com.cm.retrofit2.converter.file.body.HttpClientHelper;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.raldadex.abc.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * Seconds, multiplied by 1000 below, so 300 becomes a 300000 ms read and write timeout.
     */
    private static final int DEFAULT_READ_TIMEOUT = 300;
    /**
     * Connect timeout in seconds; 10 becomes 10000 ms.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private static Retrofit retrofit;
    private static Retrofit downRetrofit;

    private HttpClient() {
    }

    public static Retrofit getInstance() {
        if (retrofit == null) {
            // TokenInterceptor is added first, so the logger runs on the request after
            // TokenInterceptor has rebuilt it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new HttpLogInterceptor())
                    .connectTimeout(DEFAULT_TIMEOUT * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_READ_TIMEOUT * 1000, TimeUnit.MILLISECONDS);
            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(AppConstant.BASE_URL)// 添加参数转换器
                    .addConverterFactory(GsonConverterFactory.create())// 添加call适配器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        return retrofit;
    }

    public static Retrofit getDownInstance() {
        if (downRetrofit == null) {

            // This instance uses the RxJava2 call adapter while getInstance uses the RxJava 1
            // adapter, so service interfaces built from each need return types that match their
            // adapter.
            downRetrofit = new Retrofit.Builder().
                    client(HttpClientHelper.getOkHttpClientBuilder().build())
                    .baseUrl(AppConstant.BASE_URL).addConverterFactory(FileConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return downRetrofit;

    }


}
