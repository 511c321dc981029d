/*
 * Checks and requests camera, gallery and microphone runtime permissions grouped by a
 * PermissionMode, and shows a custom dialog listing only the permissions that mode needs. When
 * hasRequiredPermissions already passes, showPermissionDialog calls the callback at once.
 * Otherwise each visible button asks PermissionX for its own permission. On a grant the whole mode
 * is checked again, so the callback runs and the dialog closes only after the last missing
 * permission arrives. Gallery permissions are chosen from targetSdkVersion and the device SDK, and
 * the same rule governs both the request and the check. openAppSettings and
 * showPermissionDeniedDialog send the user to system settings.
 */
package com.raldadex.abc.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.raldadex.abc.R;

import java.util.List;

/**
 * 权限申请核心工具类（弹窗内集成权限开启逻辑）
 */
public class PermissionDialog {

    // 权限模式
    public enum PermissionMode {
        /**
         * A mode decides which rows the dialog shows and which checks hasRequiredPermissions
         * combines; all four modes include the microphone.
         */
        ALL_PERMISSIONS,          // 相机 + 相册 + 麦克风
        MICROPHONE_ONLY,          // 仅麦克风权限
        CAMERA_AND_MICROPHONE,    // 仅相机 + 麦克风权限
        GALLERY_AND_MICROPHONE    // 仅相册 + 麦克风权限
    }

    // 权限常量定义
    private static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    /**
     * Gallery access counts as granted only when both the images and the video permission are
     * held.
     */
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";

