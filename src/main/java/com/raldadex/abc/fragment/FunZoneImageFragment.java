/*
 * Shows one fun-zone question in one of two layouts, chosen by the "type" argument. One is a
 * single-photo answer with a text tip and a topic image. The other is a grid of up to eight picked
 * images, ending in a "default" add slot while there is room. Picks go through
 * PictureSelectorHelper; onActivityResult forwards its results into the listener callbacks here.
 * Each callback rewrites the shared images list and passes it to needUploadFile, which hands the
 * real paths to the hosting AssignmentActivity. initData writes to the bound views, so it needs
 * initView's binding to have run first.
 */
package com.raldadex.abc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldadex.abc.BaseAssignFragment;
import com.raldadex.abc.R;
import com.raldadex.abc.activity.AssignmentActivity;
import com.raldadex.abc.adapter.MultiImageAdapter;
import com.raldadex.abc.entity.QuestionContent;
import com.raldadex.abc.entity.QuestionType;
import com.raldadex.abc.presenter.AssignmentPresenter;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ImageLoader;
import com.raldadex.abc.utils.PictureSelectorHelper;

import java.util.ArrayList;
import java.util.List;

public class FunZoneImageFragment extends BaseAssignFragment implements PictureSelectorHelper.OnPictureSelectorResultListener {


    /*判断是哪种类型*/
    private int form;
    private QuestionType questionType;

    //两个不同的可视区域
    TextView tv_question_tip;
    RelativeLayout rl_chose_single;
    ImageView iv_left_topic;
    ImageView iv_right_option;
    RecyclerView rv_zone_image_option;

