/*
 * Bridges the Cocos2d-x scene and the app's Android screens. Requests arrive as Router JSON in the
 * static dealEventFromGame, which opens activities, plays sounds, starts GamePresenter loads or
 * returns JSON data. Pushes the other way go out as serialised Routers through
 * NDKProvider.dealEventFromNative. Static state (mContext, nodeMessageList, isUpdateGold, the
 * presenter) is shared between the static entry points and the live activity, so onCreate must
 * have run before routing can open screens. Dialogs for locked, completed and message nodes are
 * not shown directly; callers post a code to a static Handler that builds them.
 */
package com.raldadex.abc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.raldadex.abc.R;
import com.raldadex.abc.entity.EventLocal;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.NodeMessage;
import com.raldadex.abc.entity.Router;
import com.raldadex.abc.entity.UserInfo;
import com.raldadex.abc.presenter.GamePresenter;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.OssServicePresenter;
import com.raldadex.abc.utils.AppManagerUtil;
import com.raldadex.abc.utils.ClickUtil;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.GsonUtil;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.NDKProvider;
import com.raldadex.abc.utils.PermissionUtil;
import com.raldadex.abc.utils.SharedManager;
import com.raldadex.abc.view.CommonDialog;
import com.raldadex.abc.view.NodeMessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity {

    private final static String TAG = "GameActivity";

    /**
     * Message codes for the static handler; each one selects which dialog handleMessage builds.
     */
    public static final int TAG_IS_LOCK = 0;
    public static final int TAG_IS_MESSAGE = 1;
    public static final int TAG_IS_COMPLETE = 2;
    /**
     * Static so dealEventFromGame and the EventBus callback share one presenter without needing an
     * activity reference.
     */
    private static GamePresenter gamePresenter = new GamePresenter();
    /**
     * Set in onCreate and used by dealEventFromGame to start activities; it stays null until
     * onCreate runs, so any routing that starts a screen needs onCreate first.
     */
    private static Context mContext;

    /**
     * Latest notification list. callNotifyMessage replaces it, the message dialog displays it, and
     * TYPE_USER_INFO reads it to set the message flag; onCreate starts it empty.
     */
    private static List<NodeMessage> nodeMessageList;
    /**
     * One-shot flag: an EventLocal of type 3 sets it, and the next TYPE_USER_INFO request
     * refetches the user's gold and clears it.
     */
    public static boolean isUpdateGold = false;

    /**
     * Static callers only post a code, and the dialog is then built on the handler's thread. Each
     * message creates a fresh dialog; codes other than the three constants show nothing.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_IS_LOCK:
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setType(1);
                    dialog.setTipContent(getContext().getResources().getString(R.string.unlock_new_node));
                    dialog.show();
                    MusicHelper.playUnlockNodeEffect();
                    dialog.setConfirmListener(() -> dialog.dismiss());
                    break;
                case TAG_IS_MESSAGE:
                    MusicHelper.playNewWork();
                    NodeMessageDialog messageDialog = new NodeMessageDialog(getContext());
                    messageDialog.show();
                    // The list is read when the message is handled, not when it was posted, so it
                    // shows whatever callNotifyMessage stored last.
                    messageDialog.notifyData(nodeMessageList);
                    break;
                case TAG_IS_COMPLETE:
                    CommonDialog completeDialog = new CommonDialog(getContext());
                    completeDialog.setType(1);
                    completeDialog.setTipContent(getContext().getResources().getString(R.string.lock_complete_node));
                    completeDialog.show();
                    MusicHelper.playUnlockNodeEffect();
                    completeDialog.setConfirmListener(() -> completeDialog.dismiss());
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Time of the last back press that was acted on; starting at 0 lets the first press pass the
     * one-second debounce.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        // Undone in onDestroy; while registered, eventBus below receives EventLocal posts.
        EventBus.getDefault().register(this);
        mContext = getContext();
        // The first event sent is a TYPE_LOGIN_OUT Router, sent before LoginManager loads login
        // info.
        NDKProvider provider = new NDKProvider();
        Router router = new Router();
        router.setType(Router.TYPE_LOGIN_OUT);
        provider.dealEventFromNative(GsonUtil.parseJson(router));
        MusicHelper.playBackgroundMusic("media/music/Theme.mp3", true);
        LoginManager.initLoginInfo();
        nodeMessageList = new ArrayList<>();
    }

    /**
     * Stores the list for the handler, then tells the game whether to flag messages. Example:
     * three messages store the list, post TAG_IS_MESSAGE and send {"message":"1"}; an empty list
     * sends "0" and queues no dialog. The list must be non-null because its size is read first.
     */
    public static void callNotifyMessage(List<NodeMessage> nodeMessages) {
        LogUtil.i(TAG, "message:" + nodeMessages.size());
        nodeMessageList = nodeMessages;
        NDKProvider provider = new NDKProvider();
        Router router = new Router();
        router.setType(Router.TYPE_MESSAGE_MAIN);
        Map<String, String> map = new HashMap<>();
        if (nodeMessages.size() <= 0) {
            map.put("message", "0");
        } else {
            map.put("message", "1");
            handler.sendEmptyMessage(TAG_IS_MESSAGE);
        }
        router.setData(map);
        provider.dealEventFromNative(GsonUtil.parseJson(router));
    }

    public void againUpdate() {
        gamePresenter.againUpdateApp();
    }

    /**
     * Updates the cached UserInfo first, so later TYPE_USER_INFO replies carry the same gold. It
     * then pushes the count as a string under "goldCount" with TYPE_UPDATE_MAIN_DATA.
     */
    public static void updateMainViewGold(int goldCount) {
        LoginManager.getUserInfo().setGoldCount(goldCount);
        NDKProvider provider = new NDKProvider();
        Router router = new Router();
        router.setType(Router.TYPE_UPDATE_MAIN_DATA);
        Map<String, String> map = new HashMap<>();
        map.put("goldCount", String.valueOf(goldCount));
        router.setData(map);
        provider.dealEventFromNative(GsonUtil.parseJson(router));
        LogUtil.i(TAG, "updateMainViewGold:" + goldCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music follows the activity: it resumes here and pauses in onPause.
        MusicHelper.resumeBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicHelper.pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the registrations made in onCreate, so EventBus stops delivering to this
        // instance and the app manager drops it.
        EventBus.getDefault().unregister(this);
        AppManagerUtil.getAppManager().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also forwards the result to the PermissionUtil singleton, which receives results for
        // requests made through it, such as the one in TYPE_LESSON_UP.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Parses a Router JSON and acts on its type. Every type returns "" except TYPE_LOGIN_STATE and
     * TYPE_USER_INFO, which return JSON objects; unknown types do nothing. Types that read data
     * need the map and the keys they use to be present.
     */
    public static String dealEventFromGame(String info) {
        String result = "";
        Router router = GsonUtil.getObjectJson(info, Router.class);
        int type = router.getType();
        Map<String, String> data = router.getData();
        LogUtil.i(TAG, "info：" + info);
        Intent intent;
        switch (type) {
            case Router.TYPE_PICK_NAME:
                intent = new Intent(mContext, RolePickNameActivity.class);
                intent.putExtra("name", data.get("name"));
                mContext.startActivity(intent);
                break;
            case Router.TYPE_PICK_BIRTHDAY:
                intent = new Intent(mContext, RolePickBirthdayActivity.class);
                intent.putExtra("name", data.get("birthday"));
                mContext.startActivity(intent);
                break;
            // All four types open CinemaActivity. The router type is passed as the "type" extra to
            // tell them apart, and it also picks the entrance sound.
            case Router.TYPE_BOOK_STORE:
            case Router.TYPE_MUSIC_HALL:
            case Router.TYPE_CINEMA:
            case Router.TYPE_PODIUM:// Video List
                MusicHelper.playMainEffect(type);
                intent = new Intent();
                intent.setClass(mContext, CinemaActivity.class);
                intent.putExtra("type", type);
                mContext.startActivity(intent);
                break;
            case Router.TYPE_LESSON_UP:
                MusicHelper.playButtonEffect();
                String nodeSign = data.get("nodeSign");
                String nodeTitle = data.get("nodeTitle");
                String position = data.get("position");
                // status must be a decimal integer; a missing or non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                int status = Integer.parseInt(data.get("status"));
                // The bit tests are ordered, so bit 2 wins over bit 8. Example: status 10 (8|2)
                // shows the lock dialog. Either dialog ends the case without opening a lesson.
                if ((status & 2) == 2) {
                    handler.sendEmptyMessage(TAG_IS_LOCK);
                    break;
                }
                if ((status & 8) == 8) {
                    handler.sendEmptyMessage(TAG_IS_COMPLETE);
                    break;
                }
                // nodeSign picks the screen: "1" opens AssignmentActivity only after the
                // permission dialog succeeds, and "2" opens LessonUpActivity directly. Any other
                // value opens nothing, and nodeSign must be present because equals is called on
                // it.
                if (nodeSign.equals("1")) {
                    String nodeId = data.get("nodeId");
                    // The cast requires mContext to be an Activity; nodeId and position are
                    // captured for the success callback.
                    PermissionUtil.showAllPermissionDialog((Activity) mContext, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onPermissionSuccess() {
                            Intent intent = new Intent(mContext, AssignmentActivity.class);
                            intent.putExtra("nodeId", nodeId);
                            intent.putExtra("position", position);
                            intent.putExtra("from", 1);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (nodeSign.equals("2")) {
                    String nodeId = data.get("nodeId");
                    Intent lessonUpIntent = new Intent(mContext, LessonUpActivity.class);
                    lessonUpIntent.putExtra("nodeId", nodeId);
                    lessonUpIntent.putExtra("nodeTitle", nodeTitle);
                    lessonUpIntent.putExtra("position", position);
                    mContext.startActivity(lessonUpIntent);
                }
                break;
            case Router.TYPE_LESSON_CHANGE_UP:
                MusicHelper.playButtonEffect();
                intent = new Intent();
                intent.setClass(mContext, ChangeLessonUpActivity.class);
                mContext.startActivity(intent);
                break;
            case Router.TYPE_LESSON_CHANGE_LEVEL:
                MusicHelper.playButtonEffect();
                intent = new Intent();
                intent.setClass(mContext, ChangeLessonLevelActivity.class);
                mContext.startActivity(intent);
                break;
            case Router.TYPE_MAIN_SETTING:// Setting
                MusicHelper.playButtonEffect();
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case Router.TYPE_LOGIN_STATE:
                // Returns the stored login flag and credentials, defaulting to false, "" and "". A
                // JSONException is only printed, so the reply may lack later keys.
                JSONObject obj = new JSONObject();
                try {
                    Boolean isLogin = (Boolean) SharedManager.getInstance().get("isLogin", false);
                    String username = (String) SharedManager.getInstance().get("username", "");
                    String password = (String) SharedManager.getInstance().get("password", "");
                    obj.put("isLogin", isLogin);
                    obj.put("username", username);
                    obj.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = obj.toString();
                break;
            case Router.TYPE_USER_INFO:// Main View
                // Entering the main view also switches music, refreshes notifications and checks
                // for an app update. It refetches gold only when isUpdateGold is set, and fetches
                // OSS config only while ClickUtil.isGetOss() is false.
                MusicHelper.playButtonEffect();
                MusicHelper.playBackgroundMusic("media/music/Map.mp3", true);
                gamePresenter.getNotifyMessage();
                gamePresenter.checkUpdateApp(getContext(), DeviceUtil.getVersionName(), 1);

                if (isUpdateGold) {
                    gamePresenter.getUserGoldInfo();
                    isUpdateGold = false;
                }

                if (!ClickUtil.isGetOss()) {
                    OssServicePresenter ossPresenter = new OssServicePresenter();
                    ossPresenter.getOssConfig();
                }
                // userInfo and its level must be non-null. A null nickname or userLevel becomes an
                // empty string in the JSON.
                UserInfo userInfo = LoginManager.getUserInfo();
                JSONObject object = new JSONObject();
                String nickname = userInfo.getNickname();
                String userLevel = userInfo.getLevel().getUserLevel();
                String avatar = userInfo.getAvatar();
                int level = LoginManager.getTempLevelInfo().getSort();
                // Reduces the level sort to its last decimal digit, or to sort/10 when that digit
                // is 0. Examples: 23 gives 3, 20 gives 2, 0 gives 0, -7 gives 7, 110 gives 11.
                level = Math.abs(level % 10) == 0 ? level / 10 : Math.abs(level % 10);
                int goldCount = userInfo.getGoldCount();
                try {
                    object.put("avatar", avatar);
                    object.put("nickname", nickname == null ? "" : nickname);
                    object.put("userLevel", userLevel == null ? "" : userLevel);
                    object.put("goldCount", goldCount);
                    object.put("sort", level);
                    object.put("sex", userInfo.getSex());
                    // 1 while the stored list holds messages, else 0, matching the flag
                    // callNotifyMessage last sent.
                    object.put("message", nodeMessageList != null && nodeMessageList.size() > 0 ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = object.toString();
                LogUtil.i(TAG, "result：" + result);
                break;
            case Router.TYPE_NODE_INFO:
                MusicHelper.playMainEffect(Router.TYPE_NODE_INFO);
                // Passes the cached temporary level's id, name (empty if null) and sort to the
                // presenter to load its nodes, then switches to the journey music.
                LevelInfo levelInfo = LoginManager.getTempLevelInfo();
                String levelId = levelInfo.getId();
                String levelName = levelInfo.getUserLevel() == null ? "" : levelInfo.getUserLevel();
                int levelSort = levelInfo.getSort();
                gamePresenter.getNodeInfo(levelId, levelName, levelSort);
                MusicHelper.playBackgroundMusic("media/music/Journey.mp3", true);
                break;
            // Lets the game reopen the message dialog with the currently stored list.
            case Router.TYPE_MESSAGE_MAIN:
                handler.sendEmptyMessage(TAG_IS_MESSAGE);
                break;
            case Router.TYPE_STUDY_REPORT:
                mContext.startActivity(new Intent(mContext, StudyReportActivity.class));
                break;
            case Router.TYPE_MAIN_ENTRANCE_TEST:
                MusicHelper.playMainEffect(type);
                intent = new Intent();
                intent.setClass(mContext, EntranceTestActivity.class);
                intent.putExtra("type", type);
                mContext.startActivity(intent);
                break;
        }
        return result;
    }


    /**
     * Back presses within 1000 ms of the last accepted one are swallowed, and swallowed presses do
     * not reset the timer. Example: presses at 0, 600 and 1100 ms act at 0 and 1100. Accepted
     * presses never reach super: on the node or lesson-change screens they send TYPE_INTO_MAIN,
     * and elsewhere they open a dialog whose confirm calls onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime < 1000) {
                return true;
            } else {
                lastTime = currentTime;
            }

            // A lesson switch (9) keeps the game in the learning centre (15).
            if (Router.currentType == Router.TYPE_NODE_INFO || Router.currentType == Router.TYPE_LESSON_CHANGE_UP) {
                NDKProvider provider = new NDKProvider();
                Router router = new Router();
                router.setType(Router.TYPE_INTO_MAIN);
                router.setData(new HashMap<>());
                provider.dealEventFromNative(GsonUtil.parseJson(router));
                LogUtil.i(TAG, "back main");
                return true;
            } else {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTipContent("确认退出App吗？");
                dialog.show();
                dialog.setConfirmListener(() -> onBackPressed());
                LogUtil.i(TAG, "exit App");
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // MusicHelper refreshes its volume, and the key event still goes on to super.
            MusicHelper.updateVolume(getContext());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Type 2 reloads notification messages, and its value array needs at least one element because
     * index 0 is read. Type 3 only sets isUpdateGold, deferring the gold fetch to the next
     * TYPE_USER_INFO request. Other types are ignored.
     */
    @Subscribe
    public void eventBus(EventLocal eventLocal) {
        int type = eventLocal.getType();
        switch (type) {
            case 2:
                String nodeId = eventLocal.getValue()[0];
                gamePresenter.getNotifyMessage();
                break;
            case 3:
                isUpdateGold = true;
                break;
        }
    }
}
