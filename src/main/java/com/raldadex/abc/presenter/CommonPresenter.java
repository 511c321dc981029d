/*
 * Bundles several network and speech-scoring jobs behind one object, which screens drive through
 * listeners they install with setters. Retrofit calls fetch activity content, subtitle text parsed
 * into captions, and downloaded files, and report back through the matching listener or a toast.
 * Two oral-scoring paths exist. One uses a single lazily built evaluation object for live or
 * asset-based scoring and only logs the outcome. The other runs a native engine plus a recorder:
 * audio chunks feed the engine, and its final JSON reaches SpeakingListener. That native path
 * needs initConfig to have finished on the worker thread before startAIEngine, and destroyAIEngine
 * to undo both.
 */
package com.raldadex.abc.presenter;

import android.app.Activity;
import android.util.Log;

import com.chivox.AIEngine;
import com.chivox.AIEngineBean;
import com.chivox.AIEngineHelper;
import com.chivox.android.AIRecorder;
import com.google.gson.Gson;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.Caption;
import com.raldadex.abc.entity.CinemaData;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.tinker.util.SampleApplicationContext;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.SrtParserUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationServerType;
import com.tencent.taisdk.TAIOralEvaluationStorageMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class CommonPresenter {

    private static final String TAG = "CommonPresenter";

    /**
     * Each listener must be installed before the matching request completes, because the callbacks
     * call it directly.
     */
    private GetSrtTxtListener getSrtTxtListener;
    private DownLoadFileListener downLoadFileListener;
    private SpeakingListener speakingListener;

    // 腾讯
    private TAIOralEvaluation oral;

    // 单线程队列统一排队,保证顺序
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);

    /**
     * Shared API client used by the activity-content and subtitle requests; downloads use a
     * separate instance.
     */
    private Retrofit retrofit = HttpClient.getInstance();

    private DealNodeInfoListener dealNodeInfoListener;
    public void setDealNodeInfoListener(DealNodeInfoListener dealNodeInfoListener) {
        this.dealNodeInfoListener = dealNodeInfoListener;
    }

    public void setSpeakingListener(SpeakingListener speakingListener) {
        this.speakingListener = speakingListener;
    }
    public void setDownLoadFileListener(DownLoadFileListener downLoadFileListener) { this.downLoadFileListener = downLoadFileListener; }
    public void setGetSrtTxtListener(GetSrtTxtListener getSrtTxtListener) { this.getSrtTxtListener = getSrtTxtListener; }

    /**
     * Created only by initConfig on the worker thread and cleared by destroyAIEngine;
     * startAIEngine and playBack assume it exists.
     */
    private AIRecorder recorder = null;
    /**
     * Native engine handle; 0 means none, which lets initConfig create it once and lets
     * destroyAIEngine skip deletion.
     */
    private long engine = 0;

    /**
     * Inserted with the secret key into the engine configuration JSON built in initConfig.
     */
    private String appKey = "YOUR_CHIVOX_APP_KEY";
    private String secretKey = "YOUR_CHIVOX_SECRET_KEY";
    /**
     * Sent as app.userId in every scoring request built in onStarted.
     */
    private String userId = "tester";
    /**
     * Default reference sentence, replaced by each startAIEngine call before recording begins, so
     * onStarted scores against the latest text.
     */
    private String refText = "I want to know the present and past of Hong Kong.";
    /**
     * Set by startAIEngine; the recorder and engine callbacks use it to reach the UI thread and
     * pass it to aiengine_start, and destroyAIEngine sets it to null.
     */
    private Activity mActivity;

    /**
     * Bracket the wait between telling the engine to stop and receiving its final result, for the
     * logged latency.
     */
    private long waitStartTime, waitEndTime;

    /**
     * Any non-200 status or transport failure shows the slow-network toast, and a 200 whose body,
     * data or list is null or empty shows the no-data toast. Only a non-empty list reaches
     * dealNodeInfoListener, and its failure method is not called here.
     */
    public void getActivityInfoById(String activityId) {
        retrofit.create(CommonApi.class).getActivityInfoById(activityId).enqueue(new Callback<ApiResponse<CinemaData>>() {
            @Override
            public void onResponse(Call<ApiResponse<CinemaData>> call, Response<ApiResponse<CinemaData>> response) {
                if (response.code() != 200) {
                    ToastUtil.showShort("网络有点慢哦");
                    return;
                }
                ApiResponse<CinemaData> apiResponse = response.body();
                // Each level can be null, so the chain stops at the first missing part instead of
                // dereferencing it.
                CinemaData cinemaData = apiResponse == null ? null : apiResponse.getData();
                List<CinemaInfo> list = cinemaData == null ? null : cinemaData.getList();
                if (list != null && list.size() > 0) {
                    dealNodeInfoListener.callResultSuccess(list);
                    return;
                }
                ToastUtil.showShort("暂无数据哦");
            }

            @Override
            public void onFailure(Call<ApiResponse<CinemaData>> call, Throwable t) {
                ToastUtil.showShort("网络有点慢哦");
            }
        });
    }

    // 腾讯
    public void startAiRecord(final Activity context, int evaluationMode, String evaluationText) {
        // The evaluation object and its listener are built once. The listener captures the
        // Activity from this first call, so later calls with another Activity still post streamed
        // data to the first one.
        if (oral == null) {
            oral = new TAIOralEvaluation();
            final TAIOralEvaluationListener listener = new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(final TAIOralEvaluationData _data, final TAIOralEvaluationRet _ret, final TAIError _error) {
                    // Listener events are posted to the Activity's UI thread before they are
                    // turned into JSON and logged.
                    context.runOnUiThread(() -> {
                        if (_error.code!=0) LogUtil.i(TAG, "oralEvaluation: failure");
                        Gson gson = new Gson();
                        String errorStr = gson.toJson(_error);
                        String retStr = gson.toJson(_ret);
                        LogUtil.i(TAG, String.format("oralEvaluation:seq:%d, end:%d, error:%s, ret:%s",
                                _data.seqId, _data.bEnd?1:0, errorStr, retStr));
                    });
                }

                @Override
                public void onEndOfSpeech() {}

                @Override
                public void onVolumeChanged(int volume) {

                }
            };
            oral.setListener(listener);
        }

        // Acts as a toggle: a call while recording stops and evaluates, and any other call starts
        // a new session with the given mode and text.
        if (oral.isRecording()) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                    Gson gson = new Gson();
                    String errorStr = gson.toJson(error);
                    LogUtil.i(TAG, String.format("stopRecordAndEvaluation:%s", errorStr));
                }
            });
        } else {
            TAIOralEvaluationParam param = new TAIOralEvaluationParam();
            //必填，上下文
            param.context = context;

            //会话id
            param.sessionId = UUID.randomUUID().toString();

            //请到 https://console.cloud.tencent.com/aai 获取appId/secretId/secretKey
            param.appId = "YOUR_TENCENT_APP_ID";
            param.secretId = "YOUR_TENCENT_SECRET_ID";
            param.secretKey = "YOUR_TENCENT_SECRET_KEY";

            param.workMode = 2;

            param.evalMode = evaluationMode;

            // 超时重连次数
            param.retryTimes = 5;

            //传输超时
            param.timeout = 5;

            //存储音频
            param.storageMode = TAIOralEvaluationStorageMode.ENABLE;

            //音频文件类型
            param.fileType = 1;

            //评分系数
            param.scoreCoeff = Double.parseDouble("3.0");

            //语种: 英文
            param.serverType = TAIOralEvaluationServerType.ENGLISH;

            // The sentence the spoken audio is scored against.
            param.refText = evaluationText;

            // Only the start result is logged here; evaluation data streams to the listener's
            // onEvaluationData.
            oral.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError error) {
                    context.runOnUiThread(() -> {
                        if (error.code!=0) LogUtil.i(TAG, "oralEvaluation: failure");
                        Gson gson = new Gson();
                        String errorStr = gson.toJson(error);
                        LogUtil.i(TAG, String.format("startRecordAndEvaluation:%s", errorStr));
                    });
                }
            });
        }
    }

    /**
     * Scores a bundled audio asset instead of the microphone: the whole file goes to the evaluator
     * in one chunk marked as the last, and the outcome is only logged.
     */
    public void startAiLocalRecord(final Activity context, int evaluationMode, String evaluationText) {
        // Shares the same lazily created evaluation object as startAiRecord, so whichever method
        // runs first fixes the listener's Activity.
        if (oral == null) {
            oral = new TAIOralEvaluation();
            final TAIOralEvaluationListener listener = new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(final TAIOralEvaluationData _data, final TAIOralEvaluationRet _ret, final TAIError _error) {
                    context.runOnUiThread(() -> {
                        if (_error.code!=0) LogUtil.i(TAG, "oralEvaluation: failure");
                        Gson gson = new Gson();
                        String errorStr = gson.toJson(_error);
                        String retStr = gson.toJson(_ret);
                        Log.i(TAG, String.format("oralEvaluation:seq:%d, end:%d, error:%s, ret:%s",
                                _data.seqId, _data.bEnd?1:0, errorStr, retStr));
                    });
                }

                @Override
                public void onEndOfSpeech() {}

                @Override
                public void onVolumeChanged(int volume) {

                }
            };
            oral.setListener(listener);
        }

        TAIOralEvaluationParam param = new TAIOralEvaluationParam();
        //必填，上下文
        param.context = context;

        //会话id
        param.sessionId = UUID.randomUUID().toString();

        //请到 https://console.cloud.tencent.com/aai 获取appId/secretId/secretKey
        param.appId = "YOUR_TENCENT_APP_ID";
        param.secretId = "YOUR_TENCENT_SECRET_ID";
        param.secretKey = "YOUR_TENCENT_SECRET_KEY";

        param.workMode = 3;

        param.evalMode = evaluationMode;

        //不存储音频
        param.storageMode = TAIOralEvaluationStorageMode.DISABLE;

        //音频文件类型
        param.fileType = 1;

        //评分系数
        param.scoreCoeff = Double.parseDouble("3.0");

        //语种: 英文
        param.serverType = TAIOralEvaluationServerType.ENGLISH;

        param.refText = evaluationText;

        // Any exception while opening or reading the asset ends the method without starting an
        // evaluation or telling the caller.
        try{
            //从assets目录读取音频数据
            InputStream inputStream = context.getAssets().open("hello_guagua.mp3");
            // The buffer is sized from available() and filled by one read, so the asset goes out
            // as a single piece.
            byte[] audioData = new byte[inputStream.available()];
            inputStream.read(audioData);
            inputStream.close();

            final TAIOralEvaluationData data = new TAIOralEvaluationData();
            // Sequence 1 with bEnd set tells the evaluator that this single chunk is the entire
            // utterance.
            data.seqId = 1;
            data.bEnd = true;
            data.audio = audioData;

            oral.oralEvaluation(param, data, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError error) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            String errorStr = gson.toJson(error);
                            Log.i(TAG, String.format("oralEvaluation:%s", errorStr));
                        }
                    });
                }
            });
        }catch(Exception e) {}
    }

    /**
     * Stops and evaluates whatever recording is active; does nothing until one of the evaluation
     * methods has created the object.
     */
    public void stopAiRecord() {
        if (null!=oral)
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                    Gson gson = new Gson();
                    String errorStr = gson.toJson(error);
                    Log.i(TAG, String.format("stopRecordAndEvaluation:%s", errorStr));
                }
            });
    }

    /**
     * AI Engine初始化
     */
    public void initConfig() {
        // Engine and recorder creation run on the single worker thread, so this returns before
        // either exists, and a later startAIEngine needs this task to have finished.
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // The engine == 0 guard keeps the existing handle on repeated calls, while a call
                // after destroyAIEngine builds a fresh one.
                if (engine == 0) {
                    //生成授权文件相对路径
                    String provisionPath = AIEngineHelper.extractResourceOnce(SampleApplicationContext.application, "aiengine.provision", false);
                    LogUtil.i(TAG, "provisionPath:" + provisionPath);
                    // 设置配置参数
                    String aiengine_cfg = String.format("{ \"prof\":{\"enable\":1, \"output\":\"%s\"}, \"appKey\": \"%s\", \"secretKey\": \"%s\", \"provision\": \"%s\", \"cloud\": {\"server\": \"wss://cloud.chivox.com:443\"}}", AIEngineHelper.getFilesDir(SampleApplicationContext.context).getPath() + "/log.log", appKey, secretKey, provisionPath);
                    // 调用aiengine_new方法
                    engine = AIEngine.aiengine_new(aiengine_cfg, SampleApplicationContext.context);
                    LogUtil.i(TAG, "aiengine: " + engine);
                }
                if (recorder == null) {
                    recorder = new AIRecorder();
                    LogUtil.i(TAG, "airecorder: " + recorder);
                }
            }
        });
    }

    /**
     * 在工作线程执行
     */
    private void runOnWorkerThread(Runnable runnable) { workerThread.execute(runnable); }

    /**
     * 开始录音
     * @param evaluationText    评测文本
     * @param mActivity         Activity
     */
    public void startAIEngine(String evaluationText, Activity mActivity) {
        // Stored before recording starts, because onStarted reads refText and mActivity when the
        // recorder reports that it has started.
        this.refText = evaluationText;
        this.mActivity = mActivity;
        // Each session writes a new WAV file under files/record, named by the current time in
        // milliseconds, so sessions do not overwrite each other.
        String path = AIEngineHelper.getFilesDir(SampleApplicationContext.application).getPath() + "/record/" + System.currentTimeMillis() + ".wav";
        // Assumes initConfig has already created recorder; recorderCallback then drives the engine
        // from the recorder's events.
        recorder.start(path, recorderCallback);
    }

    /**
     * 停止录音
     */
    public void stopAIEngine() { if (recorder != null) recorder.stop(); }

    /**
     * 回听
     */
    public void playBack() { recorder.playback(); }

     /**
     * 删除AI Engine
     **/
    public void destroyAIEngine() {
        // Deletes the native handle once and resets it to 0, so a repeat call skips deletion and
        // initConfig can rebuild it.
        if (engine != 0) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
            LogUtil.i(TAG, "engine deleted: " + engine);
        }

        // Stops the recorder before releasing it; initConfig creates a new one next time.
        if (recorder != null) {
            recorder.stop();
            LogUtil.i(TAG, "recorder stop");
            recorder = null;
        }

        // 释放Activity资源
        mActivity = null;
    }

    /**
     * Bridges recorder events to the native engine: start opens a scoring session, each audio
     * chunk is fed in, and stop closes the input.
     */
    AIRecorder.Callback recorderCallback = new AIRecorder.Callback() {
        // 开始录音
        public void onStarted() {
            // The engine writes a NUL-terminated session token into this 64-byte buffer; the
            // request below scores refText for userId from 16 kHz, mono, 2-byte-sample audio.
            byte[] id = new byte[64];

            //构造参数
            String cfg = "{\"coreProvideType\": \"cloud\", \"app\": {\"userId\": \"" + userId + "\"}, \"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000,\"compress\":\"speex\"}, \"request\": {\"coreType\": \"en.sent.score\",\"res\": \"eng.snt.G4.A6.N1\", \"refText\":\"" + refText + "\", \"rank\": 100}}";

            // 启动引擎
            int ret = AIEngine.aiengine_start(engine, cfg, id, callback, mActivity);

            LogUtil.i(TAG, "engine start: " + ret);
            LogUtil.i(TAG, "engine param: " + cfg);
            // Prints the array reference, not its contents; the readable token is logged after
            // trimming.
            LogUtil.i(TAG, "id: " + id);

            // Finds the first zero byte so the token string ends there. For example, bytes
            // 'a','b','c',0 give i = 3 and the token "abc"; with no zero byte, i reaches 64 and
            // the whole buffer is used.
            int i = 0;
            for (; i < id.length; i++) {
                if (id[i] == 0) {
                    break;
                }
            }
            LogUtil.i(TAG, "token id: " + new String(id, 0, i));

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // 停止录音
        public void onStopped() {
            // Tells the engine that no more audio will come. The final JSON result arrives later
            // through callback.
            // A session that did not start has no result to wait for.
            if (AIEngine.aiengine_stop(engine) != 0) {
                speakingFailed();
            }
            // Timing starts even when the stop call failed, and is measured against waitEndTime in
            // the result callback.
            waitStartTime = System.currentTimeMillis();
            LogUtil.i(TAG, "engine stopped");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // 一直存入引擎,等待结果
        public void onData(byte[] data, int size) {
            // Called for every recorded chunk; size is how many bytes of data are valid.
            AIEngine.aiengine_feed(engine, data, size);
        }
    };

    /**
     * Receives native engine messages; only JSON messages are handled, and every call returns 0.
     */
    private AIEngine.aiengine_callback callback = new AIEngine.aiengine_callback() {
        public int run(byte[] id, int type, byte[] data, int size) {

            // 输出json格式的结果
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                LogUtil.i(TAG, "call back token id: " + new String(id));
                final String result = new String(data, 0, size).trim();
                try {
                    JSONObject o = new JSONObject(result);
                    // Messages that carry vad_status or volume are treated as interim; any other
                    // JSON is treated as the final score.
                    if (o.has("vad_status") || o.has("volume")) {
                        int vadStatus = o.optInt("vad_status");
                        o.optInt("volume");
                        // A vad_status of 2 stops the recorder through the worker-thread queue
                        // rather than inside this callback.
                        if (vadStatus == 2) {
                            // 在工作线程停止录音
                            runOnWorkerThread(new Runnable() {
                                @Override
                                public void run() {
                                    recorder.stop();
                                }
                            });
                        }
                    } else {
                        // The final result can arrive while the recorder is still running, so it
                        // is stopped first if needed.
                        if (recorder.isRunning()) {
                            recorder.stop();
                        }
                        // For example, a stop at 10,000 ms and a result at 10,850 ms log a wait of
                        // 850.
                        waitEndTime = System.currentTimeMillis();
                        LogUtil.i(TAG, "wait time for result: "+ (waitEndTime - waitStartTime));
                        // Parsing and delivery run on the UI thread so the listener can update
                        // views; mActivity must still be set.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新评分结果
                                AIEngineBean aiEngineBean = GsonUtil.getObjectJson(result, AIEngineBean.class);
                                LogUtil.i(TAG, result);
                                speakingListener.callSpeakingSuccess(aiEngineBean);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // JSON that cannot be parsed counts as a failed recording for the listener.
                    speakingFailed();
                }
            }

            // 返回0
            return 0;
        }
    };

    /** Tells the screen on its UI thread that this recording got no score. */
    private void speakingFailed() {
        mActivity.runOnUiThread(() -> speakingListener.callSpeakingFailure());
    }

    /**
     * 下载文件
     */
    public void downLoadFile(String filePath, String savePath) {
        // Uses the separate download client rather than the shared one.
        Retrofit retrofit = HttpClient.getDownInstance();
        // filePath replaces the base URL, and the save path goes out as a request header.
        retrofit.create(CommonApi.class).downLoadFile(filePath, savePath).enqueue(new Callback<File>() {
            @Override
            public void onResponse(Call<File> call, Response<File> response) {
                // Success needs a 200 status and a body File that exists on disk; a non-200
                // status, a missing file or a transport failure each report downFileFailure.
                if (response.code()!=200){
                    downLoadFileListener.downFileFailure();
                    return;
                }
                LogUtil.i(TAG,"大小："+response.body().length());
                File file = response.body();
                if (file.exists()){
                    downLoadFileListener.downFileSuccess(file);
                    return;
                }
                downLoadFileListener.downFileFailure();
            }
            @Override
            public void onFailure(Call<File> call, Throwable t) {
                downLoadFileListener.downFileFailure();
            }
        });
    }

    /**
     * 解析SRT字幕
     */
    public void getSRT(String SRTUrl) {
        // Fetches subtitle text from a full URL and parses it into captions. Only a non-empty list
        // reaches getSrtTxtListener; a non-200 status, an empty parse or a read error end without
        // calling it.
        retrofit.create(CommonApi.class).getSRT(SRTUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    return;
                }
                ResponseBody responseBody = response.body();
                try {
                    // string() reads the whole body at once, and an IOException here is only
                    // printed.
                    String s = responseBody.string();
                    if (s == null) {
                        return;
                    }
                    List<Caption> captions = SrtParserUtil.parseSrtToCaption(s);
                    if (captions == null || captions.size() <= 0) {
                        return;
                    }
                    getSrtTxtListener.getSrtSuccess(captions);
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

    /**
     * Receives the non-empty content list from getActivityInfoById.
     */
    public interface DealNodeInfoListener {
        void callResultSuccess(List<CinemaInfo> list);
        void callResultFailure();
    }

    /**
     * Receives the parsed final score from the native engine callback, or a failure when the stop
     * call or JSON parsing fails; both are called on the UI thread.
     */
    public interface SpeakingListener {
        void callSpeakingSuccess(AIEngineBean aiEngineBean);
        void callSpeakingFailure();
    }

    /**
     * Callbacks from downLoadFile; success carries a File that exists on disk.
     */
    public interface DownLoadFileListener {
        void downFileSuccess(File file);
        void downFileFailure();
    }

    /**
     * getSrtSuccess only ever receives non-empty caption lists from getSRT.
     */
    public interface GetSrtTxtListener {
        void getSrtSuccess(List<Caption> captionList);
        void getSrtFailure();
    }


    public interface CommonApi {

        // 获取活动内容
        @GET("/api-neoabc-study/neoabc/study/node/activity/content")
        Call<ApiResponse<CinemaData>> getActivityInfoById(@Query("activityId") String activityId);

        // 获取字幕内容
        @GET
        Call<ResponseBody> getSRT(@Url String SRTUrl);

        // 下载文件
        @GET
        Call<File> downLoadFile(@Url String urlFile, @Header("savePath2016050433191") String path);
    }
}
