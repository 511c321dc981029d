/*
 * Loads question papers for exams and activities, steps through the entrance test question by
 * question, saves exam and entrance-test results, and awards gold for an exam, reporting each
 * outcome to AssignmentActivity. Each network method builds the AssignmentApi service from
 * HttpClient's shared Retrofit and enqueues one call whose onResponse checks the HTTP code before
 * it reaches the view. getActivityInfoById can read a bundled raw JSON file instead of calling the
 * server. goldWithCourse only computes a gold amount, which a caller can pass on to
 * addGoldFromExam.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.EntranceTestQuestion;
import com.raldadex.abc.entity.EntranceTestResult;
import com.raldadex.abc.entity.EntranceTestResultHistory;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.ExamResult;
import com.raldadex.abc.entity.GoldInfo;
import com.raldadex.abc.entity.QuestionPaper;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AssignmentPresenter extends BasePresenter<AssignmentActivity> {

    private static final String TAG = "AssignmentPresenter";
    /**
     * Media type codes 0 to 3, public so other classes can use them.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    private Retrofit retrofit = HttpClient.getInstance();

    public AssignmentPresenter(AssignmentActivity view) {
        super(view);
    }


    public interface AssignmentApi {
        @GET("/api-neoabc-study/neoabc/study/node/exam")
        Call<ApiResponse<QuestionPaper>> getExamInfo(@Query("nodeId") String nodeId);

        @GET("/api-neoabc-study/neoabc/study/node/activity/content")
        Call<ApiResponse<QuestionPaper>> getActivityInfoById(@Query("activityId") String activityId);

        /**
         * sign goes to the server as an int form field and is also handed back to the view in
         * callExamSuccess.
         */
        @FormUrlEncoded
        @POST("/api-neoabc-study/exam/result")
        Call<ApiResponse<ExamResult>> saveExamResult(
                @Field("examinationId") String examinationId,
                @Field("nodeId") String nodeId,
                @Field("result") String result,
                @Field("activityId") String activityId,
                @Field("sign") int sign);

        /**
         * start takes only the test id; next also sends trueNum as a query parameter to get the
         * following question.
         */
        @GET("/api-neoabc-study/entrance/test/start")
        Call<ApiResponse<EntranceTestQuestion>> getEntranceTestStart(@Query("testId") String testId);

        @GET("/api-neoabc-study/entrance/test/next")
        Call<ApiResponse<EntranceTestQuestion>> getEntranceTestStartNext(@Query("testId") String testId, @Query("trueNum") int trueNum);

        @GET("/api-neoabc-study/entrance/test/result/page")
        Call<ApiResponse<EntranceTestResultHistory>> getEntranceTestResult(@Query("testId") String testId, @Query("page") String page, @Query("content") String content);

        @FormUrlEncoded
        @POST("/api-neoabc-study/entrance/test/result")
        Call<ApiResponse<EntranceTestResult>> saveEntranceTestResult(@Field("testId") String testId, @Field("content") String content);

        /**
         * Posted to the system service path rather than the study one; count carries the gold
         * amount.
         */
        @FormUrlEncoded
        @POST("/api-neoabc-system/gold/node/exam")
        Call<ApiResponse<GoldInfo>> addGoldFromExam(
                @Field("count") int count,
                @Field("levelId") String levelId,
                @Field("nodeId") String nodeId);
    }


    /**
     * Requests the first entrance-test question and handles the reply the same way
     * getEntranceTestStartNext does, both ending in callEntranceTestInfoSuccess.
     */
    public void getEntranceTestStart(String testId) {
        // A new service proxy is created from the shared Retrofit instance on every call.
        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<EntranceTestQuestion>> assignmentCall = assignmentApi.getEntranceTestStart(testId);
        assignmentCall.enqueue(new Callback<ApiResponse<EntranceTestQuestion>>() {
            @Override
            public void onResponse(Call<ApiResponse<EntranceTestQuestion>> call, Response<ApiResponse<EntranceTestQuestion>> response) {
                // The isFinishing check comes first, so a reply that arrives after the activity
                // has started closing touches no view methods.
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<EntranceTestQuestion> apiResponse = response.body();
                // A 200 with no body returns here without any view call.
                if (apiResponse == null) return;
                EntranceTestQuestion question = apiResponse.getData();
                if (question != null) {
                    view.callEntranceTestInfoSuccess(question);
                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<EntranceTestQuestion>> call, Throwable t) {
                if (view.isFinishing()) return;
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }

    /**
     * Fetches the question after the current one; trueNum is sent as a query parameter along with
     * the test id.
     */
    public void getEntranceTestStartNext(String testId, int trueNum) {
        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<EntranceTestQuestion>> assignmentCall = assignmentApi.getEntranceTestStartNext(testId, trueNum);
        assignmentCall.enqueue(new Callback<ApiResponse<EntranceTestQuestion>>() {
            @Override
            public void onResponse(Call<ApiResponse<EntranceTestQuestion>> call, Response<ApiResponse<EntranceTestQuestion>> response) {
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<EntranceTestQuestion> apiResponse = response.body();
                if (apiResponse == null) return;
                EntranceTestQuestion question = apiResponse.getData();
                if (question != null) {
                    view.callEntranceTestInfoSuccess(question);
                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<EntranceTestQuestion>> call, Throwable t) {
                if (view.isFinishing()) return;
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }


    /**
     * Loads the question paper for a course node and passes it to callQuestionListInfoSuccess, the
     * same view method that getActivityInfoById uses.
     */
    public void getExamInfo(String nodeId) {
        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<QuestionPaper>> assignmentCall = assignmentApi.getExamInfo(nodeId);
        assignmentCall.enqueue(new Callback<ApiResponse<QuestionPaper>>() {
            @Override
            public void onResponse(Call<ApiResponse<QuestionPaper>> call, Response<ApiResponse<QuestionPaper>> response) {
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }

                ApiResponse<QuestionPaper> apiResponse = response.body();
                QuestionPaper questionPaper=apiResponse.getData();
                if (questionPaper != null) {
                    view.callQuestionListInfoSuccess(questionPaper);
                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<QuestionPaper>> call, Throwable t) {
                if (view.isFinishing()) return;
                view.callNetWorkFailure();
                LogUtil.i(TAG, t.toString());
            }
        });
    }


    public void getActivityInfoById(String activityId) {

        // "test.json" loads the bundled raw question set instead of querying the server
        if (activityId.contentEquals("test.json")) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // R.raw.subjectall is read line by line; readLine drops the line breaks, and the
                // lines are joined with nothing between them before parsing.
                InputStream inputStream = view.getResources().openRawResource(R.raw.subjectall);
                BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while (true) {
                    line = bf.readLine();
                    if (line == null)
                        break;
                    stringBuilder.append(line);
                }
                bf.close();

                // Parsed as a top-level JSON array of QuestionType; the loop below drops null
                // entries, so an array of a, null and b yields a two-item list.
                QuestionType[] nodeDetails = GsonUtil.getArrayJson(stringBuilder.toString(), QuestionType[].class);

                QuestionPaper questionPaper = new QuestionPaper();
                // The paper's examinationId is set to the literal id test.json.
                questionPaper.setExaminationId(activityId);

                List<QuestionType> questionTypeList = new ArrayList<>();

                for (int i = 0; i < nodeDetails.length; i++) {
                    if (nodeDetails[i] != null) {
                        questionTypeList.add(nodeDetails[i]);
                    }
                }
                questionPaper.setData(questionTypeList);

                view.callQuestionListInfoSuccess(questionPaper);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returning here keeps the local path from also sending a network request.
            return;
        }

        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<QuestionPaper>> assignmentCall = assignmentApi.getActivityInfoById(activityId);
        assignmentCall.enqueue(new Callback<ApiResponse<QuestionPaper>>() {
            @Override
            public void onResponse(Call<ApiResponse<QuestionPaper>> call, Response<ApiResponse<QuestionPaper>> response) {
                // Any other id takes this network branch, which is handled like getExamInfo but
                // calls the activity content endpoint.
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }

                ApiResponse<QuestionPaper> apiResponse = response.body();
                QuestionPaper questionPaper=apiResponse.getData();
                if (questionPaper != null) {
                    view.callQuestionListInfoSuccess(questionPaper);
                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<QuestionPaper>> call, Throwable t) {
                if (view.isFinishing()) return;
                LogUtil.i(TAG, t.toString());
                view.callNetWorkFailure();

            }
        });
    }

    /**
     * energyMaxNum and energyConsumeNum are not sent to the server; the callback captures them and
     * passes them back to the view, together with sign, on success.
     */
    public void saveExamResult(String examinationId, String nodeId, String result, String activityId, int sign, int energyMaxNum, int energyConsumeNum) {

        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<ExamResult>> assignmentCall = assignmentApi.saveExamResult(examinationId, nodeId, result, activityId, sign);
        assignmentCall.enqueue(new Callback<ApiResponse<ExamResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ExamResult>> call, Response<ApiResponse<ExamResult>> response) {
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<ExamResult> apiResponse = response.body();
                if (apiResponse == null) return;

                // Success needs HTTP 200 and also status 200 inside ApiResponse; the view gets the
                // saved result's id rather than the whole ExamResult.
                if (apiResponse.getStatus() == 200) {
                    String results = apiResponse.getData().getId();
                    view.callExamSuccess(results, energyMaxNum, energyConsumeNum, sign);

                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ExamResult>> call, Throwable t) {
                view.callNetWorkFailure();
            }
        });
    }

    /**
     * Posts the entrance-test answers as the content field and passes the returned
     * EntranceTestResult to callEntranceTestSuccess when both the HTTP code and the ApiResponse
     * status are 200.
     */
    public void saveEntranceTestResult(String testId, String result) {

        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<EntranceTestResult>> assignmentCall = assignmentApi.saveEntranceTestResult(testId, result);
        assignmentCall.enqueue(new Callback<ApiResponse<EntranceTestResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<EntranceTestResult>> call, Response<ApiResponse<EntranceTestResult>> response) {
                if (view.isFinishing()) return;
                int code = response.code();
                if (code != 200) {
                    view.callNetWorkFailure();
                    return;
                }
                ApiResponse<EntranceTestResult> apiResponse = response.body();
                if (apiResponse == null) return;

                if (apiResponse.getStatus() == 200) {
                    EntranceTestResult results = apiResponse.getData();
                    view.callEntranceTestSuccess(results);

                } else {
                    view.callNetWorkFailure();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<EntranceTestResult>> call, Throwable t) {
                view.callNetWorkFailure();
            }
        });
    }


    /**
     * Only success reaches the view: a non-200 code, a null body, a non-200 status or onFailure
     * produce no view call.
     */
    public void addGoldFromExam(final int gold, String levelId, String nodeId) {
        AssignmentApi assignmentApi = retrofit.create(AssignmentApi.class);
        Call<ApiResponse<GoldInfo>> assignmentCall = assignmentApi.addGoldFromExam(gold, levelId, nodeId);

        assignmentCall.enqueue(new Callback<ApiResponse<GoldInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<GoldInfo>> call, Response<ApiResponse<GoldInfo>> response) {
                // The view receives the gold amount passed in, not a value read from GoldInfo.
                if (response.code() == 200 && !view.isFinishing()) {
                    ApiResponse<GoldInfo> apiResponse = response.body();
                    if (apiResponse == null) return;
                    if (apiResponse.getStatus() == 200) {
                        view.callAddGoldSuccess(gold);
                        // Also posts EventLocal with code 3 and no payload on the default
                        // EventBus, so subscribers elsewhere can react after the award.
                        EventBus.getDefault().post(new EventLocal(3, null));
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<GoldInfo>> call, Throwable t) {

            }
        });


    }


    /**
     * Adds three parts. The base is 1 to 5 from finishPercent (29 or less gives 1, 49 or less 2,
     * 69 or less 3, 89 or less 4, above 89 gives 5). The time bonus is 0 below 15, 1 below 30 and
     * 2 otherwise. Stage 0 adds 1 more. Example: finishPercent 75, time 20 and stage 0 give 4 + 1
     * + 1 = 6. Results range from 1 to 8.
     */
    public int goldWithCourse(int finishPercent, int time, int stage) {
        int gold = 1;
        if (finishPercent <= 29) {
            gold = 1;
        } else if (finishPercent <= 49) {
            gold = 2;
        } else if (finishPercent <= 69) {
            gold = 3;
        } else if (finishPercent <= 89) {
            gold = 4;
        } else {
            gold = 5;
        }
        if (time < 15) {
            // Adding 0 keeps the under-15 case written out; it does not change gold.
            gold += 0;
        } else if (time < 30) {
            gold += 1;
        } else {
            gold += 2;
        }

        gold += stage == 0 ? 1 : 0;

        return gold;
    }


}
