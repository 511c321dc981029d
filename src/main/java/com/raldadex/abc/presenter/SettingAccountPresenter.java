/*
 * Sends the account-deletion request as a GET for SettingMyAccountFragment. A response is ignored
 * once the fragment's activity is gone or finishing, and a network failure is only logged.
 */
package com.raldadex.abc.presenter;

import androidx.fragment.app.FragmentActivity;

import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.fragment.SettingMyAccountFragment;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * SettingMyAccountFragment 账户信息注销
 */

public class SettingAccountPresenter extends BasePresenter<SettingMyAccountFragment> {

    private Retrofit retrofit = HttpClient.getInstance();
    private String TAG = "SettingFollowBabyPresenter";


    public SettingAccountPresenter(SettingMyAccountFragment view) { //View类型根据具体类而定
        super(view);
    }

    /**
     * Enqueues the request asynchronously, so the caller gets no result back from this method.
     */
    public void deleteAccount() {
        retrofit.create(SettingAccountPresenterApi.class).deleteAccount().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // getActivity() returns null when the fragment is detached, so this check keeps
                // the callback from touching a screen that no longer exists.
                FragmentActivity activity = view.getActivity();
                if (activity == null || activity.isFinishing()) return;
                if (response.code() != 200) {
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Logs the throwable's text under TAG.
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    public interface SettingAccountPresenterApi {
        @GET("/api-neoabc-sso/neoabc/student/deleteAccount")
        Call<ApiResponse> deleteAccount();
    }

}
