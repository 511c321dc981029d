/*
 * Shows a full-screen reward dialog in one of three modes, chosen by showStar, showScore or
 * showTip. Each of these stores the mode and values and then calls show(). onCreate reads those
 * fields to fill the views. In the star modes it adds one star image per gold earned; each star
 * pops in, then flies toward the window's top-left corner and bumps the displayed gold count when
 * it lands. Button taps go to a GoldOnclickListener together with the mode.
 */
package com.raldadex.abc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.abc.R;
import com.raldadex.abc.presenter.LoginManager;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.DeviceUtil;
import com.raldadex.abc.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class GoldDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "GoldDialog";

    private TextView tv_count_gold;
    private GoldOnclickListener goldOnclickListener;
    /**
     * Set from the logged-in user's gold count in onCreate, then raised by one as each star
     * finishes flying.
     */
    private int countGold= -1;
    private int score=-1;
    /**
     * Number of stars to animate. It stays -1 in tip mode, and continueStudy receives that value
     * there.
     */
    private int gold=-1;
    private LinearLayout ll_star;
    /**
     * Left margin in pixels between star images, read from a dimension resource in onCreate.
     */
    private int leftMargin;
    private int type = 1;//1只显示金币，2显示分数，3温馨提醒
    /**
     * Created with the constructing thread's looper; it schedules every step of the star
     * animation.
     */
    private Handler handler = new Handler();
    public GoldDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // A transparent background and -1 (MATCH_PARENT) in both directions make the window cover
        // the screen with no frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DeviceUtil.hideVirtualButton(window);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gold);
        tv_count_gold = (TextView) findViewById(R.id.tv_count_gold);
        TextView tv_tip_score = (TextView) findViewById(R.id.tv_tip_score);
        TextView score_number = (TextView) findViewById(R.id.tv_value_score);
        TextView tv_tip_gold = (TextView)findViewById(R.id.tv_tip_gold);
        ImageView iv_con_study = (ImageView) findViewById(R.id.iv_continue_study);
        ImageView iv_share_study = (ImageView) findViewById(R.id.iv_share_study);
        iv_con_study.setOnClickListener(this);
        iv_share_study.setOnClickListener(this);

        leftMargin = (int) getContext().getResources().getDimension(R.dimen.qb_px_20);
        ll_star = (LinearLayout) findViewById(R.id.ll_star);
        countGold = LoginManager.getUserInfo().getGoldCount();
        // type, gold and score must already be set when onCreate runs, which is why the show
        // methods assign them before calling show().
        if (type==1) {
            tv_tip_score.setVisibility(View.INVISIBLE);
            score_number.setVisibility(View.INVISIBLE);
            tv_count_gold.setText(String.valueOf(countGold));
            addStarImage(gold);
        }else if(type==2){
            tv_count_gold.setText(String.valueOf(countGold));
            score_number.setText(String.valueOf(score));
            addStarImage(gold);
        }else if (type==3){
            tv_count_gold.setVisibility(View.INVISIBLE);
            tv_tip_score.setVisibility(View.INVISIBLE);
            score_number.setVisibility(View.INVISIBLE);
            iv_share_study.setVisibility(View.GONE);
            tv_tip_gold.setText(getContext().getResources().getString(R.string.not_study_tip));

            MusicHelper.playNoStudy();
        }
    }

    //显示金币加星星
    public void showStar(int addGold){
        this.type= 1;
        this.gold = addGold;
        show();
    }

    public void showScore(int goldNum,int scoreNum){
        this.type = 2;
        this.gold = goldNum;
        this.score = scoreNum;
        show();
    }

    public void showTip(){
        this.type = 3;
        show();
    }

    /**
     * Each star starts invisible. Star i appears at i*500 ms and flies at (number+i+1)*300 ms, so
     * for number 3 they appear at 0, 500 and 1000 and fly at 1200, 1500 and 1800. The gap,
     * 300*number+300-200*i ms, is at least 100*number+500 for every i below number, so a star
     * never flies before it appears. A zero or negative number adds no stars but still plays the
     * sound.
     */
    private void addStarImage(int number){
        //添加星星动画
        MusicHelper.playGetGold();
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.rating_gold_star);
            // -2 is WRAP_CONTENT for both sizes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2,-2);
            layoutParams.leftMargin=leftMargin;
            imageView.setLayoutParams(layoutParams);
            imageView.setVisibility(View.INVISIBLE);
            ll_star.addView(imageView);
            handler.postDelayed(()->{
                imageView.setVisibility(View.VISIBLE);
                playScaleAnimation(imageView);

            },i*500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTranslationAnimation(imageView);
                }
            },(number+i+1)*300);
        }
    }

    private void playScaleAnimation(ImageView imageView) {
        // Both axes scale together from 0 to 1 over 400 ms, so the star grows from a point.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void playTranslationAnimation(ImageView imageView) {
        int[] location = new int[2];
        // Using the negated window position as the translation moves the star to the window's
        // origin; a star at (300, 500) ends at translation (-300, -500).
        imageView.getLocationInWindow(location);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0f,-location[0]);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(imageView,  "translationY", 0f, -location[1]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationXAnimator).with(translationYAnimator);
        animatorSet.setDuration(400);

        animatorSet.start();
        // The listener is added after start but still runs, because the end callback arrives on a
        // later frame of the same thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setVisibility(View.INVISIBLE);
                // Pre-increment makes the shown number rise by one per landed star, e.g. 10
                // becomes 13 after three stars.
                tv_count_gold.setText(String.valueOf(++countGold));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before either button is tapped, since it is called without a null
        // check.
        switch (v.getId()) {
            case R.id.iv_continue_study:
                MusicHelper.playButtonEffect();
                goldOnclickListener.continueStudy(type,gold);
                break;
            case R.id.iv_share_study:
                goldOnclickListener.shareStudy(type);
                break;
        }
    }

    /**
     * continueStudy gets the mode and the star count; shareStudy gets only the mode.
     */
    public interface GoldOnclickListener {
        void continueStudy(int type,int gold);

        void shareStudy(int type);
    }

    public void setGoldOnclickListener(GoldOnclickListener goldOnclickListener) {
        this.goldOnclickListener = goldOnclickListener;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShort("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShort("失 败"+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShort("取消了");
        }
    };
}
