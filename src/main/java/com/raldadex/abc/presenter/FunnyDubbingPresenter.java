/*
 * Fetches subtitle text from a complete URL and turns it into captions for the funny-dubbing
 * fragment. getSRT enqueues the request. Its callback hands a non-empty caption list to the
 * fragment only while the fragment still has a live activity, and every other outcome ends without
 * notifying it.
 */
package com.raldadex.abc.presenter;

import androidx.fragment.app.FragmentActivity;

import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.fragment.FunZoneFunnyDubbingFragment;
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

/**
 * 趣配音页面～逻辑实现类
 */
public class FunnyDubbingPresenter extends BasePresenter<FunZoneFunnyDubbingFragment> {
    private Retrofit retrofit;
    private String TAG = "FunnyDubbingPresenter";

    public FunnyDubbingPresenter(FunZoneFunnyDubbingFragment view) {
        super(view);
        retrofit = HttpClient.getInstance();
    }

    /**
     * 解析SRT字幕
     */
    public void getSRT(String SRTUrl) {
        retrofit.create(FunnyDubbingApi.class).getSRT(SRTUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                FragmentActivity activity = view.getActivity();
                // getActivity() is null once the fragment is detached, so this check skips
                // delivery to a fragment with no live activity as well as any non-200 reply.
                if (response.code() != 200 || activity == null || activity.isFinishing()) {
                    return;
                }
                ResponseBody responseBody = response.body();
                try {
                    String s = responseBody.string();
                    if (s == null) {
                        return;
                    }
                    // A null or empty parse result returns without calling the view.
                    List<Caption> captions = SrtParserUtil.parseSrtToCaption(s);
                    if (captions == null || captions.size() <= 0) {
                        return;
                    }
                    view.callSrtParserSuccess(captions);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.i(TAG, call.toString());

            }
        });
    }

    public interface FunnyDubbingApi {

        // 获取字幕内容
        @GET
        Call<ResponseBody> getSRT(@Url String SRTUrl);

    }
}
