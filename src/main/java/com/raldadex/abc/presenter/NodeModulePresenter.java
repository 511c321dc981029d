/*
 * Moves a learner through the modules of one level node and pays out gold for finished work.
 * intoNodeActivityByCode stores the node's module list and position in static fields, then opens
 * the screen for the module's sign. Assignments open at once; other modules open after their data
 * is fetched. The updateGoldWith methods turn time, stars or speaking scores into a star count for
 * a GoldDialog. When the learner claims gold, addGoldFromCourse or addGoldFromMain posts it to the
 * server and calls the AddGoldListener, and isNext with intoNodeActivityByNext reuses the stored
 * list to chain into the following module.
 */
package com.raldadex.abc.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.activity.MusicDetailActivity;
import com.raldadex.abc.activity.SpeakingActivity;
import com.raldadex.abc.activity.StoryDetailActivity;
import com.raldadex.abc.activity.VideoDetailActivity;
import com.raldadex.abc.entity.ApiResponse;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.GoldInfo;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.NodeModule;
import com.raldadex.abc.entity.Story;
import com.raldadex.abc.net.HttpClient;
import com.raldadex.abc.utils.PermissionUtil;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.GoldDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 单节点各个模块控制的
 */

public class NodeModulePresenter {

    /**
     * The screen that starts every intent, shows every dialog and is closed with onBackPressed
     * after a reward.
     */
    private Activity mActivity;
    private Retrofit retrofit;
    /**
     * A single slot read by both add-gold callbacks when the server answers; each updateGoldWith
     * method replaces it when the learner claims gold, so the listener set last is the one called.
     */
    private AddGoldListener addGoldListener;
    //当期activity在集合中的位置
    private static int currentIndex;
    /**
     * currentIndex and these fields are static and shared by every presenter instance, so a
     * presenter created inside the next module's screen still sees the list and position stored by
     * the screen that opened it.
     */
    private static String currentActivityId;
    private static String currentNodeId;
    private static String currentLevelId;
    /**
     * Must be set by intoNodeActivityByCode before isNext, intoNodeActivityByNext or
     * addGoldFromCourse run, since each reads it directly.
     */
    private static List<NodeModule> currentModuleList;

    /**
     * Takes the shared Retrofit from HttpClient and keeps the activity for the presenter's
     * lifetime.
     */
    public NodeModulePresenter(Activity activity) {
        mActivity = activity;
        retrofit = HttpClient.getInstance();
    }

    /**
     * Advances the shared index by one when a later module exists and reports whether it did. With
     * three modules and currentIndex 1 it moves to 2 and returns true; at 2 it returns false and
     * leaves the index alone. Each call can move one step, so two calls in a row move two.
     */
    public boolean isNext(){
        if (currentIndex < currentModuleList.size() - 1){
            ++currentIndex;
            return true;
        }
        return false;
    }

    /**
     * Goes back through intoNodeActivityByCode with the stored level, node and list, so it opens
     * whichever module currentIndex points at after isNext has moved it.
     */
    public void intoNodeActivityByNext(){
        intoNodeActivityByCode(currentIndex,currentLevelId,currentNodeId,currentModuleList);
    }

