/*
 * Wraps Glide requests that load an image from a string source or a resource id, either into an
 * ImageView or as the background of a RelativeLayout. The four-argument load passes its arguments
 * on to the six-argument one. Every string load skips the memory cache and keeps the transformed
 * result on disk, so a repeated load is read back from disk rather than from memory. The GIF
 * variant instead keeps the source data on disk and decodes it as an animation.
 */
package com.raldadex.abc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 通用的异步图片加载的方式的封装类, 使用的是第三方的Glide框架
 */
public class ImageLoader {

    /**
     * 基础的通用的加载图片
     * @param context 上下文
     * @param imageView imageView
     * @param resource 加载的地址
     * @param placeHolder 加载过程中的占位Drawable
     */
    public static void load(Context context, ImageView imageView, String resource, Drawable placeHolder) {
        // Passes null as the error drawable and false for the trailing flag.
        load(context, imageView, resource, placeHolder, null, false);
    }

    /**
     * 异步加载图片
     * @param context 上下文
     * @param imageView imageView
     * @param resource 加载的地址
     * @param placeHolder 加载过程中的占位Drawable
     * @param errorDrawable 加载错误的占位Drawable
     * @param skipCacheStrategy 未使用
     */
    public static void load(Context context, ImageView imageView, String resource, Drawable placeHolder,
                            Drawable errorDrawable, boolean skipCacheStrategy) {
        // Caching is fixed whatever the caller passes: the memory cache is skipped and the disk
        // cache keeps the transformed result. The rounded-corner transformation is applied to all
        // four corners.
        Glide.with(context).load(resource)
                .placeholder(placeHolder).fitCenter().crossFade().priority(Priority.NORMAL)
                .fallback(null).error(errorDrawable)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(context, 15, 3, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * Loads into a SimpleTarget rather than a view, so the decoded drawable arrives in
     * onResourceReady and becomes the layout background. Here centerCrop is used in place of
     * fitCenter, and no corner rounding is applied.
     */
    public static void loadImageByRelativeLayout(Context context, final RelativeLayout relativeLayout, String resource, Drawable placeHolder,
                            Drawable errorDrawable, boolean skipCacheStrategy) {
        Glide.with(context).load(resource)
                .placeholder(placeHolder).centerCrop().crossFade().priority(Priority.NORMAL)
                .fallback(null).error(errorDrawable)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                .into(new SimpleTarget<GlideDrawable>() {
                    // Only the ready drawable is handled here; relativeLayout is final so that
                    // this anonymous target can reach it.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        relativeLayout.setBackgroundDrawable(resource);
                    }
                });
    }

    /**
     * Loads a drawable resource id as an animated GIF. DiskCacheStrategy.SOURCE keeps the original
     * bytes on disk, and no placeholder or error drawable is set.
     */
    public static void loadGifImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId)
                .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

}
