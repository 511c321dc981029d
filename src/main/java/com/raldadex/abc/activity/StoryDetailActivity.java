/*
 * Shows a list of stories one page at a time in a pager, plays each page's audio, and offers
 * previous/next arrows with a "current/total" counter. initData reads the list, the origin flag
 * and a title from the intent extras, then creates the player, the adapter and the presenters.
 * OnclickEvent moves currentPosition and the pager together and replays the audio; on the last
 * page it reports completion. playAudio finishes by calling updateButtonState, so the arrows and
 * counter follow each page change. onStop pauses the player and onDestroy releases it.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.adapter.StoryDetailAdapter;
import com.raldadex.abc.entity.Story;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.NodeModulePresenter;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.utils.ExoPlayerHelper;
import com.raldadex.abc.view.CustomScrollViewPager;
import com.raldadex.abc.view.ScaleImageView;

import java.util.List;

/**
 * 故事详情
 */
public class StoryDetailActivity extends BaseActivity {
    private static final String TAG = "StoryDetailActivity";
    TextView tool_bar_title;

    CustomScrollViewPager vp_story;

    ScaleImageView iv_next;
    ScaleImageView iv_previous;
    TextView tv_bottom_page;

    private StoryDetailAdapter storyDetailAdapter;
    private ExoPlayerHelper exoPlayerHelper;

    private NodeModulePresenter nodeModulePresenter;

    /**
     * Supplied through the "options" extra; the pager, the audio lookup, the arrows and the
     * counter all index into it.
     */
    private List<com.raldadex.abc.entity.Story> storyList;

    /**
     * Index of the shown page, moved in step with vp_story by OnclickEvent; updateButtonState
     * reads it for arrow visibility and the counter.
     */
    private int currentPosition = 0;

    /**
     * Read from the "from" extra; the values 1 and 2 select different back and last-page behaviour
     * in OnclickEvent, and 2 also keeps the next arrow visible.
     */
    private int from;

    //开始时间
    private long startTime;
    private StudyReportDataPresenter studyReportDataPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // getExtras is dereferenced directly, so the starting intent has to carry extras.
        Bundle bundle = getIntent().getExtras();

        from = bundle.getInt("from");
        storyList = (List<com.raldadex.abc.entity.Story>) bundle.get("options");

        String label = bundle.getString("label");
        tool_bar_title.setText(label);


        // Later passed to updateGoldWithMain on back, and compared against the 30-second threshold
        // on the last page.
        startTime = System.currentTimeMillis();

        nodeModulePresenter = new NodeModulePresenter(this);
        // Without a list nothing else is created: no player or adapter.
        if (storyList == null) {
            return;
        }
        exoPlayerHelper = new ExoPlayerHelper(StoryDetailActivity.this);
        storyDetailAdapter = new StoryDetailAdapter(storyList);
        vp_story.setAdapter(storyDetailAdapter);

        // Tapping a page item replays the audio of the pager's current item.
        storyDetailAdapter.setItemOnclickListener((position -> {
            playAudio();
        }));

        updateButtonState();
        playAudio();
        // This presenter exists only when a list was supplied; it is used on the last-page next
        // click.
        studyReportDataPresenter = new StudyReportDataPresenter();
    }

    public void OnclickEvent(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                MusicHelper.playButtonEffect();
                // For origin 1, back hands startTime and 2 to updateGoldWithMain. Otherwise it
                // pauses the player, if one was created, before calling exitCurrentNode.
                if (from == 1) {
                    nodeModulePresenter.updateGoldWithMain(startTime, 2);
                } else {
                    if (exoPlayerHelper != null)
                        exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                    nodeModulePresenter.exitCurrentNode();
                }
                break;

            case R.id.iv_previous:
                // Stepping back from any page above 0 always leaves a later page, so the next
                // arrow can be shown directly.
                if (currentPosition > 0) {
                    currentPosition--;
                    vp_story.setCurrentItem(currentPosition);
                    playAudio();
                    iv_next.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_next:
                // Example: with 5 stories, next moves positions 0 through 3 forward to 4; a click
                // at position 4 takes the else branch.
                if (currentPosition < storyList.size() - 1) {
                    currentPosition++;
                    vp_story.setCurrentItem(currentPosition);
                    playAudio();

                } else {

                    // For origin 2, the last-page next click pauses the audio and passes the story
                    // count to updateGoldWithCourseStory.
                    if (from == 2) {
                        exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
                        nodeModulePresenter.updateGoldWithCourseStory(storyList.size());
                    }
                    // saveStudyOther(3) runs only once more than 30000 ms have passed since
                    // initData; finishing after 25 s saves nothing.
                    if (System.currentTimeMillis() - startTime > 30 * 1000) {
                        studyReportDataPresenter.saveStudyOther(3);
                    }
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here stops audio while the activity is not visible; the null check covers the
        // case where no list meant no player.
        if (exoPlayerHelper != null)
            exoPlayerHelper.getSimpleExoPlayer().setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        if (exoPlayerHelper != null)
            exoPlayerHelper.releasePlayer();
    }

    /**
     * The audio is looked up through the pager's current item rather than currentPosition, and
     * handed to the player as a one-element array.
     */
    public void playAudio() {
        String[] audio = new String[1];
        audio[0] = storyList.get(vp_story.getCurrentItem()).getAudio();

        exoPlayerHelper.playVoice(audio, true);
        updateButtonState();
    }

    /**
     * Example: with 3 stories at position 0, previous is hidden, next is shown and the counter
     * reads "1/3". At position 2, next is hidden and it reads "3/3". A single story hides next
     * because 0 < 0 fails.
     */
    public void updateButtonState() {
        if (currentPosition > 0) {
            iv_previous.setVisibility(View.VISIBLE);
        } else {
            iv_previous.setVisibility(View.GONE);
        }
        if (currentPosition < storyList.size() - 1) {
            if (storyList.size() > 1) {
                iv_next.setVisibility(View.VISIBLE);
            } else {
                iv_next.setVisibility(View.GONE);
            }

        } else {
            iv_next.setVisibility(View.GONE);
        }
        // Origin 2 overrides the checks above so next stays visible on the last page, which is how
        // the last-page branch of OnclickEvent is reached.
        if (from == 2) {
            iv_next.setVisibility(View.VISIBLE);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(currentPosition + 1).append("/").append(storyList.size());
        tv_bottom_page.setText(sb.toString());
    }
}
