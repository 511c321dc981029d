/*
 * Fetches a unit's words or sentences page by page for the speaking activity, through two Retrofit
 * endpoints that return the same CinemaData shape. Both methods enqueue asynchronously and hand
 * the activity a list only when the call returned HTTP 200, the activity is not finishing, and the
 * body, its data and its list are all present with the list non-empty. Every other outcome,
 * including a network failure, is dropped without notifying the activity.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.SpeakingActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.CinemaData;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.net.HttpClient;
import com.tencent.taisdk.TAIOralEvaluation;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 口语
 */
public class SpeakingPresenter extends BasePresenter<SpeakingActivity> {

    private TAIOralEvaluation oral;

    private Retrofit retrofit;

    private static final String TAG = "SpeakingPresenter";

    public SpeakingPresenter(SpeakingActivity view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    /**
     * unitId, page and row go out as query parameters, so getWords("u1", 1, 20) requests the word
     * endpoint with unitId=u1&page=1&row=20.
     */
    public interface SpeakingApi {

        @GET("/api-neoabc-content/neoabc/word/unit")
        Call<ApiResponse<CinemaData>> getWords(@Query("unitId") String unitId, @Query("page") int page, @Query("row") int row);

        @GET("/api-neoabc-content/content/statement/unit")
        Call<ApiResponse<CinemaData>> getStatements(@Query("unitId") String unitId, @Query("page") int page, @Query("row") int row);
    }

    public void getWords(String unitId, int page, int row) {
        SpeakingApi api = retrofit.create(SpeakingApi.class);
        Call<ApiResponse<CinemaData>> call = api.getWords(unitId, page, row);
        call.enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                // The finishing check keeps results from reaching an activity that is closing; the
                // null-safe chain below covers a missing body or missing data.
                if (response.code() != 200 || view.isFinishing()) return;
                ApiResponse<CinemaData> body = response.body();
                CinemaData data = body == null ? null : body.getData();
                if (data == null) return;
                List<CinemaInfo> list = data.getList();
                // An empty page is treated like no data, so the activity never receives an empty
                // list and cannot tell the end of the data from an error.
                if (list == null || list.size() <= 0) return;
                view.callWordsSuccess(list);
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as getWords, but against the statement endpoint and delivering to
     * callSentencesSuccess.
     */
    public void getSentences(String unitId, int page, int row) {
        SpeakingApi api = retrofit.create(SpeakingApi.class);
        Call<ApiResponse<CinemaData>> call = api.getStatements(unitId, page, row);
        call.enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                if (response.code() != 200 || view.isFinishing()) return;
                ApiResponse<CinemaData> body = response.body();
                CinemaData data = body == null ? null : body.getData();
                if (data == null) return;
                List<CinemaInfo> list = data.getList();
                if (list == null || list.size() <= 0) return;
                view.callSentencesSuccess(list);
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
            }
        });
    }
}
