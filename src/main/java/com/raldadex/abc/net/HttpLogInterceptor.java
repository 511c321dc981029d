/*
 * Logs every request and its response as it passes through the OkHttp chain. The request log holds
 * the body text, a summary of device values and the method and URL; the response log holds the
 * code, elapsed milliseconds, URL and body text. The request goes on unchanged through
 * chain.proceed, and the response is returned unchanged because its body is read from a clone of
 * the buffered source.
 */
package com.raldadex.abc.net;

import android.os.Build;

import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLogInterceptor implements Interceptor {

    private final String TAG = "HttpLogInterceptor";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody=request.body();
        StringBuffer requestLog=new StringBuffer();

        // UTF-8 by default, replaced by the request's declared charset when it has one; the
        // response falls back to whatever this ends up as.
        Charset requestCharset=Charset.forName("UTF-8");
        if (requestBody != null) {
            final Buffer buffer = new Buffer();
            // Copies the body into a local Buffer so it can be read back as text for the log.
            requestBody.writeTo(buffer);
            MediaType contentType = request.body().contentType();
            if (contentType != null) {
                requestCharset = contentType.charset(Util.UTF_8);
            }

            String requestParams=buffer.readString(requestCharset);
            // The token is written as token:*** instead of being read from the request, and the
            // device values come from Build and DeviceUtil rather than from the request's headers.
            String header="token:***"+
                    "/Device-Brand:"+ Build.BRAND+
                    "/Device-Model:"+ DeviceUtil.getPhoneType()+
                    "/Device-Version:"+ DeviceUtil.getOsVersion()+
                    "/App-Version:"+ DeviceUtil.getVersionName();
            requestLog.append("请求头：").append(header).append(" 请求参数：").append(requestParams);
        }

        LogUtil.i(TAG,requestLog.append(" 发送请求：").append("method: ").append(request.method()).append(" Url:").append(request.url()).toString());

        long startTime = System.nanoTime();
        Response response = chain.proceed(request);


        //打印响应
        long endTime = System.nanoTime();

        long responseTime = TimeUnit.NANOSECONDS.toMillis((endTime - startTime));

        StringBuffer responseLog=new StringBuffer();

        ResponseBody body = response.body();
        responseLog.append( "收到响应code: ").append(response.code()).append(" 响应时间："+responseTime).append(" 响应URL：").append(response.request().url());
        if (body != null) {
            BufferedSource source = body.source();
            // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone leaves
            // that buffer intact for whoever reads the response next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset responseCharset = requestCharset;
            final MediaType contentType = body.contentType();
            if (contentType != null) {
                responseCharset = contentType.charset(Util.UTF_8);
            }
            String responseParams=buffer.clone().readString(responseCharset);
            responseLog.append("\n" + "Response：").append(responseParams);
        }
        LogUtil.i(TAG,responseLog.toString());

        return response;
    }

}
