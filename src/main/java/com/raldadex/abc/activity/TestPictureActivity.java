/*
 * Lets the user pick one image from the gallery, or take one with the camera, and shows it. A
 * click on tvAdd reaches OnclickEvent through the view binder and calls selectImage, which opens
 * PictureSelector with Glide as its image loader. The result callback loads the first selected
 * item into ivImg, while a back click leaves the screen.
 */
package com.raldadex.abc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.raldadex.abc.BaseActivity;
import com.raldadex.abc.R;
import com.raldadex.abc.utils.GlideEngine;

import java.util.ArrayList;

public class TestPictureActivity extends BaseActivity {

    private static final String TAG = "TestPictureActivity";

    ImageView ivImg;
    TextView tvAdd;
    ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_picture;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Dispatches on the clicked view's id; ids other than these two do nothing.
     */
    public void OnclickEvent(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvAdd) {
            selectImage();
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The selection is capped at one image, so the callback needs only the first item's available
     * path.
     */
    private void selectImage() {
        //根据所需创建PictureSelector
        PictureSelector.create(this)
                //打开相册
                .openGallery(SelectMimeType.ofImage())
                //设置图片加载的引擎
                .setImageEngine(GlideEngine.createGlideEngine())
                //设置最大选择的图片数
                .setMaxSelectNum(1)
                //是否显示拍照按钮
                .isDisplayCamera(true)
                //是否可预览图片
                .isPreviewImage(true)
                //回调当前选择的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> localMedias) {
                        // A null or empty result leaves the current image unchanged.
                        if (null != localMedias && localMedias.size() > 0) {
                            String path = localMedias.get(0).getAvailablePath();
                            Glide.with(TestPictureActivity.this).load(path).into(ivImg);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
