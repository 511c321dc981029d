/*
 * Adds Authorization and device headers to each outgoing request. When the server answers 401 it
 * logs the user out through LoginManager, and it still returns that response to the caller.
 */
package com.raldadex.abc.net;

import android.os.Build;

import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.SharedManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String token = (String) SharedManager.getInstance().get("token", "token");

        // header() replaces any existing Authorization value instead of adding a second one.
        Request.Builder reBuilder = originalRequest.newBuilder().header("Authorization", token);
        reBuilder.header("Device-Brand", Build.BRAND)
                .header("Device-Model", DeviceUtil.getPhoneType())
                .header("Device-Version", DeviceUtil.getOsVersion())
                .header("App-Version", DeviceUtil.getVersionName());
        Response originalResponse = chain.proceed(reBuilder.build());

        // The 401 check runs after proceed, so the failed response still reaches the Retrofit
        // callback after logout has started.
        if (originalResponse != null) {
            if (originalResponse.code() == 401) {
                LoginManager.loginOut();
            }
        }

        return originalResponse;
    }
}