    /**
     * 动态权限请求：根据 Android 版本和 targetSdkVersion 返回读存储/媒体相关权限。
     *
     * @param activity 当前 Activity（用于获取 targetSdkVersion）
     * @return 需要请求的权限列表（字符串形式）
     */
    private static String[] getStoragePermissionsForRequest(final Activity activity) {
        // Same decision as getStorage and hasGalleryPermission, so the set requested matches the
        // set later checked.
        final int targetSdk = activity.getApplicationInfo().targetSdkVersion;

        // Example: targetSdk 30 on an API 34 device skips this branch but still gets the media
        // pair below. READ_EXTERNAL_STORAGE is used only when both targetSdk and the device SDK
        // are below 33.
        if (targetSdk >= 33) {
            return new String[]{
                    READ_MEDIA_IMAGES,
                    READ_MEDIA_VIDEO
            };
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                return new String[]{
                        READ_MEDIA_IMAGES,
                        READ_MEDIA_VIDEO
                };
            } else {
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }
        }
    }

    /**
     * 根据targetSdk快速决策读取媒体/存储权限
     *
     * @param activity 当前Activity
     * @return 权限数组（可直接用于动态申请）
     */
    private static String[] getStorage(Activity activity) {
        //获取应用实际使用的 targetSdkVersion
        int targetSdk = activity.getApplicationInfo().targetSdkVersion;

        //根据 targetSdk + 设备版本，决定权限
        if (targetSdk >= 33) {
            // targetSdk >= 33：用 Android 13+ 权限
            return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
        } else {
            // targetSdk < 33：按设备版本决定
            if (Build.VERSION.SDK_INT >= 33) {
                // Android 13+ 设备： 返回新权限
                return new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO};
            } else {
                // Android 12及以下设备： 返回旧权限
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }

        }

    }

    /**
     * 检查是否有相机权限
     *
     * @param activity Activity
     * @return 是否有相机权限
     */
    public static boolean hasCameraPermission(Activity activity) {
        // Returns true only for PERMISSION_GRANTED, so a denied or never-requested permission
        // gives false.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否有相册权限（适配新版本照片权限）
     *
     * @param activity Activity
     * @return 是否有相册权限
     */
    public static boolean hasGalleryPermission(Activity activity) {

        final int targetSdk = activity.getApplicationInfo().targetSdkVersion;

        // Both media permissions must pass; images granted without video still counts as no
        // gallery access.
        if (targetSdk >= 33) {
            // targetSdk >= 33：检查新权限
            return ActivityCompat.checkSelfPermission(activity, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
        } else {

            // targetSdk < 33：按设备版本决定
            if (Build.VERSION.SDK_INT >= 33) {
                return
                        ActivityCompat.checkSelfPermission(activity, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            } else {
                return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * 检查是否有麦克风权限
     *
     * @param activity Activity
     * @return 是否有麦克风权限
     */
    public static boolean hasMicrophonePermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否有所需的权限
     *
     * @param activity Activity
     * @param mode     权限模式
     * @return 是否已获得所需权限
     */
    public static boolean hasRequiredPermissions(Activity activity, PermissionMode mode) {
        // A null mode throws NullPointerException at the switch. The checks use &&, so later
        // checks are skipped once one fails.
        switch (mode) {
            case MICROPHONE_ONLY:
                // 仅检查麦克风权限
                return hasMicrophonePermission(activity);
            case CAMERA_AND_MICROPHONE:
                // 检查相机和麦克风权限
                return hasCameraPermission(activity) && hasMicrophonePermission(activity);
            case GALLERY_AND_MICROPHONE:
                // 检查相册和麦克风权限
                return hasGalleryPermission(activity) && hasMicrophonePermission(activity);
            case ALL_PERMISSIONS:
                // 检查所有权限
                return hasCameraPermission(activity) && hasGalleryPermission(activity) && hasMicrophonePermission(activity);
            default:
                return false;
        }
    }

    /**
     * 权限申请成功回调
     */
    public interface PermissionCallback {
        /**
         * Invoked only when every permission of the chosen mode is held, never on denial or
         * cancel.
         */
        void onPermissionSuccess();
    }

    /**
     * 更新权限按钮状态
     *
     * @param button         按钮
     * @param hasPermission  是否有权限
     * @param permissionName 权限名称
     */
    private static void updatePermissionButtonState(Button button, boolean hasPermission, String permissionName) {
        // A granted permission disables its button so it cannot be requested again; for example
        // "相机" becomes "相机已授权".
        if (hasPermission) {
            // 已有权限
            button.setText(permissionName + "已授权");
            button.setEnabled(false);
        } else {
            // 无权限，提示打开
            button.setText("打开" + permissionName);
            button.setEnabled(true);
        }
    }

    /**
     * 打开应用设置界面
     * 失败时退回到通用应用设置
     */
    public static void openAppSettings(Activity activity) {
        // If the app details page cannot be started, for example with ActivityNotFoundException,
        // this falls back to the general application settings list. If that also fails, it shows a
        // toast.
        try {
            // 标准跳转应用详情页
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI with this app's package name targets this app's own details
            // page.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // 调试日志
            Log.d("PermissionUtil", "Opening app settings for package: " + activity.getPackageName());

        } catch (Exception e) {
            // 备选方案：直接跳到系统设置
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                Log.d("PermissionUtil", "Opening general app settings as fallback");

            } catch (Exception ex) {
                // 最后方案：显示提示
                Log.e("PermissionUtil", "Failed to open settings: " + ex.getMessage());
                ToastUtil.showShort("无法打开设置页面，请手动前往设置");
            }
        }
    }

    /**
     * 显示权限被拒绝的提示对话框
     *
     * @param activity Activity
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        // The positive button goes through openAppSettings; the negative button has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage("部分权限被拒绝，将影响功能使用。请前往设置开启权限。")
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 申请所有权限（相机 + 相册 + 麦克风）
     *
     * @param activity 当前Activity
     * @param callback 权限申请成功后的回调
     */
    public static void showAllPermissionDialog(Activity activity, PermissionCallback callback) {
        showPermissionDialog(activity, PermissionMode.ALL_PERMISSIONS, callback);
    }

    /**
     * 仅申请麦克风权限
     *
     * @param activity 当前Activity
     * @param callback 权限申请成功后的回调
     */
    public static void showMicPermissionDialog(Activity activity, PermissionCallback callback) {
        showPermissionDialog(activity, PermissionMode.MICROPHONE_ONLY, callback);
    }

    /**
     * 申请权限的弹窗封装方法
     *
     * @param activity Activity
     * @param mode     权限模式
     * @param callback 权限申请成功后的回调
     */
    public static void showPermissionDialog(Activity activity, PermissionMode mode, PermissionCallback callback) {
        // 如果已获得所需权限，直接回调
        if (hasRequiredPermissions(activity, mode)) {
            // The mode is already satisfied, so the callback runs synchronously and no dialog is
            // created.
            if (callback != null) {
                callback.onPermissionSuccess();
            }
            return;
        }

        // 创建AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Tapping outside or pressing back does not close the dialog; the built dialog repeats
        // this setting below.
        builder.setCancelable(false); // 禁用外部点击关闭

        // 填充自定义布局
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_permissions, null);
        builder.setView(dialogView);

        // 初始化标题
        TextView tvTitle = dialogView.findViewById(R.id.tv_permission_title);
        // The title is joined with permissionName; for example, MICROPHONE_ONLY gives "为了更好的体验,
        // 需要打开麦克风权限".
        String title = "为了更好的体验, 需要打开";

        // 根据不同模式设置不同标题和按钮可见性
        String permissionName = "";
        boolean showCamera = false;
        boolean showGallery = false;
        boolean showMic = false;

        switch (mode) {
            case MICROPHONE_ONLY:
                permissionName = "麦克风权限";
                showMic = true;
                break;
            case CAMERA_AND_MICROPHONE:
                permissionName = "相机和麦克风权限";
                showCamera = true;
                showMic = true;
                break;
            case GALLERY_AND_MICROPHONE:
                permissionName = "相册和麦克风权限";
                showGallery = true;
                showMic = true;
                break;
            // default shares this branch, so any other mode shows all three rows.
            case ALL_PERMISSIONS:
            default:
                permissionName = "以下权限";
                showCamera = true;
                showGallery = true;
                showMic = true;
                break;
        }

        title += permissionName;
        tvTitle.setText(title);

        // 初始化按钮
        Button btnCamera = dialogView.findViewById(R.id.btn_camera);
        Button btnGallery = dialogView.findViewById(R.id.btn_gallery);
        Button btnMic = dialogView.findViewById(R.id.btn_microphone);

        // 设置按钮可见性
        btnCamera.setVisibility(showCamera ? View.VISIBLE : View.GONE);
        // Both the button and its ll_ container are hidden, so an unneeded permission leaves no
        // empty row.
        dialogView.findViewById(R.id.ll_camera).setVisibility(showCamera ? View.VISIBLE : View.GONE);

        btnGallery.setVisibility(showGallery ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.ll_gallery).setVisibility(showGallery ? View.VISIBLE : View.GONE);

        btnMic.setVisibility(showMic ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.ll_microphone).setVisibility(showMic ? View.VISIBLE : View.GONE);

        // 设置按钮状态
        if (showCamera) {
            updatePermissionButtonState(btnCamera, hasCameraPermission(activity), "相机");
        }

        if (showGallery) {
            updatePermissionButtonState(btnGallery, hasGalleryPermission(activity), "相册");
        }

        if (showMic) {
            updatePermissionButtonState(btnMic, hasMicrophonePermission(activity), "麦克风");
        }

        // dialog is final so the button callbacks created below can dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // 相机按钮点击
        btnCamera.setOnClickListener(v -> {

            // 调用封装后的动态申请方法
            PermissionX.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    new PermissionX.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> deniedPermissions) {
                            // A denial (allGranted false) leaves the dialog and buttons unchanged
                            // and reports nothing to the caller.
                            if (allGranted) {
                                // Re-checks the whole mode. With CAMERA_AND_MICROPHONE, granting
                                // the camera while the microphone is still missing only refreshes
                                // this button, which becomes disabled.
                                if (hasRequiredPermissions(activity, mode)) {
                                    if (callback != null) {
                                        callback.onPermissionSuccess();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    updatePermissionButtonState(btnCamera, hasCameraPermission(activity), "相机");
                                }
                            }
                        }
                    });

        });

        // 相册按钮点击
        btnGallery.setOnClickListener(v -> {

            // Requests the media pair or READ_EXTERNAL_STORAGE depending on the SDK levels;
            // allGranted requires every entry in the array.
            PermissionX.requestPermissions(activity,
                    getStoragePermissionsForRequest(activity),
                    new PermissionX.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> deniedPermissions) {
                            if (allGranted) {
                                if (hasRequiredPermissions(activity, mode)) {
                                    if (callback != null) {
                                        callback.onPermissionSuccess();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    updatePermissionButtonState(btnGallery, hasGalleryPermission(activity), "相册");
                                }
                            }

                        }

                    }
            );

        });

        // 麦克风按钮点击
        btnMic.setOnClickListener(v -> {

            // 请求录音权限
            PermissionX.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    new PermissionX.PermissionCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> deniedPermissions) {
                            if (allGranted) {
                                // Same pattern as the camera button: the callback fires only when
                                // this grant completes the mode.
                                if (hasRequiredPermissions(activity, mode)) {
                                    if (callback != null) {
                                        callback.onPermissionSuccess();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    updatePermissionButtonState(btnMic, hasMicrophonePermission(activity), "麦克风");
                                }
                            }

                        }
                    });


        });

        // 取消按钮
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        // Cancel closes the dialog without calling the callback, so the caller gets no signal.
        btnCancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The window is adjusted only after show(), and skipped if getWindow returns null.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The dialog takes 80% of the screen width: a 1080-pixel display gives 864. The height
            // follows the content.
            params.width = (int) (metrics.widthPixels * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Applied before the background is cleared to transparent, which removes the default
            // dialog frame around the inflated layout.
            window.setAttributes(params);
            //去掉对话框背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }
}
