/*
 * Requests one student's study report for the report activity and forwards either the report or a
 * failure signal. The request is asynchronous. Every outcome (a non-200 code, a missing body,
 * missing data or a network error) ends in exactly one call to callReportDataFailure or
 * callReportDataSuccess. The exception is an activity that is already finishing, which receives
 * nothing.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.StudyReportActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.StudyReport;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 学习报告
 */
public class StudyReportPresenter extends BasePresenter<StudyReportActivity> {

    private Retrofit retrofit;
    private String TAG = "StudyReportPresenter";

    public interface StudyReportProgressApi {

        @GET("/api-neoabc-system/study/report/student")
        Call<ApiResponse<StudyReport>> getStudyReport(@Query("levelId") String levelId, @Query("start") long start, @Query("userId") String userId);

    }

    public StudyReportPresenter(StudyReportActivity view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    /**
     * levelId, start and userId all go out as query parameters, with start passed unchanged as a
     * long.
     */
    public void getStudyReport(String levelId, long start, String userId) {
        StudyReportProgressApi studyReportProgressApi = retrofit.create(StudyReportProgressApi.class);
        Call<ApiResponse<StudyReport>> call = studyReportProgressApi.getStudyReport(levelId, start, userId);
        call.enqueue(new Callback<ApiResponse<StudyReport>>() {
            @Override
            public void onResponse(Call<ApiResponse<StudyReport>> call, Response<ApiResponse<StudyReport>> response) {
                // Checked before anything else, so a closing activity receives neither success nor
                // failure.
                if (view.isFinishing()) return;
                if (response.code() != 200) {
                    view.callReportDataFailure();
                    return;
                }
                // A 200 reply can still lack a body or data; both cases are reported as failures,
                // not passed on as null.
                ApiResponse<StudyReport> apiResponse = response.body();
                if (apiResponse == null) {
                    view.callReportDataFailure();
                    return;
                }
                StudyReport studyReport = apiResponse.getData();
                if (studyReport == null) {
                    view.callReportDataFailure();
                    return;
                }
                view.callReportDataSuccess(studyReport);
            }

            @Override
            public void onFailure(Call<ApiResponse<StudyReport>> call, Throwable t) {
                // Logged before the finishing check, so the error is recorded even if the activity
                // has already closed.
                LogUtil.i(TAG, t.toString());
                if (view.isFinishing()) return;
                view.callReportDataFailure();
            }
        });
    }

}
