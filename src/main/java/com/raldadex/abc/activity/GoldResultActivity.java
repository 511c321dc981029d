/*
 * Shows the result of an assignment: the score, the stars earned and the user's running gold
 * total, with buttons to continue, leave or share. initData reads the intent, and addStarImage
 * schedules each star to pop in and later fly to the window's top-left corner. Each finished
 * flight raises the displayed total by one. The exit buttons report type and gold to
 * GoldListenerManager before closing, and pending star callbacks are cleared in onDestroy.
 */
package com.raldadex.abc.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.presenter.GoldListenerManager;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ToastUtil;
import com.raldadex.abc.view.ScaleImageView;
import com.raldadex.abc.view.SharePlatformDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class GoldResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GoldResultActivity";
    /**
     * Set by the ButterKnife binder. initData uses tv_count_gold without assigning it, so the
     * binding must already have run.
     */
    LinearLayout ll_star;
    TextView tv_count_gold;
    /**
     * Displayed total: it starts from the cached user gold and rises by one per finished star
     * flight.
     */
    private int countGold = -1;
    /**
     * Result mode from the intent (1 gold only, 2 gold and score, 3 nothing studied); it is also
     * reported back to GoldListenerManager.
     */
    private int type = 1;
    private int score = -1;
    private int gold = -1;
    private int leftMargin;
    private Handler handler = new Handler();
    private String url;
    private String title;
    private boolean isFunZone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_result;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        gold = intent.getIntExtra("gold", 0);
        score = intent.getIntExtra("score", 0);
        isFunZone = intent.getBooleanExtra("isFunZone", false);
        // A missing "id" extra is concatenated as the text "null".
        url = "https://share.example/app/share?id=" + intent.getStringExtra("id");
        title = "我在NeoEnglish里拿到了" + score + "分和" + gold + "个星星，快来一起玩!";

        TextView tip_score = findViewById(R.id.tv_tip_score);
        TextView value_score = findViewById(R.id.tv_value_score);
        TextView tip_gold = findViewById(R.id.tv_tip_gold);
        ImageView continue_study = findViewById(R.id.iv_continue_study);
        ImageView share_study = findViewById(R.id.iv_share_study);
        ScaleImageView assign_back = findViewById(R.id.iv_assign_back);
        continue_study.setOnClickListener(this);
        share_study.setOnClickListener(this);
        assign_back.setOnClickListener(this);
        leftMargin = (int) getResources().getDimension(R.dimen.qb_px_20);
        ll_star = findViewById(R.id.ll_star);
        countGold = LoginManager.getUserInfo().getGoldCount();

        if (isFunZone) {
            share_study.setVisibility(View.GONE);
        } else {
            share_study.setVisibility(View.VISIBLE);
        }

        // Type 3 hides share even outside the fun zone because it runs after the isFunZone check.
        // Types outside 1–3 get no text and no stars.
        if (type == 1) {
            tip_score.setVisibility(View.INVISIBLE);
            value_score.setVisibility(View.INVISIBLE);
            tv_count_gold.setText(String.valueOf(countGold));
            addStarImage(gold);
        } else if (type == 2) {
            tv_count_gold.setText(String.valueOf(countGold));
            value_score.setText(String.valueOf(score));
            addStarImage(gold);
        } else if (type == 3) {
            tv_count_gold.setVisibility(View.INVISIBLE);
            tip_score.setVisibility(View.INVISIBLE);
            value_score.setVisibility(View.INVISIBLE);
            share_study.setVisibility(View.GONE);
            tip_gold.setText(getResources().getString(R.string.not_study_tip));
            MusicHelper.playNoStudy();
        }
    }

    /**
     * Stars are added invisible so they keep their layout slot. Each appears at i*500 ms and flies
     * at (star+i+1)*300 ms. Example star=3: appear at 0, 500 and 1000 ms, fly at 1200, 1500 and
     * 1800 ms, so each flight starts after its 400 ms scale-in. With star ≤ 0 no views are added,
     * but the gold sound still plays.
     */
    private void addStarImage(int star) {
        MusicHelper.playGetGold();
        for (int i = 0; i < star; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.rating_gold_star);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = leftMargin;
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.INVISIBLE);
            ll_star.addView(imageView);

            handler.postDelayed(() -> {
                imageView.setVisibility(View.VISIBLE);
                playScaleAnimation(imageView);
            }, i * 500);

            handler.postDelayed(() -> playTranslationAnimation(imageView), ((star + i) + 1) * (300));
        }
    }

    private void playScaleAnimation(ImageView imageView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        set.setDuration(400);
        set.start();
    }

    /**
     * Translates the star by minus its current window position, so it slides to the window's
     * top-left corner in 400 ms. On end it hides the star and increments the displayed total.
     */
    private void playTranslationAnimation(ImageView imageView) {
        int[] originalLocation = new int[2];
        imageView.getLocationInWindow(originalLocation);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0, -originalLocation[0]);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "translationY", 0, -originalLocation[1]);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        set.setDuration(400);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                if (tv_count_gold != null) {
                    tv_count_gold.setText(String.valueOf(++countGold));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both exit buttons report type and gold before onBackPressed closes the screen. They
        // differ in their sound and in calling continueStudy versus exitAssignment.
        switch (v.getId()) {
            case R.id.iv_continue_study:
                MusicHelper.playButtonEffect();
                GoldListenerManager.getInstance().continueStudy(type, gold);
                onBackPressed();
                break;
            case R.id.iv_share_study:
                SharePlatformDialog platformDialog = new SharePlatformDialog(this);
                platformDialog.showShare(url, title, "", shareListener);
                break;
            case R.id.iv_assign_back:
                MusicHelper.playNoGold();
                GoldListenerManager.getInstance().exitAssignment(type, gold);
                onBackPressed();
                break;
        }
    }

    /**
     * Swallows the back key so the screen closes only through the buttons that report the result.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending star posts so they do not run against a destroyed screen, then releases
        // the ButterKnife binding.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Share feedback: a toast on success, on failure (with the error message) or on cancel, and
     * nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort("失 败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort("取消了");
        }
    };
}
