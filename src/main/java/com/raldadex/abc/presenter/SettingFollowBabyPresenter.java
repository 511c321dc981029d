/*
 * Loads and manages the people following a student for the settings fragment, using three Retrofit
 * endpoints built from the Retrofit obtained in the constructor. Each public method enqueues an
 * asynchronous request. It reports back to the fragment only while the fragment's activity exists
 * and is not finishing. The follow-info request reports both success and failure, while the list
 * request reports success only. A successful unbind chains into a fresh list request, so the
 * fragment ends up showing the server's current list.
 */
package com.raldadex.abc.presenter;

import androidx.fragment.app.FragmentActivity;

import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.FollowInfo;
import com.raldadex.abc.entity.FollowPerson;
import com.raldadex.abc.fragment.SettingFollowBabyFragment;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 设置 关注宝贝
 */
public class SettingFollowBabyPresenter extends BasePresenter<SettingFollowBabyFragment> {

    /**
     * Shared by all three request methods, each of which builds its own API proxy from it on every
     * call.
     */
    private Retrofit retrofit;

    private String TAG = "SettingFollowBabyPresenter";

    public SettingFollowBabyPresenter(SettingFollowBabyFragment view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    public interface SettingFollowBabyPresenterApi {

        @GET("/api-neoabc-system/focus/student/url")
        Call<ApiResponse<FollowInfo>> getFollowInfo();

        @GET("/api-neoabc-system/focus/student/list")
        Call<ApiResponse<List<FollowPerson>>> getFollowList();

        @FormUrlEncoded
        @POST("/api-neoabc-system/focus/student/delete")
        Call<ApiResponse> unbindFollow(@Field("wxOpenId") String wxOpenId);
    }

    public void getFollowInfo() {
        SettingFollowBabyPresenterApi api = retrofit.create(SettingFollowBabyPresenterApi.class);
        Call<ApiResponse<FollowInfo>> call = api.getFollowInfo();
        call.enqueue(new Callback<ApiResponse<FollowInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowInfo>> call, Response<ApiResponse<FollowInfo>> response) {
                // Callbacks can arrive after the user has left the screen; getActivity returns
                // null once the fragment is detached, so the result is dropped rather than
                // touching a dead UI.
                FragmentActivity activity = view.getActivity();
                if (activity == null || activity.isFinishing()) return;
                // Only HTTP 200 counts as success; any other code, such as 204 or 500, is reported
                // as a failure, as are a missing body or missing data below.
                if (response.code() != 200) {
                    view.callFollowInfoFailure();
                    return;
                }
                ApiResponse<FollowInfo> body = response.body();
                if (body == null) {
                    view.callFollowInfoFailure();
                    return;
                }
                FollowInfo data = body.getData();
                if (data == null) {
                    view.callFollowInfoFailure();
                    return;
                }
                view.callFollowInfoSuccess(data);
            }

            @Override
            public void onFailure(Call<ApiResponse<FollowInfo>> call, Throwable t) {
                // The throwable is logged before the lifecycle check, so network errors are
                // recorded even when the screen has closed.
                LogUtil.i(TAG, t.toString());
                FragmentActivity activity = view.getActivity();
                if (activity == null || activity.isFinishing()) return;
                view.callFollowInfoFailure();
            }
        });
    }

    /**
     * Unlike getFollowInfo, every failure path here returns silently, so the fragment is called
     * only when a non-null list arrives, and otherwise keeps whatever it was showing.
     */
    public void getFollowList() {
        SettingFollowBabyPresenterApi api = retrofit.create(SettingFollowBabyPresenterApi.class);
        Call<ApiResponse<List<FollowPerson>>> call = api.getFollowList();
        call.enqueue(new Callback<ApiResponse<List<FollowPerson>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<FollowPerson>>> call, Response<ApiResponse<List<FollowPerson>>> response) {
                FragmentActivity activity = view.getActivity();
                if (activity == null || activity.isFinishing()) return;
                if (response.code() != 200) {
                    return;
                }
                ApiResponse<List<FollowPerson>> body = response.body();
                if (body == null) {
                    return;
                }
                List<FollowPerson> data = body.getData();
                if (data == null) {
                    return;
                }
                view.callFollowListSuccess(data);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<FollowPerson>>> call, Throwable t) {
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    /**
     * Removes the follower identified by wxOpenId and, on HTTP 200, reloads the list; the body's
     * own status is not read, so any 200 reply triggers the refresh.
     */
    public void unbindFollow(String wxOpenId) {
        SettingFollowBabyPresenterApi api = retrofit.create(SettingFollowBabyPresenterApi.class);
        Call<ApiResponse> call = api.unbindFollow(wxOpenId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                FragmentActivity activity = view.getActivity();
                if (activity == null || activity.isFinishing()) return;
                if (response.code() != 200) {
                    return;
                }
                getFollowList();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed unbind is only logged; the fragment is not told and the list is not
                // reloaded.
                LogUtil.i(TAG, t.toString());
            }
        });
    }


}
