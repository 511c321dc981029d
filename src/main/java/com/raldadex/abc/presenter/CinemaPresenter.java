/*
 * Fetches a level's videos, songs and stories, and its word, statement and click-read unit lists,
 * from a REST backend through Retrofit, and reads a cached level list from local storage; every
 * result is handed to the CinemaActivity view. Each network method builds a CinemaApi proxy from
 * the shared Retrofit instance and enqueues an asynchronous call. Its callback first drops the
 * result if the activity is finishing, then checks the HTTP status, the body, the data and the
 * list in that order before calling the view's success method. Transport errors and non-200
 * statuses call callNetWorkFailure, while a missing body or missing data usually ends the callback
 * without telling the view.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.CinemaActivity;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.CinemaData;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CinemaPresenter extends BasePresenter<CinemaActivity> {
    private static final String TAG = "CinemaPresenter";

    /**
     * Set once in the constructor from HttpClient.getInstance() and reused by every fetch method
     * to create API proxies.
     */
    private Retrofit retrofit;

    /**
     * Retrofit generates the implementation at runtime; because each path begins with a slash, it
     * resolves against the host of the base URL rather than against any path that base URL
     * carries.
     */
    public interface CinemaApi {
        /**
         * Video, song and story requests share the paged CinemaData envelope, with page and row
         * passed through unchanged as query parameters.
         */
        @GET("/api-neoabc-content/neoabc/video/level")
        Call<ApiResponse<CinemaData>> getVideoInfo(@Query("levelId") String levelId, @Query("page") int page, @Query("row") int row);

        /**
         * Same as the other paged endpoints but with an extra sign query parameter that the
         * presenter forwards without checking it.
         */
        @GET("/api-neoabc-content/content/song/level")
        Call<ApiResponse<CinemaData>> getMusicInfo(@Query("levelId") String levelId, @Query("page") int page, @Query("row") int row, @Query("sign") int sign);

        @GET("/api-neoabc-content/content/circulation/level")
        Call<ApiResponse<CinemaData>> getStoryInfo(@Query("levelId") String levelId, @Query("page") int page, @Query("row") int row);

        /**
         * The unit endpoints take only a levelId and return the unit list directly as the response
         * data, with no paging wrapper.
         */
        @GET("/api-neoabc-content/neoabc/word/units")
        Call<ApiResponse<List<Unit>>> getWordUnits(@Query("levelId") String levelId);

        @GET("/api-neoabc-content/content/statement/units")
        Call<ApiResponse<List<Unit>>> getStatementUnits(@Query("levelId") String levelId);

        @GET("/api-neoabc-content/content/click_read/units")
        Call<ApiResponse<List<Unit>>> getReadUnits(@Query("levelId") String levelId);

    }

    public CinemaPresenter(CinemaActivity context) {
        super(context);
        retrofit = HttpClient.getInstance();
    }

    /**
     * Loads level info from the local cache instead of the network, so no failure callback exists
     * on this path.
     */
    public void getCacheMainLevelInfo() {
        ReadCacheAsyncTask<List<LevelInfo>> readCacheAsyncTask = new ReadCacheAsyncTask<>();
        readCacheAsyncTask.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<List<LevelInfo>>() {

            // Left empty, so the view gets no signal before the cached read starts.
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(List<LevelInfo> data) {
                // The read finishes asynchronously, so the activity may already be closing when
                // data arrives; delivering then would update a dying screen.
                if (view.isFinishing()) {
                    return;
                }
                view.callLevelInfoSuccess(data);
            }
        });
        // The string picks which cache entry is read; the typed task turns its contents into the
        // List<LevelInfo> delivered to postExecute.
        readCacheAsyncTask.execute("level_data");
    }

    /**
     * Requests one page of a level's videos; the view receives either callMovieInfoSuccess with
     * the list or callNetWorkFailure.
     */
    public void getVideoInfo(String levelId, int page, int row) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<CinemaData>> call = api.getVideoInfo(levelId, page, row);
        call.enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                // Callbacks can arrive after the user leaves the screen, so every callback checks
                // this before touching the view.
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                // Only exactly 200 counts as success, so a 204 or 201 reply is also reported to
                // the view as a network failure.
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<CinemaData> apiResponse = response.body();
                // A null body or null data returns silently, leaving the view waiting with no
                // success or failure call.
                if (apiResponse == null) {
                    return;
                }
                CinemaData cinemaData = apiResponse.getData();
                if (cinemaData == null) {
                    return;
                }
                List<CinemaInfo> List = cinemaData.getList();
                // Unlike the song and story methods, a null list here is reported as a failure
                // rather than ignored.
                if (List == null) {
                    view.callNetWorkFailure();
                    return;
                }
                // An empty but non-null list still goes to the success callback, so the view must
                // handle zero items itself.
                view.callMovieInfoSuccess(List);
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                // Reached for transport problems such as timeouts or no connectivity, not for HTTP
                // error codes, which arrive in onResponse.
                view.callNetWorkFailure();
            }
        });
    }

    /**
     * Follows the same callback sequence as getVideoInfo but forwards sign and delivers results
     * through callMusicInfoSuccess.
     */
    public void getMusicInfo(String levelId, int page, int row, int sign) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<CinemaData>> call = api.getMusicInfo(levelId, page, row, sign);
        call.enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<CinemaData> apiResponse = response.body();
                if (apiResponse == null) {
                    return;
                }
                CinemaData cinemaData = apiResponse.getData();
                if (cinemaData == null) {
                    return;
                }
                List<CinemaInfo> List = cinemaData.getList();
                // A null list ends the callback silently, whereas getVideoInfo reports it as a
                // failure.
                if (List == null) {
                    return;
                }
                view.callMusicInfoSuccess(List);
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                view.callNetWorkFailure();
                // The error is logged only after the view is notified, and only when the activity
                // is not finishing.
                LogUtil.i(TAG, t.toString());
            }
        });

    }

    /**
     * Story results go to callMovieInfoSuccess, the same callback as videos, so the view cannot
     * tell the two apart from the callback alone.
     */
    public void getStoryInfo(String levelId, int page, int row) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<CinemaData>> call = api.getStoryInfo(levelId, page, row);
        call.enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<CinemaData> apiResponse = response.body();
                if (apiResponse == null) {
                    return;
                }
                CinemaData cinemaData = apiResponse.getData();
                if (cinemaData == null) {
                    return;
                }
                List<CinemaInfo> List = cinemaData.getList();
                if (List == null) {
                    return;
                }
                view.callMovieInfoSuccess(List);
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the statement units of a level; the three unit methods differ only in which endpoint
     * they call.
     */
    public void getStatementUnits(String levelId) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<List<Unit>>> call = api.getStatementUnits(levelId);
        call.enqueue(new Callback<ApiResponse<List<Unit>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Unit>>> call, Response<ApiResponse<List<Unit>>> response) {
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<List<Unit>> apiResponse = response.body();
                if (apiResponse == null) {
                    return;
                }
                // Here the data field is the unit list itself, so one null check covers both data
                // and list.
                List<Unit> units = apiResponse.getData();
                if (units == null) {
                    return;
                }
                // All three unit methods share this callback, so the view must track which request
                // it issued to interpret the units.
                view.callUnitInfoSuccess(units);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Unit>>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }


    /**
     * Same flow as getStatementUnits against the word units endpoint; a missing body or null list
     * produces no view callback.
     */
    public void getWordUnits(String levelId) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<List<Unit>>> call = api.getWordUnits(levelId);
        call.enqueue(new Callback<ApiResponse<List<Unit>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Unit>>> call, Response<ApiResponse<List<Unit>>> response) {
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<List<Unit>> apiResponse = response.body();
                if (apiResponse == null) {
                    return;
                }
                List<Unit> units = apiResponse.getData();
                if (units == null) {
                    return;
                }
                view.callUnitInfoSuccess(units);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Unit>>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    /**
     * Same flow as getStatementUnits against the click-read units endpoint, with failures logged
     * under TAG.
     */
    public void getReadUnits(String levelId) {
        CinemaApi api = retrofit.create(CinemaApi.class);
        Call<ApiResponse<List<Unit>>> call = api.getReadUnits(levelId);
        call.enqueue(new Callback<ApiResponse<List<Unit>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Unit>>> call, Response<ApiResponse<List<Unit>>> response) {
                if (view.isFinishing()) {
                    return;
                }
                int status = response.code();
                if (status != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<List<Unit>> apiResponse = response.body();
                if (apiResponse == null) {
                    return;
                }
                List<Unit> units = apiResponse.getData();
                if (units == null) {
                    return;
                }
                view.callUnitInfoSuccess(units);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Unit>>> call, Throwable t) {
                if (view.isFinishing()) {
                    return;
                }
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }
}
