/*
 * Explains why a permission is needed before asking for it through RxPermissions. Each request
 * method first checks the current grant state. If everything is already granted and a listener is
 * set, it calls granted() without showing anything. Otherwise it installs a confirm action that
 * launches the system request, sets the explanation text and shows the dialog.
 * setAuthorizationListener has to be called before a request method for both the shortcut and the
 * callback to take effect.
 */
package com.raldadex.abc.view;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.atomic.AtomicInteger;

public class AuthorizationSpecificationDialog extends CommonDialog {

    AuthorizationListener authorizationListener;
    public AuthorizationSpecificationDialog(Context context) {
        super(context);
    }

    public void requestRecordAudioPermissions() {
        // Both buttons are shown, so the user can cancel the explanation instead of going on to
        // the system request.
        setType(TYPE_TWO);
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        boolean hasRecordAudioPermissions = RxPermissions.getInstance(getContext()).isGranted(permissions[0]);
        // The early return sits inside the listener check, so with no listener set the explanation
        // is still shown even though the permission is held.
        if(hasRecordAudioPermissions){
            if(authorizationListener != null){
                authorizationListener.granted();
                return;
            }
        }
        setConfirmListener(() -> {
            // granted() is called only for a granted result; a denial produces no callback.
            RxPermissions.getInstance(getContext()).requestEach(permissions).subscribe(permission -> {
                if(permission.granted){
                    if(authorizationListener != null){
                        authorizationListener.granted();
                    }
                }
            });
        });

        setTipTitle("录音授权说明");
        setTipContent("因口语测评需要上传您的口语练习录音到平台进行评测，需要您进行对录音权限进行授权，否则无法正常使用该功能");
        show();
    }

    public void requestCameraPermissions(){
        String[] permissions = getStorageAndCameraPermissions();
        boolean allPermissionsGranted = true;
        RxPermissions rxPermissions = RxPermissions.getInstance(getContext());
        for(String permission : permissions){
            // The AND accumulates over every permission, so one missing grant sends the flow to
            // the explanation, for example camera denied while both storage entries are held.
            allPermissionsGranted = rxPermissions.isGranted(permission) && allPermissionsGranted;
        }
        if(allPermissionsGranted){
            if(authorizationListener != null){
                authorizationListener.granted();
                return;
            }
        }
        setConfirmListener(() -> {
            // The counter is fresh for each confirm tap. granted() fires only when every result is
            // granted; for example, 2 of 3 granted gives no callback. Any answer closes the
            // explanation.
            AtomicInteger size = new AtomicInteger();
            RxPermissions.getInstance(getContext()).requestEach(permissions).subscribe(permission -> {
                dismiss();
                if(permission.granted){
                    size.getAndIncrement();
                }
                if(size.get() == permissions.length){
                    if(authorizationListener != null){
                        authorizationListener.granted();
                    }
                }
            });
        });

        setTipTitle("拍摄相册读写授权说明");
        setTipContent("因该功能需要您拍摄上传视频或照片并对作品归档保存，需要您授权手机拍照和相册读写权限，否则无法正常使用该功能");
        show();
    }

    public void setAuthorizationListener(AuthorizationListener listener){
        this.authorizationListener = listener;
    }

    private String[] getStorageAndCameraPermissions() {
        String[] permissions;
        // From API 33 the media-specific read permissions replace the legacy external storage
        // pair. Camera is requested on every version, so the array always has three entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            };
        }
        return permissions;
    }

    public interface AuthorizationListener{
        void granted();
    }
}
