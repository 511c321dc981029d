/*
 * Loads the activity modules of one node and passes them to LessonUpActivity through
 * callNodeModulesSuccess, showing a toast on network errors or an empty result. The view comes
 * from BasePresenter and is checked with isFinishing before use in onResponse, because the
 * response can arrive after the screen has closed.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.LessonUpActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.NodeModule;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class LessonUpPresenter extends BasePresenter<LessonUpActivity>{
    private static final String TAG = "GamePresenter";
    private Retrofit retrofit;

    public LessonUpPresenter(LessonUpActivity mView) {
        super(mView);
        retrofit = HttpClient.getInstance();

    }

    /**
     * The levelId argument is sent as the nodeId query parameter.
     */
    public void getNodeModules(String levelId) {
        Call<ApiResponse<List<NodeModule>>> response = retrofit.create(LessonUpApi.class).getNodeModules(levelId);
        response.enqueue(new Callback<ApiResponse<List<NodeModule>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<NodeModule>>> call, Response<ApiResponse<List<NodeModule>>> response) {

                if(view.isFinishing()){
                    return;
                }

                if(response.code()!= 200){
                    ToastUtil.showShort("网络有点慢哦");
                    return;
                }

                List<NodeModule> mData = response.body().getData();
                String userCode = LoginManager.getUserInfo().getUserCode();
                // For a user whose userCode contains a fixed marker string, an extra module with
                // id test.json is appended; its sort is the list size before the add, which places
                // it last (four modules give it sort 4). This runs before the emptiness check, so
                // an empty list still reaches the view holding that one module. A null userCode
                // adds nothing.
                if(mData!=null&&userCode!=null&&userCode.contains("123456789")){
                    NodeModule mModule = new NodeModule();
                    mModule.setId("test.json");
                    mModule.setLabelEn("Test");
                    mModule.setLabelZh("Test");
                    mModule.setSign(6);
                    mModule.setSort(mData.size());
                    mModule.setStatus(0);
                    mData.add(mModule);
                }
                if(mData!=null&&mData.size()>0){
                    view.callNodeModulesSuccess(mData);
                }else{
                    ToastUtil.showShort("暂无数据哦");
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<List<NodeModule>>> call, Throwable t) {
                ToastUtil.showShort("网络有点慢哦");
            }
        });
    }

    public interface LessonUpApi {

        @GET("/api-neoabc-study/neoabc/study/node/activity")
        Call<ApiResponse<List<NodeModule>>> getNodeModules(@Query("nodeId") String levelId);
    }
}
