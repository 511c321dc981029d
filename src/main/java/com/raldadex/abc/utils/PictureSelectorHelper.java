/*
 * Wraps the PictureSelector library to start camera capture or album picking and report the
 * outcome through OnPictureSelectorResultListener. Camera methods get their result from an inline
 * callback and forward only its first item, either to the activity when it implements the listener
 * or to a listener passed in. Album methods launch with a request code instead, so the caller must
 * pass its onActivityResult arguments to handleResult, which maps that code to the matching
 * listener method. Both paths report a cancel through onResultCanceled.
 */
package com.raldadex.abc.utils;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorHelper {

    /**
     * onResultCanceled gets the request code that started the flow, so a caller running several
     * pickers can tell which one ended; the listener-based takeVideo reports 0.
     */
    public interface OnPictureSelectorResultListener{
        void onPhotoTaken(LocalMedia localMedia);
        void onVideoTaken(LocalMedia localMedia);
        void onPhotoSelected(LocalMedia localMedia);
        void onPhotoMutiSelected(List<LocalMedia> list);
        void onResultCanceled(int requestCode);

    }

    /*********************REQUEST_CODE********************/
    public static final int REQUEST_CODE_CAMERA_PHOTO = 1001;
    public static final int REQUEST_CODE_CAMERA_VIDEO = 1002;
    /**
     * handleResult sends SINGLE results to onPhotoSelected and MULTI results to
     * onPhotoMutiSelected, so the album launcher must be paired with the matching code.
     */
    public static final int REQUEST_CODE_ALBUM_SINGLE = 1003;
    public static final int REQUEST_CODE_ALBUM_MULTI = 1004;

    /************************拍摄*************************/
    public static void takePhoto(Activity activity ,final int requestCode) {
        // The photo comes back through the callback below, not through handleResult, and is
        // delivered only when the activity itself implements the listener; otherwise it is
        // dropped.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setOutputCameraDir("")
                .setOutputCameraImageFileName("")
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result returns without calling onResultCanceled, so the
                        // listener hears nothing in that case.
                        if (result == null || result.isEmpty()) return;
                        if (activity instanceof OnPictureSelectorResultListener){
                            ((OnPictureSelectorResultListener) activity).onPhotoTaken(result.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // requestCode is never given to the library; it is only echoed back here
                        // so the listener can identify the cancelled flow.
                        if (activity instanceof OnPictureSelectorResultListener){
                            ((OnPictureSelectorResultListener) activity).onResultCanceled(requestCode);
                        }
                    }
                });
    }

    /**
     * Records at most 60 seconds of video and, like takePhoto, reports the first item only to an
     * activity that implements the listener.
     */
    public static void takeVideo(Activity activity, final int requestCode) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMaxSecond(60)
                .setVideoQuality(1)//录制视频质量
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.isEmpty()) return;
                        if (activity instanceof OnPictureSelectorResultListener){
                            ((OnPictureSelectorResultListener) activity).onVideoTaken(result.get(0));
                        }

                    }

                    @Override
                    public void onCancel() {
                        if (activity instanceof OnPictureSelectorResultListener){
                            ((OnPictureSelectorResultListener) activity).onResultCanceled(requestCode);
                        }
                    }
                });
    }

    /**
     * Same recording settings, but results go to the given listener, which may be null; with no
     * request code available, a cancel reports 0.
     */
    public static void takeVideo(Activity activity, final OnPictureSelectorResultListener listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMaxSecond(60)
                .setVideoQuality(1)//录制视频质量
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.isEmpty()) return;
                        if (listener != null){
                            listener.onVideoTaken(result.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null){
                            listener.onResultCanceled(0);
                        }
                    }
                });
    }


    /************************选择*************************/
    public static void selectPhotoFromAlbum(Activity activity, final int requestCode) {
        // Results arrive in the activity's onActivityResult under requestCode and must be passed
        // to handleResult; use REQUEST_CODE_ALBUM_SINGLE so it calls onPhotoSelected.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .forResult(requestCode);
    }

    /**
     * media is passed as the gallery's already-selected items and maxSelectNum caps how many can
     * be picked; pair with REQUEST_CODE_ALBUM_MULTI so the whole list reaches onPhotoMutiSelected.
     */
    public static void selectPhotoFromAlbum(Activity activity, List<LocalMedia> media, int maxSelectNum, final int requestCode) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectedData(media)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .forResult(requestCode);
    }

    /*****************RESULT******************/

    public static void handleResult(int requestCode, int resultCode, Intent data, OnPictureSelectorResultListener listener) {
        LocalMedia media;
        // A non-OK result code or a missing Intent counts as a cancel; unlike the takeVideo
        // overload, listener is used without a null check and must be non-null.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onResultCanceled(requestCode);
            return;
        }

        // Reads the selected media back out of the result Intent's extras.
        List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
        // Each single-item code reports list.get(0) and the multi code reports the whole list; in
        // every known case an empty list becomes a cancel.
        switch (requestCode) {

            case REQUEST_CODE_CAMERA_PHOTO:
                if (!list.isEmpty()) {
                    media= list.get(0);
                    listener.onPhotoTaken(media);
                }else{
                    listener.onResultCanceled(requestCode);
                }
                break;

            case REQUEST_CODE_CAMERA_VIDEO:
                if (!list.isEmpty()) {
                    media= list.get(0);
                    listener.onVideoTaken(media);
                }else{
                    listener.onResultCanceled(requestCode);
                }
                break;

            case REQUEST_CODE_ALBUM_SINGLE:
                if (!list.isEmpty()) {
                    media= list.get(0);
                    listener.onPhotoSelected(media);
                }else{
                    listener.onResultCanceled(requestCode);
                }
                break;
            case REQUEST_CODE_ALBUM_MULTI:
                if (!list.isEmpty()) {
                    listener.onPhotoMutiSelected(list);
                }else{
                    listener.onResultCanceled(requestCode);
                }
                break;
            // Unrecognised request codes produce no callback at all, not even a cancel.
            default:
                break;

        }
    }
}
