/*
 * Renders an inflated layout holding a title text and an image into a bitmap, off screen. Callers
 * fill the view with setInfo. createImage then forces a measure and layout at a fixed 720 by 1280
 * size and draws the view into a new bitmap, so it works even when the view is never attached to a
 * window.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldadex.abc.R;

public class FollowBabyView extends FrameLayout {
    private TextView tv_follow_title;
    private ImageView iv_follow_code;
    /**
     * Output size in pixels, used both for the exact measure specs and for the bitmap.
     */
    private final int IMAGE_WIDTH = 720;
    private final int IMAGE_HEIGHT = 1280;


    public FollowBabyView(@NonNull Context context) {
        this(context, null);
    }

    public FollowBabyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowBabyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout as a child, so rootView is this view and
        // the lookups search that layout.
        View rootView = View.inflate(this.getContext(), R.layout.view_follow_baby, this);
        tv_follow_title = (TextView) rootView.findViewById(R.id.tv_follow_title);
        iv_follow_code = (ImageView) rootView.findViewById(R.id.iv_follow_code);
    }



    /**
     * Call before createImage so the drawn bitmap shows these values.
     */
    public void setInfo(String title, Drawable code) {
        if (tv_follow_title!=null||  title!=null){
            tv_follow_title.setText(title);
        }
        if (iv_follow_code!=null|| code!=null){
            iv_follow_code.setImageDrawable(code);
        }
    }

    /**
     * Measure and layout must both run before draw, because a detached view has no size otherwise.
     * Each call allocates a new bitmap of 720 × 1280 × 4 bytes, about 3.7 MB.
     */
    public Bitmap createImage(){
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY);
        measure(widthMeasureSpec,heightMeasureSpec);
        layout(0,0,IMAGE_WIDTH,IMAGE_HEIGHT);
        Bitmap b = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        draw(c);
        return b;
    }

}
