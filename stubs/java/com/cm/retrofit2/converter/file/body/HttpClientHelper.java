package com.cm.retrofit2.converter.file.body;

import com.cm.retrofit2.converter.file.FileConverterFactory;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the download converter library's client helper: an OkHttp client whose
 * interceptor takes the save path header off each request and keeps it for the converter,
 * which Retrofit runs on the same thread right after the response arrives.
 */
public class HttpClientHelper {
    private static final ThreadLocal<String> SAVE_PATH = new ThreadLocal<>();

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            SAVE_PATH.set(chain.request().header(FileConverterFactory.SAVE_PATH_HEADER));
            return chain.proceed(chain.request().newBuilder()
                    .removeHeader(FileConverterFactory.SAVE_PATH_HEADER).build());
        });
    }

    /** The save path of the request answered last on this thread. */
    public static String takeSavePath() {
        String path = SAVE_PATH.get();
        SAVE_PATH.remove();
        if (path == null) {
            throw new IllegalStateException("no " + FileConverterFactory.SAVE_PATH_HEADER + " header on the request");
        }
        return path;
    }
}
