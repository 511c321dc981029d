/*
 * Browses level-based content in one of four modes chosen by the intent's "type" extra. Mode 4
 * lists reading units, 5 shows music items in Audio or Video form, 6 shows movies or stories, and
 * 7 shows word or statement units for speaking. initData sets up a vertical level menu and a
 * three-column content grid, then asks CinemaPresenter for data. The presenter answers through the
 * public call* methods, which refill the lists the adapters hold and dismiss the loading dialog.
 * Changing the level or the tab shows the dialog and asks again, and a grid tap opens the matching
 * detail or speaking screen.
 */
package com.raldadex.abc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.CinemaContentAdapter;
import com.raldadex.abc.adapter.LevelAdapter;
import com.raldadex.abc.adapter.UnitContentAdapter;
import com.raldadex.abc.entity.CinemaInfo;
import com.raldadex.abc.entity.LevelInfo;
import com.raldadex.abc.entity.Story;
import com.raldadex.abc.entity.Unit;
import com.raldadex.abc.presenter.CinemaPresenter;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.LogUtil;
import com.raldadex.abc.utils.PermissionUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CinemaActivity extends BaseActivity {

    private static final String TAG = "CinemaActivity";
    TextView tv_title;
    RecyclerView rv_video_main;
    RecyclerView rv_video_menu;
    RadioGroup rg_layout;
    RadioButton rb_word;
    RadioButton rb_sentence;
    ImageView iv_empty_item;

    private String levelId;
    private String levelSign;
    private LevelAdapter levelAdapter;
    private UnitContentAdapter unitContentAdapter;
    private CinemaContentAdapter cinemaContentAdapter;
    private LoadingDialog loadingDialog;

    private CinemaPresenter cinemaPresenter;
    /**
     * page stays 1 and row 999 for every paged request, so each fetch asks for the first page of
     * up to 999 items.
     */
    private int page = 1;
    private int row = 999;
    private int type;
    /**
     * 1 for the word tab and 2 for the other tab in mode 7; it is set on each unit tap and read by
     * enterSpeak.
     */
    private int speakType = 1;
    /**
     * Unit index saved on a mode-7 tap so enterSpeak can read it after the permission callback;
     * the lambdas' own position parameters shadow this field.
     */
    private int position = 1;

    private List<LevelInfo> levelInfoList;
    private List<Unit> unitList;
    private List<CinemaInfo> cinemaInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; 0 matches no case below, so no content grid is
        // set up.
        type = getIntent().getIntExtra("type", 0);
        LogUtil.i(TAG, "当前跳转的Activity：" + type);
        // The user's current level decides both the first content request and the highlighted menu
        // row.
        LevelInfo level = LoginManager.getUserInfo().getLevel();
        levelId = level.getId();
        levelSign = level.getSign();

        levelInfoList = new ArrayList<>();
        levelAdapter = new LevelAdapter(this, levelInfoList);
        // The level's sort value serves as the selected row index, which callLevelInfoSuccess
        // later scrolls to.
        levelAdapter.setSelectItem(level.getSort());
        levelAdapter.setSelectId(level.getId());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_video_menu.setLayoutManager(manager);
        rv_video_menu.setAdapter(levelAdapter);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setShowMessage(getResources().getString(R.string.loading_text));

        cinemaPresenter = new CinemaPresenter(this);
        // 获取所有 Level info
        cinemaPresenter.getCacheMainLevelInfo();
        // callLevelInfoSuccess never dismisses this dialog; only a content callback or
        // callNetWorkFailure does.
        loadingDialog.show();
        // Modes 5, 6 and 7 show the radio group with rb_word checked, so the first request matches
        // getDataByType's rb_word branch. Mode 7 keeps the layout's button labels, and mode 4
        // shows a title instead of tabs.
        switch (type) {
            case 6:
                // 影院
                rg_layout.setVisibility(View.VISIBLE);
                rb_word.setChecked(true);
                rb_word.setText("Movie");
                rb_sentence.setText("Story");
                cinemaPresenter.getVideoInfo(levelId, page, row);
                initMediaView();
                break;
            case 5:
                // KTV
                rg_layout.setVisibility(View.VISIBLE);
                rb_word.setChecked(true);
                rb_word.setText("Audio");
                rb_sentence.setText("Video");
                // The last argument 1 selects the Audio tab's content; getDataByType passes 2 for
                // the Video tab.
                cinemaPresenter.getMusicInfo(levelId, page, row, 1);
                initMediaView();
                break;
            case 4:
                // 书屋
                tv_title.setText("Library");
                tv_title.setVisibility(View.VISIBLE);
                cinemaPresenter.getReadUnits(levelId);
                initUnitView();
                break;
            case 7:
                // 说话
                rg_layout.setVisibility(View.VISIBLE);
                rb_word.setChecked(true);
                cinemaPresenter.getWordUnits(levelId);
                initUnitView();
                break;
        }

        // Registered after the startup setChecked calls, so startup does not trigger a second
        // request; each later tab change refetches for the current level.
        rg_layout.setOnCheckedChangeListener((group, checkedId) -> {
            loadingDialog.show();
            MusicHelper.playSwitchEffect();
            getDataByType();
        });

        // levelId and levelSign are updated before the refetch, so later mode-4 unit taps pass the
        // new level's sign.
        levelAdapter.setItemOnclickListener(position -> {
            loadingDialog.show();
            MusicHelper.playButtonEffect();
            levelId = levelInfoList.get(position).getId();
            levelSign = levelInfoList.get(position).getSign();

            // Mode 4 bypasses getDataByType because that method has no case for it.
            if (type == 4) {
                cinemaPresenter.getReadUnits(levelId);
            } else {
                getDataByType();
            }
        });
    }

    /**
     * Maps the checked tab and the mode to a presenter call. With rb_word checked it requests word
     * units, movies or Audio music (argument 1). Otherwise it requests statement units, stories or
     * Video music (argument 2).
     */
    private void getDataByType() {
        boolean rb = rb_word.isChecked();
        LogUtil.i(TAG, "rb:" + rb);
        if (rb) {
            switch (type) {
                case 7:
                    cinemaPresenter.getWordUnits(levelId);
                    break;
                case 6:
                    cinemaPresenter.getVideoInfo(levelId, 1, row);
                    break;
                case 5:
                    cinemaPresenter.getMusicInfo(levelId, page, row, 1);
                    break;
            }
        } else {
            switch (type) {
                case 7:
                    cinemaPresenter.getStatementUnits(levelId);
                    break;
                case 6:
                    cinemaPresenter.getStoryInfo(levelId, 1, row);
                    break;
                case 5:
                    cinemaPresenter.getMusicInfo(levelId, page, row, 2);
                    break;
            }
        }
    }

    /**
     * Used by modes 4 and 7 as a three-column grid over unitList; callUnitInfoSuccess refills that
     * list in place, so the adapter keeps the same object.
     */
    private void initUnitView() {
        unitList = new ArrayList<>();
        unitContentAdapter = new UnitContentAdapter(this, unitList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_video_main.setLayoutManager(manager);
        rv_video_main.setAdapter(unitContentAdapter);

        unitContentAdapter.setItemOnclickListener(position -> {
            Intent intent;
            Bundle bundle;
            switch (type) {
                //书屋
                case 4:
                    // Mode 4 opens BookStoreActivity with the level sign and the tapped Unit; from
                    // is always 1 on this screen.
                    intent = new Intent(CinemaActivity.this, BookStoreActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putString("levelSign", levelSign);
                    bundle.putSerializable("unit", unitList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                //语音
                case 7:
                    // The tab decides speakType at tap time, e.g. the second tab gives 2.
                    if (rb_word.isChecked()) {
                        speakType = 1;
                    } else {
                        speakType = 2;
                    }
                    this.position = position;
                    // enterSpeak runs only in the success callback, which is why the index and
                    // speakType are stored in fields first.
                    PermissionUtil.showMicPermissionDialog(this, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onPermissionSuccess() {
                            enterSpeak();
                        }
                    });
                    break;
            }
        });

    }

    /**
     * Builds the SpeakingActivity intent from the fields saved by the last unit tap, e.g.
     * speakType 2 and position 4 send the fifth unit with speakType 2.
     */
    final void enterSpeak(){
        Intent intent;
        Bundle bundle;
        intent = new Intent(CinemaActivity.this, SpeakingActivity.class);
        bundle = new Bundle();
        bundle.putInt("speakType", speakType);
        bundle.putInt("from", 1);
        bundle.putSerializable("unit", unitList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Used by modes 5 and 6; cinemaInfoList is an ArrayList, which is why the (Serializable) casts
     * in the click handler succeed.
     */
    private void initMediaView() {
        cinemaInfoList = new ArrayList<>();
        cinemaContentAdapter = new CinemaContentAdapter(this, cinemaInfoList, type);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_video_main.setLayoutManager(manager);
        rv_video_main.setAdapter(cinemaContentAdapter);

        cinemaContentAdapter.setItemOnclickListener(position -> {
            Intent intent;
            Bundle bundle;
            switch (type) {
                case 6:
                    // Movie, Audio and Video taps pass the whole list plus the tapped index; Story
                    // taps pass only the tapped item's label and options.
                    if (rb_word.isChecked()) {
                        intent = new Intent(CinemaActivity.this, VideoDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("from", 1);
                        bundle.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(CinemaActivity.this, StoryDetailActivity.class);
                        bundle = new Bundle();
                        CinemaInfo info = cinemaInfoList.get(position);
                        List<Story> options = info.getOptions();
                        String label = info.getLabel();
                        bundle.putInt("from", 1);
                        bundle.putString("label", label);
                        bundle.putSerializable("options", (Serializable) options);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case 5:
                    if (rb_word.isChecked()) {
                        intent = new Intent(CinemaActivity.this, MusicDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("from", 1);
                        bundle.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(CinemaActivity.this, VideoDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("from", 1);
                        bundle.putSerializable("cinemaInfoList", (Serializable) cinemaInfoList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        });

    }

    public void OnclickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                onBackPressed();
                break;
        }
    }

    /**
     * Ignores null or empty results so the menu keeps its previous rows, and leaves the loading
     * dialog up for a content callback to dismiss.
     */
    public void callLevelInfoSuccess(List<LevelInfo> levelInfoList) {
        if (levelInfoList != null && levelInfoList.size() > 0) {
            this.levelInfoList.clear();
            this.levelInfoList.addAll(levelInfoList);
            levelAdapter.notifyDataSetChanged();
            // Scrolls to the index taken from the user's level sort in initData.
            rv_video_menu.scrollToPosition(levelAdapter.getSelectItem());
        }
    }

    /**
     * Refills the media grid. An empty result shows iv_empty_item, and the grid returns to the top
     * after the swap.
     */
    public void callMovieInfoSuccess(List<CinemaInfo> cinemaInfos) {
        loadingDialog.dismiss();
        if (cinemaInfos.size() <= 0) {
            iv_empty_item.setVisibility(View.VISIBLE);
        } else {
            iv_empty_item.setVisibility(View.GONE);
        }
        // Clearing and refilling in place keeps the adapter bound to the same list object.
        cinemaInfoList.clear();
        cinemaInfoList.addAll(cinemaInfos);
        cinemaContentAdapter.notifyDataSetChanged();
        rv_video_main.scrollToPosition(0);
    }

    /**
     * Same refresh as callMovieInfoSuccess, applied to music results.
     */
    public void callMusicInfoSuccess(List<CinemaInfo> musicInfos) {
        loadingDialog.dismiss();
        if (musicInfos.size() <= 0) {
            iv_empty_item.setVisibility(View.VISIBLE);
        } else {
            iv_empty_item.setVisibility(View.GONE);
        }
        cinemaInfoList.clear();
        cinemaInfoList.addAll(musicInfos);
        cinemaContentAdapter.notifyDataSetChanged();
        rv_video_main.scrollToPosition(0);
    }

    /**
     * Unit results are refilled into unitList; a size of 0 shows the empty image over the cleared
     * grid.
     */
    public void callUnitInfoSuccess(List<Unit> units) {
        loadingDialog.dismiss();
        if (units.size() <= 0) {
            iv_empty_item.setVisibility(View.VISIBLE);
        } else {
            iv_empty_item.setVisibility(View.GONE);
        }
        unitList.clear();
        unitList.addAll(units);
        unitContentAdapter.notifyDataSetChanged();
        rv_video_main.scrollToPosition(0);
    }

    /**
     * Leaves the current lists untouched, so the previous items stay visible after a failed
     * refresh.
     */
    public void callNetWorkFailure() {
        loadingDialog.dismiss();
        ToastUtil.showShort("网络有点慢哦");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
