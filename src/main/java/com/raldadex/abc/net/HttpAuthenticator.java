/*
 * Answers an OkHttp authentication challenge by logging the challenge body and returning the same
 * request rebuilt with an Authorization header looked up through SharedManager, which OkHttp then
 * sends again.
 */
package com.raldadex.abc.net;

import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SharedManager;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class HttpAuthenticator implements Authenticator {

    private static final String TAG = "HttpAuthenticator";

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // called by OkHttp when the server answers with an authentication challenge
        LogUtil.i(TAG, response.body().string());
        // The body has already been consumed by the log call above; on 401 the response is closed
        // before the retry request is handed back.
        if (response.code() == 401) {
            response.close();
        }

         //authorization header
        String token = (String) SharedManager.getInstance().get("token", "token");
         return response.request().newBuilder()
                 .header("Authorization", token)
                 .build();
    }

}