    /**
     * index：自增的下标，即课程中的第几个
     * nodeId：闯关节点Id
     * levelId：闯关关卡中的Id
     * @param index
     * @param nodeId
     * @param receiveData
     */
    public void intoNodeActivityByCode(int index, String levelId, String nodeId, List<NodeModule> receiveData) {
        // Stored first so that isNext, intoNodeActivityByNext and addGoldFromCourse later act on
        // this module and list.
        currentIndex = index;
        currentNodeId = nodeId;
        currentLevelId = levelId;
        currentModuleList = receiveData;
        // receiveData must hold an entry at index; its sign picks the screen, and its id becomes
        // the activity id sent to the next screen and to the gold request.
        NodeModule nodeModule = receiveData.get(index);
        int code = nodeModule.getSign();
        currentActivityId = nodeModule.getId();
        // Signs 6 and 7 open AssignmentActivity as soon as permissions are granted, without
        // fetching the activity info; every other sign waits for that info.
        if (code == 6 || code == 7) {
            PermissionUtil.showAllPermissionDialog(mActivity, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    Intent intent = new Intent(mActivity, AssignmentActivity.class);
                    intent.putExtra("nodeId", nodeId);
                    intent.putExtra("activityId",currentActivityId);
                    intent.putExtra("from", 2);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            CommonPresenter presenter = new CommonPresenter();
            presenter.getActivityInfoById(currentActivityId);
            presenter.setDealNodeInfoListener(new CommonPresenter.DealNodeInfoListener() {
                @Override
                public void callResultSuccess(final List<CinemaInfo> cinemaInfoList) {
                    // The activity info arrives asynchronously, so nothing opens once the activity
                    // is destroyed. A reward closes its screen before the next module's info
                    // arrives, so a screen that is only finishing still opens it.
                    if (mActivity.isDestroyed()) return;
                    // Only the first entry's fields are read here, so the list is expected to hold
                    // at least one item; the whole list still goes to the video, music and
                    // speaking screens with position 0.
                    CinemaInfo cinemaInfo = cinemaInfoList.get(0);
                    // Signs 1 to 5 each open one screen; any other sign matches no case and
                    // nothing opens.
                    switch (code) {
                        case 1:
                            Intent intent = new Intent(mActivity, VideoDetailActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", 0);
                            bundle1.putInt("from", 2);
                            bundle1.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                            intent.putExtras(bundle1);
                            mActivity.startActivity(intent);
                            break;
                        case 2:
                            List<Story> storyList = cinemaInfo.getOptions();
                            String label = cinemaInfo.getLabel();
                            Intent intent1 = new Intent(mActivity, StoryDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("from", 2);
                            bundle.putString("label", label);
                            bundle.putSerializable("options", (Serializable) storyList);
                            intent1.putExtras(bundle);
                            mActivity.startActivity(intent1);
                            break;
                        case 3:
                            // Sign 3 branches again on the entry's own sign: 1 opens the music
                            // screen, 2 opens the video screen, and any other value opens nothing.
                            switch (cinemaInfo.getSign()) {
                                case 1:
                                    Intent intent3 = new Intent(mActivity, MusicDetailActivity.class);
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putInt("position", 0);
                                    bundle3.putInt("from", 2);
                                    bundle3.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                                    intent3.putExtras(bundle3);
                                    mActivity.startActivity(intent3);
                                    break;
                                case 2:
                                    Intent intent4 = new Intent(mActivity, VideoDetailActivity.class);
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putInt("position", 0);
                                    bundle4.putInt("from", 2);
                                    bundle4.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                                    intent4.putExtras(bundle4);
                                    mActivity.startActivity(intent4);
                                    break;
                            }
                            break;
                        // Signs 4 and 5 both open SpeakingActivity after the permission dialog and
                        // differ only in speakType, 1 or 2.
                        case 4:
                            PermissionUtil.showAllPermissionDialog(mActivity, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onPermissionSuccess() {
                                    Intent intent5 = new Intent(mActivity, SpeakingActivity.class);
                                    Bundle bundle5 = new Bundle();
                                    bundle5.putInt("speakType", 1);
                                    bundle5.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                                    bundle5.putInt("from", 2);
                                    intent5.putExtras(bundle5);
                                    mActivity.startActivity(intent5);
                                }
                            });
                            break;
                        case 5:
                            PermissionUtil.showAllPermissionDialog(mActivity, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onPermissionSuccess() {
                                    Intent intent6 = new Intent(mActivity, SpeakingActivity.class);
                                    Bundle bundle6 = new Bundle();
                                    bundle6.putInt("speakType", 2);
                                    bundle6.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                                    bundle6.putInt("from", 2);
                                    intent6.putExtras(bundle6);
                                    mActivity.startActivity(intent6);
                                }
                            });
                            break;
                    }
                }

                @Override
                public void callResultFailure() {

                }
            });
        }
    }

    /**
     * 系统奖励，toolbar，首页   系统//     4
     *
     * @param activityStartTime
     * @param lastModule        上一次的模块
     */
    public void updateGoldWithMain(long activityStartTime, final int lastModule) {
        // Elapsed time since activityStartTime is taken in whole seconds and mapped to stars.
        // Under 300 closes the screen without a dialog, under 600 gives 3, under 1200 gives 4, and
        // anything longer gives 5. Example: a start 700000 ms ago gives 700 seconds, so 4 stars.
        final GoldDialog goldDialog = new GoldDialog(mActivity);
        final long activityRunTime = System.currentTimeMillis() - activityStartTime;
        final long studyTime = activityRunTime / 1000;
        int star;
        if (studyTime < 300) {
            //小于5分钟不给金币
            mActivity.onBackPressed();
            return;
        } else if (studyTime < 600) {
            star = 3;
        } else if (studyTime < 1200) {
            star = 4;
        } else {
            star = 5;
        }
        goldDialog.showStar(star);
        goldDialog.setGoldOnclickListener(new GoldDialog.GoldOnclickListener() {
            @Override
            public void continueStudy(int star, int addGold) {
                // A claim of zero or less sends nothing to the server and just closes the dialog
                // and the screen.
                if (addGold <= 0) {
                    //关闭弹窗
                    goldDialog.dismiss();
                    mActivity.onBackPressed();
                    return;
                }
                // lastModule is sent as the sign and studyTime, in seconds, as the time.
                addGoldFromMain(addGold, lastModule, studyTime);
                // The listener is stored after the request is enqueued; the response callback
                // reads addGoldListener only when the answer arrives, and this listener then
                // closes the dialog and the screen.
                setAddGoldListener(new AddGoldListener() {
                    @Override
                    public void callAddSuccess(int star) {
                        //关闭弹窗
                        goldDialog.dismiss();
                        mActivity.onBackPressed();
                    }

                    @Override
                    public void callAddFailure() {

                    }
                });
            }

            @Override
            public void shareStudy(int star) {
            }
        });
    }

    /**
     * 课程视频   1
     *
     * @param strTime      提交时间
     * @param totalTimeStr 总时间
     */
    public void updateGoldWithCourseMedia(long strTime, long totalTimeStr) {
        final GoldDialog goldDialog = new GoldDialog(mActivity);
        goldDialog.setGoldOnclickListener(new GoldDialog.GoldOnclickListener() {
            @Override
            public void continueStudy(int position, int addGold) {
                // With no gold to claim, the next module is opened first if one exists, and then
                // this screen closes, so the learner moves on without a server call.
                if (addGold <= 0) {
                    if (isNext()){
                        intoNodeActivityByNext();
                    }
                    //关闭弹窗
                    goldDialog.dismiss();
                    mActivity.onBackPressed();
                    return;
                }
                // Passing true lets a successful claim also chain into the next module from
                // addGoldFromCourse.
                addGoldFromCourse(addGold, true);
                setAddGoldListener(new AddGoldListener() {
                    @Override
                    public void callAddSuccess(int gold) {
                        //关闭弹窗
                        goldDialog.dismiss();
                        mActivity.onBackPressed();
                    }

                    @Override
                    public void callAddFailure() {

                    }
                });
            }

            @Override
            public void shareStudy(int position) {

            }
        });
        if (goldDialog.isShowing()) {
            return;
        }
        // When strTime is below totalTimeStr, only a tip is shown and no star dialog. Otherwise
        // each full 120000 of totalTimeStr adds a star, up to 5. Example: 250000 is not under
        // 240000 but is under 360000, so it gives 3.
        if (strTime < totalTimeStr) {
            goldDialog.showTip();
        } else {
            int star;
            if (totalTimeStr < 120000) {
                star = 1;
            } else if (totalTimeStr < 2 * 120000) {
                star = 2;
            } else if (totalTimeStr < 3 * 120000) {
                star = 3;
            } else if (totalTimeStr < 4 * 120000) {
                star = 4;
            } else {
                star = 5;
            }
            goldDialog.showStar(star);
        }
    }

    /**
     * 课程故事   2
     *
     * @param totalStar
     */
    public void updateGoldWithCourseStory(int totalStar) {
        final GoldDialog goldDialog = new GoldDialog(mActivity);
        goldDialog.setGoldOnclickListener(new GoldDialog.GoldOnclickListener() {
            @Override
            public void continueStudy(int position, int addGold) {
                if (addGold <= 0) {
                    if (isNext()){
                        intoNodeActivityByNext();
                    }
                    //关闭弹窗
                    goldDialog.dismiss();
                    mActivity.onBackPressed();
                    return;
                }
                addGoldFromCourse(addGold, true);
                setAddGoldListener(new AddGoldListener() {
                    @Override
                    public void callAddSuccess(int starCount) {
                        //关闭弹窗
                        goldDialog.dismiss();
                        mActivity.onBackPressed();
                    }

                    @Override
                    public void callAddFailure() {

                    }
                });
            }

            @Override
            public void shareStudy(int position) {
            }
        });
        // totalStar maps to 1 to 5 stars in bands of ten with inclusive upper bounds: 10 gives 1,
        // 11 gives 2, 25 gives 3, and anything over 40 gives 5.
        int star;
        if (totalStar <= 10) {
            star = 1;
        } else if (totalStar <= 20) {
            star = 2;
        } else if (totalStar <= 30) {
            star = 3;
        } else if (totalStar <= 40) {
            star = 4;
        } else {
            star = 5;
        }
        goldDialog.showStar(star);
    }

    /**
     * 课程口语  3
     *
     * @param grade   结果
     * @param minTime 当前
     */
    public void updateGoldWithCourseSpeak(HashMap<Integer, Double> grade, int minTime) {
        final GoldDialog goldDialog = new GoldDialog(mActivity);
        goldDialog.setGoldOnclickListener(new GoldDialog.GoldOnclickListener() {
            @Override
            public void continueStudy(int record, int addGold) {
                if (addGold <= 0) {
                    if (isNext()){
                        intoNodeActivityByNext();
                    }
                    //关闭弹窗
                    goldDialog.dismiss();
                    mActivity.onBackPressed();
                    return;
                }
                addGoldFromCourse(addGold, true);
                setAddGoldListener(new AddGoldListener() {
                    @Override
                    public void callAddSuccess(int star) {
                        //关闭弹窗
                        goldDialog.dismiss();
                        mActivity.onBackPressed();
                    }

                    @Override
                    public void callAddFailure() {

                    }
                });
            }

            @Override
            public void shareStudy(int star) {

            }
        });
        if (goldDialog.isShowing()) {
            return;
        }

        // Fewer scored entries than minTime shows a tip instead of stars, and no average is
        // computed.
        if (grade.size() < minTime) {
            goldDialog.showTip();
            return;
        }
        int star;
        // The map's values are averaged: scores 80 and 95 give 87.5, which is at most 89, so 4
        // stars. The bounds are whole numbers compared inclusively, so an average of 29.5 falls
        // past 29 and gets 2.
        double gradeAll = 0;
        for (double value : grade.values()) {
            gradeAll += value;
        }
        double averageGrade = gradeAll / grade.size();
        if (averageGrade <= 29) {
            star = 1;
        } else if (averageGrade <= 49) {
            star = 2;
        } else if (averageGrade <= 69) {
            star = 3;
        } else if (averageGrade <= 89) {
            star = 4;
        } else {
            star = 5;
        }
        goldDialog.showStar(star);
    }

    /**
     * 课程获得金币
     * <p>
     * isNext   作业 为true非作业为 false，消费和购买金币
     *
     * @param addGold
     */
    public void addGoldFromCourse(int addGold, final Boolean isNext) {
        // The type is the sign of the module at currentIndex, so the type and the stored activity,
        // level and node ids all describe the current module when the request is built.
        int type = currentModuleList.get(currentIndex).getSign();
        retrofit.create(NodeModuleApi.class).addGoldFromCourse(currentActivityId, addGold, currentLevelId, currentNodeId, type).enqueue(new Callback<ApiResponse<GoldInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<GoldInfo>> call, Response<ApiResponse<GoldInfo>> response) {
                if (response.code() == 200) {
                    // Nothing happens unless the HTTP code is 200, the activity is not finishing,
                    // the body is present and its own status is 200.
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    ApiResponse<GoldInfo> body = response.body();
                    if (body == null) return;
                    if (body.getStatus() == 200) {
                        //部分获取当前节点的数据
                        EventBus.getDefault().post(new EventLocal(1, new String[]{String.valueOf(currentIndex)}));

                        addGoldListener.callAddSuccess(addGold);
                        //更新 UI
                        EventBus.getDefault().post(new EventLocal(3, null));
                        // isNext() runs first and advances currentIndex whenever a later module
                        // exists; the flag then decides whether that module is opened.
                        if (isNext() && isNext){
                            intoNodeActivityByNext();
                        }
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GoldInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * 系统奖励  4
     *
     * @param addGold
     * @param type
     * @param nodeTime
     */
    public void addGoldFromMain(int addGold, int type, long nodeTime) {
        // Unlike addGoldFromCourse, the level id comes from the value stored under "levelId" in
        // SharedManager rather than from the static fields, so no module list needs to have been
        // set.
        final String levelId = (String) SharedManager.getInstance().get("levelId", "");

        retrofit.create(NodeModuleApi.class).addGoldFromMain(addGold, levelId, type, nodeTime).enqueue(new Callback<ApiResponse<GoldInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<GoldInfo>> call, Response<ApiResponse<GoldInfo>> response) {
                // The same gates apply as in addGoldFromCourse, but success only notifies the
                // listener and posts the UI refresh event; no next module is opened.
                if (response.code() == 200) {
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    ApiResponse<GoldInfo> body = response.body();
                    if (body == null) return;
                    if (body.getStatus() == 200) {
                        addGoldListener.callAddSuccess(addGold);
                        //更新 UI
                        EventBus.getDefault().post(new EventLocal(3, null));
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GoldInfo>> call, Throwable t) {
            }
        });

    }

    /**
     * 离开动效，共用方法
     */
    public void exitCurrentNode() {
        // Plays a sound and asks for confirmation; the screen closes only if the learner confirms.
        MusicHelper.playNoGold();
        final CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setTipContent(mActivity.getResources().getString(R.string.confirm_exit_tip));
        commonDialog.show();
        commonDialog.setConfirmListener(() -> mActivity.onBackPressed());
    }

    /**
     * 按临时保存的 levelInfo 重新请求节点信息
     */
    public void updateLearningNodeStatus(String moduleId){
        // Takes the level info kept by LoginManager and asks a new GamePresenter to fetch that
        // level's node info again.
        LevelInfo levelInfo = LoginManager.getTempLevelInfo();
        String id = levelInfo.getId();
        String userLevel = levelInfo.getUserLevel();
        int sort = levelInfo.getSort();
        new GamePresenter().getNodeInfo(id,userLevel,sort);
    }

    /**
     * Called from the add-gold responses; callAddSuccess receives the gold amount that was
     * claimed, whatever its parameter is named.
     */
    public interface AddGoldListener {
        void callAddSuccess(int star);
        void callAddFailure();
    }

    public void setAddGoldListener(AddGoldListener addGoldListener) {
        this.addGoldListener = addGoldListener;
    }

    /**
     * Retrofit declarations of the two form-encoded POSTs; each Field name is the form key the
     * server receives.
     */
    public interface NodeModuleApi {
        @FormUrlEncoded
        @POST("/api-neoabc-system/gold/node/course")
        Call<ApiResponse<GoldInfo>> addGoldFromCourse(@Field("activityId") String activityId, @Field("count") int count, @Field("levelId") String levelId, @Field("nodeId") String nodeId, @Field("sign") int sign);

        @FormUrlEncoded
        @POST("/api-neoabc-system/gold/system/module")
        Call<ApiResponse<GoldInfo>> addGoldFromMain(@Field("count") int count, @Field("levelId") String levelId, @Field("sign") int sign, @Field("time") long nodeTime);
    }


}
