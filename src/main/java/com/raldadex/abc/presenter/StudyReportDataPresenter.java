/*
 * Uploads study-report records: time spent studying and practice results. It holds no view, so
 * every method is fire-and-forget. Each enqueues a form-encoded POST, only logs the outcome, and
 * returns nothing to its caller. Success is logged only when both the HTTP code and the body's own
 * status field are 200; any other reply is ignored silently, and network failures are logged.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.entity.ApiResponse;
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
 * 学习报告，数据相关
 */
public class StudyReportDataPresenter {

    private Retrofit retrofit;
    private String TAG = "StudyReportDataPresenter";


    /**
     * saveStudySpeaking and saveStudyOther post to the same practice endpoint; the first sends
     * sign, rank and score, while the second sends sign alone.
     */
    public interface StudyReportDataApi {

        @FormUrlEncoded
        @POST("/api-neoabc-system/study/time/save")
        Call<ApiResponse> saveStudyTime(@Field("start") long start, @Field("end") long end);

        @FormUrlEncoded
        @POST("/api-neoabc-system/study/practice/save")
        Call<ApiResponse> saveStudySpeaking(@Field("sign") int sign, @Field("rank") int rank, @Field("score") int score);

        @FormUrlEncoded
        @POST("/api-neoabc-system/study/practice/save")
        Call<ApiResponse> saveStudyOther(@Field("sign") int sign);

    }

    /**
     * No view is attached, so none of the callbacks checks a lifecycle state before running.
     */
    public StudyReportDataPresenter() {
        retrofit = HttpClient.getInstance();
    }

    /**
     * start and end pass straight through as long form fields with no ordering check, and the
     * success log echoes both values.
     */
    public void saveStudyTime(long start, long end) {
        StudyReportDataApi studyReportDataApi = retrofit.create(StudyReportDataApi.class);
        Call<ApiResponse> call = studyReportDataApi.saveStudyTime(start, end);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() != 200) {
                    return;
                }
                // HTTP 200 only means the server answered; the body's status must also equal 200
                // before the upload is logged as successful, and a null body is skipped without
                // logging.
                if (response.body() != null && response.body().getStatus() == 200) {
                    LogUtil.i(TAG, "time upload success start:" + start + " end:" + end);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                LogUtil.i(TAG, "time upload failure");
            }
        });
    }

    /**
     * rank and score travel with sign as plain integers; no range is enforced here.
     */
    public void saveStudySpeaking(int sign, int rank, int score) {
        StudyReportDataApi studyReportDataApi = retrofit.create(StudyReportDataApi.class);
        Call<ApiResponse> call = studyReportDataApi.saveStudySpeaking(sign, rank, score);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() != 200) {
                    return;
                }
                // A 200 reply with no body is dropped silently, as is a body whose status is not
                // 200.
                ApiResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getStatus() == 200) {
                    LogUtil.i(TAG, "speaking upload success sign:" + sign + " rank:" + rank + "score" + score);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                LogUtil.i(TAG, "speaking upload failure" + t.toString());
            }
        });
    }

    /**
     * Records a practice entry that carries only its sign, with the same status checks and logging
     * as saveStudySpeaking.
     */
    public void saveStudyOther(int sign) {
        StudyReportDataApi studyReportDataApi = retrofit.create(StudyReportDataApi.class);
        Call<ApiResponse> call = studyReportDataApi.saveStudyOther(sign);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() != 200) {
                    return;
                }
                ApiResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getStatus() == 200) {
                    LogUtil.i(TAG, "speaking upload success sign:" + sign);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                LogUtil.i(TAG, "speaking upload failure" + t.toString());
            }
        });
    }

}
