/*
 * Uploads files to Alibaba OSS. initOss reads a cached OssConfig in the background. If nothing is
 * cached, getOssConfig fetches a config from the server and caches it. Either path ends in
 * createClient, which builds the OSS client on its own thread and sets mOss and mBucket.
 * asyncPutImage uploads through that client and bucket, so createClient must have finished first,
 * and it reports each result through the OssServiceListener.
 */
package com.raldadex.abc.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.cache.SaveCacheAsyncTask;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.OssConfig;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Alibaba OSSClient上传实现
 */

public class OssServicePresenter {

    private static final String TAG = "OssServicePresenter";
    public OSS mOss;////全局变量 oss client端
    private String mBucket; //文件所在的存储空间
    private Retrofit retrofit = HttpClient.getInstance();
    /**
     * Receives every upload result; asyncPutImage calls it directly, so it must be set before any
     * upload finishes.
     */
    private OssServiceListener ossServiceListener;
    /** Set by initOss; a config fetched after it builds the client with this context. */
    private Context context;
    /**
     * Static, so a config read or fetched by one instance is visible to all others, and it is the
     * config createClient reads.
     */
    public static OssConfig ossConfig;
    //上传文件路径前缀
    public static final String PATH_FUN_ZONE = "app/android/funzone";

    //oss初始化
    public void initOss(Context context) {
        this.context = context;
        //读取缓存获取 ossConfig
        ReadCacheAsyncTask<OssConfig> readCacheAsyncTask = new ReadCacheAsyncTask<>();
        readCacheAsyncTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<OssConfig>() {
            @Override
            public void preExecute() {
            }

            @Override
            public void postExecute(OssConfig preOssConfig) {
                ossConfig = preOssConfig;
                // With nothing cached, the config is fetched and cached first, and the client is
                // built when it arrives.
                if (ossConfig == null) {
                    getOssConfig();
                } else {
                    createClient();
                }

            }
        });
        readCacheAsyncTask.execute("oss_config");
    }

    private void createClient() {
        new Thread(new Runnable() {//独立线程初始化 oss client
            @Override
            public void run() {
                // The credentials provider obtains STS credentials from the config's server URL;
                // the endpoint and bucket also come from ossConfig, which must be set before this
                // thread runs.
                OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossConfig.getStsServerUrl());
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                OSS oss = new OSSClient(context, ossConfig.getEndpoint(), credentialProvider, conf);
                OSSLog.enableLog();
                // Assigned on the worker thread, so an upload started before this line runs finds
                // no client yet.
                mOss = oss; //全局变量
                mBucket = ossConfig.getBucketName();
            }
        }).start();
    }

    public void setOssServiceListener(OssServiceListener ossServiceListener) {
        this.ossServiceListener = ossServiceListener;
    }

    public void asyncPutImage(final String object, String localFile, final int position) {
        final long uploadStart = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // An empty object key is logged and the upload dropped without calling the listener.
        if (object.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        // 构造上传请求
        OSSLog.logDebug("create PutObjectRequest ");
        final PutObjectRequest put;
        if (localFile.contains("content://")) {
            Uri uri = Uri.parse(localFile);
            put = new PutObjectRequest(mBucket, object, uri);
        } else {
            put = new PutObjectRequest(mBucket, object, localFile);
        }
        // Asks the SDK to verify the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        OSSLog.logDebug(" asyncPutObject ");
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Reports the caller's position and the object key, so a caller uploading several
                // files can match each result to its file.
                ossServiceListener.onSuccess(position, object);
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // Elapsed milliseconds are converted to seconds: 2500 ms is logged as 2.5.
                float uploadUseTime = (float) (System.currentTimeMillis() - uploadStart) / (float) 1000;
                LogUtil.i(TAG, "upload cost: " + uploadUseTime);
                LogUtil.i(TAG, "Bucket: " + mBucket + "\n"
                        + "Object: " + request.getObjectKey() + "\n"
                        + "ETag: " + result.getETag() + "\n"
                        + "RequestId: " + result.getRequestId() + "\n"
                        + "Callback: " + result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String error = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    error = clientException.toString();
                }
                // When both exceptions are present, the service error replaces the client error in
                // the logged message.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    error = serviceException.toString();
                }
                LogUtil.i(TAG, error);
                // Called once for each failed upload, after logging.
                ossServiceListener.onFailure();
            }
        });
    }

    public void getOssConfig() {
        retrofit.create(OssApi.class).getOssConfig("").enqueue(new Callback<ApiResponse<OssConfig>>() {
            @Override
            public void onResponse(Call<ApiResponse<OssConfig>> call, Response<ApiResponse<OssConfig>> response) {
                // Only an HTTP 200 whose body status is 200 yields a config; other answers and
                // network failures leave ossConfig as it was.
                if (response.code() != 200) return;
                ApiResponse<OssConfig> body = response.body();
                if (body.getStatus() == 200) {
                    ossConfig = body.getData();
                    // Saved under "oss_config", the key initOss reads, so later starts skip this
                    // request.
                    SaveCacheAsyncTask saveCacheAsyncTask = new SaveCacheAsyncTask(ossConfig, "oss_config");
                    saveCacheAsyncTask.execute();
                    // The client needs a context, so it is built here only after initOss has
                    // stored one; if this runs before initOss, the config is cached but no client
                    // is built.
                    if (context != null) {
                        createClient();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<OssConfig>> call, Throwable t) {
            }
        });
    }

    public interface OssApi {
        @FormUrlEncoded
        @POST("/api-file/mobile/file/ali/detail")
        Call<ApiResponse<OssConfig>> getOssConfig(@Field("module") String module);
    }

    /**
     * onSuccess carries the position passed to asyncPutImage and the object key as url.
     */
    public interface OssServiceListener {
        void onSuccess(int position, String url);

        void onFailure();
    }
}
