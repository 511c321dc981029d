/*
 * Shows the drawable of a given ImageView enlarged in a dialog, keeping the image's aspect ratio.
 * The size fills 80 percent of the screen along the tighter dimension, and tapping the image
 * closes the dialog.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raldadex.abc.R;
import com.raldadex.abc.utils.DeviceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 展示图片弹框
 */
public class ImageScaleDialog extends BaseDialog {
    private static final String TAG = "ImageScaleDialog";

    private Context mContext;
    /**
     * Source view whose current drawable is shown; it must hold a drawable when the dialog is
     * created.
     */
    private ImageView mImageView;

    public ImageScaleDialog(@NonNull Context context, ImageView imageView) {
        super(context);
        this.mContext = context;
        this.mImageView = imageView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_scale);
        ImageView iv_scale = (ImageView) findViewById(R.id.iv_dialog_scale);
        LinearLayout ll_scale = findViewById(R.id.ll_image_layout);
        Drawable drawable = mImageView.getDrawable();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        float heightR = DeviceUtil.getScreenHeight();
        float widthR = DeviceUtil.getScreenWidth();
        //图片的比例，缩放该图片到外面后设置的宽和高
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double scale = Double.parseDouble(df.format(heightR / (double) drawableHeight));
        double scaleW=Double.parseDouble(df.format(widthR / (double) drawableWidth));
        // Taking the smaller ratio keeps the whole image on screen. Example: a 1080×1920 screen
        // and a 500×800 image give ratios 2.4 and 2.16, so scale is 2.16 × 0.8 = 1.728 and the box
        // is 864 × 1382.
        scale = Math.min(scale,scaleW) * 0.8;
        int viewHeight=(int)(drawableHeight*scale);
        int viewWidth=(int)(drawableWidth*scale);
        // The computed box is set on the container layout, and the image view inside it gets the
        // same drawable.
        FrameLayout.LayoutParams scaleParams=new FrameLayout.LayoutParams(viewWidth,viewHeight);
        ll_scale.setLayoutParams(scaleParams);
        iv_scale.setImageDrawable(drawable);
        iv_scale.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.adapter_item_white_shape));
        iv_scale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageScaleDialog.this.dismiss();
            }
        });
    }


}