    //选择集合
    ArrayList<String> mSelectPath;
    /**
     * Paths shown by the grid adapter; in the multi layout the list may end with the "default"
     * placeholder.
     */
    private ArrayList<String> images;
    /**
     * Last multi-pick result, passed back to the picker so earlier choices show as selected; null
     * until the first multi pick.
     */
    private List<LocalMedia> medias;
    //图片多选适配器
    private MultiImageAdapter multiImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fun_zone_image;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        //获取到题型的布局格式
        Bundle bundle = getArguments();
        // Assumes the creator supplied arguments containing both "type" and "questionType".
        form = bundle.getInt("type");
        //获取到题型的内容
        questionType = (QuestionType) bundle.getSerializable("questionType");
        images = new ArrayList<>();
        if (form == AssignmentActivity.FUN_ZONE_IMAGE_TAG) {
            rl_chose_single.setVisibility(View.VISIBLE);
            //设置配计的选项
            List<QuestionContent> topics = questionType.getTopics();
            // Every topic is visited, so if several are text, or several are images, the last one
            // of each kind wins.
            for (int i = 0; i<topics.size(); i++) {
                QuestionContent topic = topics.get(i);
                if (topic.getMediaType() == AssignmentPresenter.TYPE_TXT) {
                    tv_question_tip.setText(topic.getTxt());
                } else if (topic.getMediaType() == AssignmentPresenter.TYPE_IMG) {
                    ImageLoader.load(getContext(), iv_left_topic, topic.getImg(),
                            ContextCompat.getDrawable(getContext(), R.drawable.ic_default_land));
                }
            }
        } else if (form == AssignmentActivity.FUN_ZONE_MEDIA_TAG) {
            //图片多选题
            //多选布局
            rv_zone_image_option.setVisibility(View.VISIBLE);
            //设置配计的选项
            List<QuestionContent> topics = questionType.getTopics();
            if (topics != null && topics.size() > 0) {
                QuestionContent topic = topics.get(0);
                String txt = topic.getTxt(); //题目的
                //设置题目提示
                tv_question_tip.setText(txt);
            }
            // The grid starts with just the placeholder slot; an action-2 click on the grid opens
            // the multi picker.
            images.add("default");
            multiImageAdapter = new MultiImageAdapter(getContext(), images);
            rv_zone_image_option.setAdapter(multiImageAdapter);
            multiImageAdapter.setItemOnclickListener((position, action) -> {
                if (action == 1) {
                    //进行图片的删除
                    String removed = images.remove(position); //删除掉选中的一张图片
                    // The next pick no longer offers the deleted photo as chosen.
                    if (medias != null) {
                        // Walks backwards so removing by index doesn't skip the next element;
                        // every media whose path equals the removed string is dropped.
                        for (int i = medias.size() - 1; i >= 0; i--) {
                            if (removed.equals(medias.get(i).getAvailablePath())) medias.remove(i);
                        }
                    }
                    // A full list of eight has no placeholder, so deleting one frees a slot: 8
                    // photos minus 1 gives 7 paths plus "default".
                    if (!images.contains("default") ) {
                        images.add("default");
                    }
                    multiImageAdapter.notifyDataSetChanged();
                    //进行文件的上传处理
                    needUploadFile(images);
                } else if (action == 2) {
                    //进行图片的选择 最多8张
                    pickImageMulti(true);
                }
            });
        }
    }

    public void OnclickEvent(View view){
        //进行图片的点击处理
        if (view.getId() == R.id.iv_take_photo) {
            MusicHelper.playButtonEffect();
            pickImageSingle(true);
        }
    }

    private void pickImageSingle(boolean isCamera) {
        PictureSelectorHelper.selectPhotoFromAlbum(getActivity(), PictureSelectorHelper.REQUEST_CODE_ALBUM_SINGLE);
    }

    private void pickImageMulti(boolean isCamera) {
        // The limit of 8 matches the placeholder rule, which adds "default" only while fewer than
        // eight images are held.
        PictureSelectorHelper.selectPhotoFromAlbum(getActivity(), medias, 8, PictureSelectorHelper.REQUEST_CODE_ALBUM_MULTI);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 3 with RESULT_OK in the multi layout, the list is rebuilt from the
        // "select_result" extra, so data must be non-null here.
        if (requestCode==3 && resultCode==Activity.RESULT_OK && form == AssignmentActivity.FUN_ZONE_MEDIA_TAG) {
            //销毁所有的集合，并且将新选择的图片添加进去
            images.clear();
            //获取选择的路径
            mSelectPath = data.getStringArrayListExtra("select_result");
            images.addAll(mSelectPath);
            // Upload happens before the placeholder is appended.
            needUploadFile(images);

            if (images.size() < 8) {
                images.add("default");
            }
            multiImageAdapter.notifyDataSetChanged();
        }

        // Picker requests go to handleResult with this fragment as the listener, whatever the
        // result code.
        if ((requestCode == PictureSelectorHelper.REQUEST_CODE_ALBUM_SINGLE || requestCode == PictureSelectorHelper.REQUEST_CODE_ALBUM_MULTI)) {
            PictureSelectorHelper.handleResult(requestCode, resultCode, data, this);
        }
    }

    /**
     * 进行文件的上传处理
     * @param mSelectPath 图片路径集合
     */
    private void needUploadFile(List<String> mSelectPath) {
        List<String> filePath = new ArrayList<>();
        filePath.addAll(mSelectPath);
        // remove(Object) drops only the first "default"; if nothing remains, null is passed
        // instead of an empty list.
        filePath.remove("default");
        if (filePath.size() > 0) {
            // The hosting activity must be an AssignmentActivity, or this cast throws
            // ClassCastException.
            AssignmentActivity activity = (AssignmentActivity) getActivity();
            activity.callUploadFile(filePath, 1);
        } else {
            AssignmentActivity activity = (AssignmentActivity) getActivity();
            activity.callUploadFile(null,1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the fragment is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResultCanceled(int requestCode) {

    }

    @Override
    public void onPhotoTaken(LocalMedia result) {
        String path = result.getPath();
        //销毁所有的集合，并且将新选择的图片添加进去
        images.clear();
        // A camera result replaces the whole list with its one path; no placeholder is added.
        images.add(path);
        needUploadFile(images);
    }

    @Override
    public void onVideoTaken(LocalMedia result) {

    }

    @Override
    public void onPhotoMutiSelected(List<LocalMedia> result) {
        // Rebuilds images from the available paths and uploads them, then appends the placeholder
        // only below eight: 3 picks give p1, p2, p3, "default"; 8 picks give no placeholder.
        images.clear();
        for (int i = 0; i < result.size(); i++) {
            String availablePath = result.get(i).getAvailablePath();
            images.add(availablePath);
        }
        needUploadFile(images);

        if (images.size() < 8) {
            images.add("default");
        }
        // Kept so the next pickImageMulti shows these photos as selected, and so a grid deletion
        // can remove its entry.
        medias = result;
        multiImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoSelected(LocalMedia result) {
        String availablePath = result.getAvailablePath();
        //销毁所有的集合，并且将新选择的图片添加进去
        images.clear();
        images.add(availablePath);
        needUploadFile(images);
        Uri uri = Uri.parse(result.getAvailablePath());
        // The single layout shows the chosen photo in iv_right_option, after its one path has been
        // handed off for upload.
        Glide.with(getContext()).load(result.getAvailablePath()).into(iv_right_option);
    }
}
