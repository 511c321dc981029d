/*
 * Loads what the entrance test screen needs and hands it to the attached activity. Test questions
 * and node data come from the network, and level data is read from a local cache in the
 * background. Question and cache results are dropped once the activity is finishing. Network
 * problems go to callNetWorkFailure or to a slow-network toast.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.EntranceTestActivity;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.EntranceTest;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.NodeInfo;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * 入学测试页面～逻辑实现类
 */
public class EntranceTestPresenter extends BasePresenter<EntranceTestActivity> {
    private Retrofit retrofit;

    private static final String TAG = "CinemaPresenter";

    /**
     * The shared API client is taken once at construction and reused for every request.
     */
    public EntranceTestPresenter(EntranceTestActivity view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    public void getEntranceTests() {
        retrofit.create(EntranceTestApi.class).getEntranceTests().enqueue(new Callback<ApiResponse<List<EntranceTest>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<EntranceTest>>> call, Response<ApiResponse<List<EntranceTest>>> response) {
                // A finishing activity gets no callback, so late responses do nothing.
                if (view.isFinishing())
                    return;
                if (response.code() != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<List<EntranceTest>> apiResponse = response.body();
                // A 200 with no body returns without telling the view, while a body without data
                // reports a network failure.
                if (apiResponse == null) return;
                List<EntranceTest> entranceTests = apiResponse.getData();
                if (entranceTests != null) {
                    view.callEntranceTestInfoSuccess(entranceTests);
                    return;
                }
                view.callNetWorkFailure();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<EntranceTest>>> call, Throwable t) {
                if (view.isFinishing())
                    return;
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    /**
     * Reads the list cached under level_data on a background task and hands it to the view in
     * postExecute if the activity is still open.
     */
    public void getCacheMainLevelInfo() {
        ReadCacheAsyncTask<List<LevelInfo>> readCacheAsyncTask = new ReadCacheAsyncTask<>();
        readCacheAsyncTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<List<LevelInfo>>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(List<LevelInfo> levelInfoList) {
                if (view.isFinishing())
                    return;
                view.callLevelInfoSuccess(levelInfoList);
            }
        });
        readCacheAsyncTask.execute("level_data");
    }

    public void getNodeInfo(String activityId) {
        // Reuses the node endpoint declared by GamePresenter. Non-200 and transport failures show
        // the toast, a null data list calls callNetWorkFailure, and any other list, even an empty
        // one, goes to callNodeInfoSuccess.
        retrofit.create(GamePresenter.GameApi.class).getNodeInfo(activityId).enqueue(new Callback<ApiResponse<List<NodeInfo>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<NodeInfo>>> call, Response<ApiResponse<List<NodeInfo>>> response) {
                if (response.code() != 200) {
                    ToastUtil.showShort("网络有点慢哦");
                    return;
                }
                ApiResponse<List<NodeInfo>> apiResponse = response.body();
                List<NodeInfo> list = apiResponse.getData();
                if (list != null ) {
                    view.callNodeInfoSuccess(list);
                    return;
                }
                view.callNetWorkFailure();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<NodeInfo>>> call, Throwable t) {
                ToastUtil.showShort("网络有点慢哦");
            }
        });
    }

    /**
     * The path starts with a slash, so it resolves from the host root of the client's base URL.
     */
    public interface EntranceTestApi {
        // 获取入学测试题目
        @GET("/api-neoabc-study/entrance/test/getSubjects")
        Call<ApiResponse<List<EntranceTest>>> getEntranceTests();
    }
}
