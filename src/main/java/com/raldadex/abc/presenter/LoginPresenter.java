/*
 * Handles sign-in for the login screen against a Retrofit backend. Password login and
 * phone-plus-code login each post credentials asynchronously. On an envelope status of 200, the
 * returned login data is saved through LoginManager with the password blanked, and then
 * getUserInfo runs. getUserInfo saves the student profile, tells the view loginSuccess, and then
 * fetches the level lists for ways 1 and 2, which getLevelInfo caches under separate keys. Every
 * failure along this chain reaches the view through loginFailure, either with the server's message
 * or with fixed text. getCode reports only failure.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.cache.SaveCacheAsyncTask;
import com.raldadex.abc.entity.ApiError;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.LoginData;
import com.raldadex.abc.entity.UserInfo;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.GsonUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    private static final String TAG = "LoginPresenter";
    /**
     * Taken once from HttpClient in the constructor; each request method calls create() on it for
     * a LoginApi proxy rather than keeping one.
     */
    private Retrofit retrofit;

    public LoginPresenter(LoginActivity view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    /**
     * Posts the account code and password as form fields. On success, the code the user typed, not
     * a server value, is stored as the name, and the profile fetch follows.
     */
    public void login(String userCode, final String pwd) {
        retrofit.create(LoginApi.class)
                .login(userCode, pwd)
                .enqueue(new Callback<ApiResponse<LoginData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<LoginData>> call, Response<ApiResponse<LoginData>> response) {
                        // For a non-2xx HTTP status, the error body is parsed as ApiError and its
                        // msg is shown. When there is no body, the parse returns null, or msg is
                        // null, the generic server-error text is shown instead; for example, a 401
                        // whose body parses with a message shows that message.
                        if (!response.isSuccessful()) {
                            try {
                                ResponseBody body = response.errorBody();
                                if (body == null) {
                                    view.loginFailure("服务器异常");
                                    return;
                                }
                                // string() reads the whole error body in one go; an IOException
                                // while reading is caught below and also shows the generic
                                // server-error text.
                                ApiError error = GsonUtil.getObjectJson(body.string(), ApiError.class);
                                if (error != null) {
                                    String msg = "服务器异常";
                                    if (error.getMsg() != null) {
                                        msg = error.getMsg();
                                    }
                                    view.loginFailure(msg);
                                } else {
                                    view.loginFailure("服务器异常");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.loginFailure("服务器异常");
                            }
                            // Returning here keeps a failed response from reaching the
                            // success-body handling below.
                            return;
                        }
                        ApiResponse<LoginData> apiResponse = response.body();
                        // A 2xx response with no parsed body is treated as a server error.
                        if (apiResponse == null) {
                            view.loginFailure("服务器异常");
                            return;
                        }
                        // Success is decided by the envelope status, not the HTTP code: an HTTP
                        // 200 carrying status 500 shows the envelope's msg.
                        if (apiResponse.getStatus() == 200) {
                            LoginData loginData = apiResponse.getData();
                            loginData.setName(userCode);
                            // The object handed to LoginManager carries an empty password, so the
                            // typed password is not stored with it.
                            loginData.setPassword("");
                            LoginManager.saveLoginInfo(loginData);
                            // Login success is not reported here; getUserInfo reports it only
                            // after the profile is saved, and it is issued only after
                            // saveLoginInfo has run.
                            getUserInfo();
                        } else {
                            view.loginFailure(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<LoginData>> call, Throwable t) {
                        // Retrofit routes transport errors and body conversion exceptions here,
                        // and all of them show the network-retry text.
                        view.loginFailure("网络异常，请重试");
                    }
                });
    }

    /**
     * Same flow as login, but with a phone number and verification code; the phone number becomes
     * the stored name.
     */
    public void loginPhone(String phoneNum, String verificationCode) {
        retrofit.create(LoginApi.class)
                .loginPhone(phoneNum, verificationCode)
                .enqueue(new Callback<ApiResponse<LoginData>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<LoginData>> call, Response<ApiResponse<LoginData>> response) {
                        if (!response.isSuccessful()) {
                            try {
                                ResponseBody body = response.errorBody();
                                if (body == null) {
                                    view.loginFailure("服务器异常");
                                    return;
                                }
                                ApiError error = GsonUtil.getObjectJson(body.string(), ApiError.class);
                                if (error != null) {
                                    String msg = "服务器异常";
                                    if (error.getMsg() != null) {
                                        msg = error.getMsg();
                                    }
                                    view.loginFailure(msg);
                                } else {
                                    view.loginFailure("服务器异常");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                view.loginFailure("服务器异常");
                            }
                            return;
                        }
                        ApiResponse<LoginData> apiResponse = response.body();
                        if (apiResponse == null) {
                            view.loginFailure("服务器异常");
                            return;
                        }
                        if (apiResponse.getStatus() == 200) {
                            LoginData loginData = apiResponse.getData();
                            loginData.setName(phoneNum);
                            loginData.setPassword("");
                            LoginManager.saveLoginInfo(loginData);
                            getUserInfo();
                            // Both level lists are requested here straight away, alongside the
                            // profile fetch, and are requested again from getUserInfo's success
                            // path; each way caches to its own key.
                            getLevelInfo(1);
                            getLevelInfo(2);
                        } else {
                            view.loginFailure(apiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<LoginData>> call, Throwable t) {
                        view.loginFailure("网络异常，请重试");
                    }
                });
    }

    /**
     * Asks the server to send a verification code to phoneNum. Only failures reach the view; a 2xx
     * response with status 200 produces no callback at all.
     */
    public void getCode(String phoneNum) {
        retrofit.create(LoginApi.class)
                .getCode(phoneNum)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (!response.isSuccessful()) {
                            view.callGetCodeFailure();
                            return;
                        }
                        ApiResponse apiResponse = response.body();
                        // A non-200 envelope status also counts as failure, and the server's
                        // message is not passed on.
                        if (apiResponse.getStatus() != 200) {
                            view.callGetCodeFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        view.callGetCodeFailure();
                    }
                });
    }

    /**
     * Fetches the student profile. Reaching loginSuccess needs HTTP code 200, envelope status 200,
     * non-null data and a non-null level.
     */
    public void getUserInfo() {
        retrofit.create(LoginApi.class)
                .getUserInfo()
                .enqueue(new Callback<ApiResponse<UserInfo>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<UserInfo>> call, Response<ApiResponse<UserInfo>> response) {
                        int code = response.code();
                        // Only an HTTP code of exactly 200 is handled. Other 2xx codes such as 201
                        // fall to default along with error codes, and no error body is read.
                        switch (code) {
                            case 200:
                                ApiResponse<UserInfo> apiResponse = response.body();
                                if (apiResponse == null) {
                                    view.loginFailure("服务器异常");
                                    return;
                                }
                                if (apiResponse.getStatus() == 200) {
                                    UserInfo userInfo = apiResponse.getData();
                                    if (userInfo == null) {
                                        view.loginFailure("未获取到用户信息");
                                        return;
                                    }
                                    // A profile without a level is rejected before saving, so
                                    // every profile saved here has one.
                                    if (userInfo.getLevel() == null) {
                                        view.loginFailure("未获取到用户的等级信息");
                                        return;
                                    }
                                    LoginManager.saveUserInfo(userInfo);
                                    // The profile is saved before the view is told, and the level
                                    // fetches start only after that.
                                    view.loginSuccess();
                                    getLevelInfo(1);
                                    getLevelInfo(2);
                                } else {
                                    view.loginFailure(apiResponse.getMsg());
                                }
                                break;
                            default:
                                view.loginFailure("服务器异常");
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<UserInfo>> call, Throwable t) {
                        view.loginFailure("网络异常，请重试");
                    }
                });
    }

    /**
     * Fetches the level list for a way and hands it to SaveCacheAsyncTask: way 1 goes under
     * level_lean_data and any other value under level_data. Codes other than 200, empty lists and
     * failures are dropped without telling anyone.
     */
    public void getLevelInfo(final int way) {
        retrofit.create(LoginApi.class)
                .getLevelInfo(way)
                .enqueue(new Callback<ApiResponse<List<LevelInfo>>>() {

                    @Override
                    public void onResponse(Call<ApiResponse<List<LevelInfo>>> call, Response<ApiResponse<List<LevelInfo>>> response) {
                        int code = response.code();
                        switch (code) {
                            case 200:
                                ApiResponse<List<LevelInfo>> apiResponse = response.body();
                                List<LevelInfo> levelInfos = apiResponse.getData();
                                // Null or empty lists are skipped, so nothing is written for them.
                                if (levelInfos != null && levelInfos.size() > 0) {
                                    if (way == 1) {
                                        // The cast needs the deserialized list to implement
                                        // Serializable; if it does not, a ClassCastException is
                                        // thrown in this callback.
                                        new SaveCacheAsyncTask((Serializable) levelInfos, "level_lean_data")
                                                .execute();
                                    } else {
                                        new SaveCacheAsyncTask((Serializable) levelInfos, "level_data")
                                                .execute();
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<LevelInfo>>> call, Throwable t) {
                    }
                });
    }

    /**
     * Endpoints for the presenter. Every path starts with '/', so Retrofit resolves it from the
     * host root of the base URL and drops any path the base URL has. The three POST methods send
     * form-encoded fields.
     */
    public interface LoginApi {
        @FormUrlEncoded
        @POST("/api-neoabc-sso/neoabc/student/login")
        Call<ApiResponse<LoginData>> login(@Field("userCode") String userCode, @Field("pwd") String pwd);

        @FormUrlEncoded
        @POST("/api-neoabc-sso/neoabc/user/phone/login")
        Call<ApiResponse<LoginData>> loginPhone(@Field("phoneNum") String phoneNum, @Field("verificationCode") String verificationCode);

        @FormUrlEncoded
        @POST("/api-neoabc-sso/neoabc/user/verification")
        Call<ApiResponse> getCode(@Field("phoneNum") String phoneNum);

        @GET("/api-neoabc-sso/neoabc/student")
        Call<ApiResponse<UserInfo>> getUserInfo();

        /**
         * way travels as a query parameter; 1 and 2 are the only values this presenter sends.
         */
        @GET("/api-neoabc-content/neoabc/level/way")
        Call<ApiResponse<List<LevelInfo>>> getLevelInfo(@Query("way") int way);
    }
}
