/*
 * Downloads a subtitle file from a caller-given URL and parses it into captions for the music
 * detail screen. Captions reach the view only when the HTTP code is 200, the activity is not
 * finishing, and parsing yields at least one caption. Every other outcome is dropped or only
 * logged, so the view is never told about failure.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.MusicDetailActivity;
import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SrtParserUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class MusicDetailPresenter extends BasePresenter<MusicDetailActivity>{

    private String TAG = "MusicDetailPresenter";
    private Retrofit retrofit;

    public MusicDetailPresenter(MusicDetailActivity view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    public void getSRT(String url) {
        retrofit.create(MusicDetailApi.class)
                .getSRT(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int code = response.code();
                        // Only HTTP code 200 is handled; any other code ends the callback without
                        // touching the view.
                        switch (code) {
                            case 200:
                                // Checked before reading the body, so a finishing activity never
                                // receives captions.
                                if (view.isFinishing()) {
                                    return;
                                }
                                ResponseBody body = response.body();
                                try {
                                    // string() loads the whole subtitle text into memory; despite
                                    // the variable name, it is passed straight to the SRT parser.
                                    String json = body.string();
                                    if (json != null) {
                                        List<Caption> captionList = SrtParserUtil.parseSrtToCaption(json);
                                        // A null or empty parse result gives no callback, so the
                                        // view hears only about success.
                                        if (captionList != null && captionList.size() > 0) {
                                            view.callSrtParserSuccess(captionList);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failures are only logged with the call's description; the view is not
                        // notified.
                        LogUtil.i(TAG, call.toString());

                    }
                });
    }

    public interface MusicDetailApi{
        @GET
        Call<ResponseBody> getSRT(@Url String url);
    }
}
