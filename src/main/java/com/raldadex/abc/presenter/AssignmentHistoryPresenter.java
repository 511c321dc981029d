/*
 * Fetches one page of entrance-test result history for a test and reports it to
 * AssignmentHistoryActivity. A Retrofit service built from HttpClient's shared instance posts the
 * form fields. The enqueued callback then either hands the list to the view or signals a network
 * failure.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.AssignmentHistoryActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.EntranceTestResultHistory;
import com.raldadex.abc.entity.EntranceTestResultHistoryList;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AssignmentHistoryPresenter extends BasePresenter<AssignmentHistoryActivity> {

    private static final String TAG = "AssignmentPresenter";
    /**
     * HttpClient's shared instance, so these requests pass through TokenInterceptor and
     * HttpLogInterceptor.
     */
    private Retrofit retrofit = HttpClient.getInstance();

    public AssignmentHistoryPresenter(AssignmentHistoryActivity view) {
        super(view);
    }

    public interface AssignmentHistoryApi{
        @FormUrlEncoded
        @POST("/api-neoabc-study/entrance/test/result/page")
        Call<ApiResponse<EntranceTestResultHistoryList>> getEntranceTestHistory(@Field("testId") String testId, @Field("page") Integer page, @Field("row") Integer rows);
    }

    public void getEntranceTestHistory(String testId, int page, int rows){
        AssignmentHistoryApi assignmentApi=retrofit.create(AssignmentHistoryApi.class);
        Call<ApiResponse<EntranceTestResultHistoryList>> assignmentCall=assignmentApi.getEntranceTestHistory(testId,page,rows);
        assignmentCall.enqueue(new Callback<ApiResponse<EntranceTestResultHistoryList>>() {
            @Override
            public void onResponse(Call<ApiResponse<EntranceTestResultHistoryList>> call, Response<ApiResponse<EntranceTestResultHistoryList>> response) {
                // Once the activity is finishing, no view method is called.
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<EntranceTestResultHistoryList> apiResponse = response.body();
                // A 200 response with no body returns silently, so the view gets neither success
                // nor failure.
                if (apiResponse == null) return;
                // The list sits two levels deep, as data inside the page object; a missing page or
                // a missing list both end in callNetWorkFailure.
                ArrayList<EntranceTestResultHistory> list = apiResponse.getData() == null ? null : apiResponse.getData().getData();
                if (list != null) {
                    view.callEntranceTestHistorySuccess(list);
                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<EntranceTestResultHistoryList>> call, Throwable t) {
                if (view.isFinishing()) return;
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }
}
