/*
 * Checks and requests camera, storage/media and microphone runtime permissions through a dialog
 * that cannot be cancelled and whose rows depend on a PermissionMode. showPermissionDialog calls
 * back at once when the mode's permissions are already held. Otherwise it stores the mode,
 * callback, activity, dialog and buttons on the singleton, and each button calls
 * Activity.requestPermissions with REQUEST_PERMISSION_CODE. The hosting activity must pass its
 * results to onRequestPermissionsResult on that same singleton. That method then reports success
 * and closes the dialog, refreshes the button labels, shows toasts for each denied permission, or
 * offers the app's settings page. The singleton holds one dialog's state at a time, so a new
 * dialog overwrites the previous one's state.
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

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.raldadex.abc.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Shared instance that carries dialog state from showPermissionDialog to
     * onRequestPermissionsResult.
     */
    private static PermissionUtil mInstance;
    /**
     * onRequestPermissionsResult ignores results whose request code differs from this value.
     */
    private static final int REQUEST_PERMISSION_CODE = 10001;
    /**
     * Set by showPermissionDialog; while it is null, the result and refresh methods do nothing.
     */
    private Activity mActivity;
    private PermissionCallback permissionCallback;
    /**
     * The open dialog, cleared on success or cancel so it is not dismissed twice.
     */
    private AlertDialog mDialog;
    /**
     * Mode of the last dialog shown, used to decide which permissions count as sufficient and
     * which buttons to refresh.
     */
    private PermissionMode currentMode;

    /**
     * Buttons of the last dialog shown, kept so their labels can be refreshed after a permission
     * result.
     */
    private Button mCameraBtn;
    private Button mGalleryBtn;
    private Button mMicBtn;

    public enum PermissionMode {
        ALL_PERMISSIONS,        // 全部权限
        MICROPHONE_ONLY,        // 仅麦克风
        CAMERA_AND_MICROPHONE,  // 相机和麦克风
        GALLERY_AND_MICROPHONE  // 存储和麦克风
    }

    private PermissionUtil() {}

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each constructing one.
     */
    public static PermissionUtil getInstance() {
        if (mInstance == null) {
            synchronized (PermissionUtil.class) {
                if (mInstance == null) mInstance = new PermissionUtil();
            }
        }
        return mInstance;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 获取存储权限相关的描述文本（根据Android版本）
     * @return 存储权限描述文本
     */
    public static String getStoragePermissionDescription() {
        // TIRAMISU is API 33, where media read permission is split by type, so the label names
        // images and videos instead of storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 分别申请图片和视频权限
            return "图片和视频";
        } else {
            // Android 13以下合并显示为一个权限，统一描述为"存储"
            return "存储";
        }
    }

    /**
     * 获取存储权限数组（根据Android版本）
     * @param activity Activity实例
     * @return 存储权限数组
     */
    public static String[] getStoragePermissionsForRequest(Activity activity) {
        // Lets the picture-selector library choose the read permissions for all media types; the
        // array differs by Android version.
        return PermissionConfig.getReadPermissionArray(activity, SelectMimeType.ofAll());
    }

    /**
     * 检查是否已经有相机权限
     */
    public static boolean hasCameraPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否已经有存储权限
     */
    public static boolean hasGalleryPermission(Activity activity) {
        // Every permission in the array must be granted; an empty array yields true.
        String[] permissions = getStoragePermissionsForRequest(activity);
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否已经有麦克风权限
     */
    public static boolean hasMicrophonePermission(Activity activity) {
        // Uses the activity's own checkSelfPermission rather than ActivityCompat, unlike the
        // camera and storage checks.
        return activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否已经有所有必要权限（相机、存储和麦克风）
     */
    public static boolean hasAllRequiredPermissions(Activity activity) {
        return hasCameraPermission(activity) && hasGalleryPermission(activity) && hasMicrophonePermission(activity);
    }

    /**
     * 根据模式检查所需权限
     * @param activity Activity实例
     * @param mode 权限模式
     * @return 是否拥有所需权限
     */
    public static boolean hasRequiredPermissions(Activity activity, PermissionMode mode) {
        // A null mode throws NullPointerException at this switch, since Java switches on an enum
        // call ordinal().
        switch (mode) {
            case ALL_PERMISSIONS:
                return hasAllRequiredPermissions(activity);
            case CAMERA_AND_MICROPHONE:
                return hasCameraPermission(activity) && hasMicrophonePermission(activity);
            case GALLERY_AND_MICROPHONE:
                return hasGalleryPermission(activity) && hasMicrophonePermission(activity);
            case MICROPHONE_ONLY:
                return hasMicrophonePermission(activity);
            default:
                return false;
        }
    }

    /**
     * 更新权限按钮状态UI
     * @param button 要更新的按钮
     * @param isGranted 权限是否已授予
     * @param permissionName 权限名称，如"存储"、"相机"等
     */
    private static void updatePermissionButtonState(Button button, boolean isGranted, String permissionName) {
        // A granted button is disabled so it cannot request again; a denied one stays enabled with
        // an "open" label.
        if (isGranted) {
            button.setText("已打开" + permissionName);
            button.setEnabled(false);
        } else {
            button.setText("打开" + permissionName);
            button.setEnabled(true);
        }
    }

    /**
     * 打开应用设置页面
     * @param activity Activity实例
     */
    public static void openAppSettings(Activity activity) {
        // Tries this app's details page first, then the general application settings list, and
        // finally shows a toast if neither activity can be started.
        try {
            // 尝试打开应用详情设置页面
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // NEW_TASK opens the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            Log.d("PermissionUtil", "Opening app settings for package: " + activity.getPackageName());
        } catch (Exception e) {
            try {
                // 如果失败，尝试打开应用设置列表
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                Log.d("PermissionUtil", "Opening general app settings as fallback");
            } catch (Exception ex) {
                // 如果都失败了，显示错误提示
                Log.e("PermissionUtil", "Failed to open settings: " + ex.getMessage());
                ToastUtil.showShort("无法打开设置页面，请手动前往设置");
            }
        }
    }

    /**
     * 显示权限被拒绝的对话框
     * @param activity Activity实例
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        // Offered when a denial is treated as permanent, because the system will no longer show
        // its own prompt; cancelling only dismisses.
        new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage("部分权限被拒绝，将影响功能使用。请前往设置开启权限。")
                .setPositiveButton("去设置", (dialog, which) -> {
                    openAppSettings(activity);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 显示全部权限申请对话框
     * @param activity Activity实例
     * @param permissionCallback 权限回调
     */
    public static void showAllPermissionDialog(Activity activity, PermissionCallback permissionCallback) {
        showPermissionDialog(activity, PermissionMode.ALL_PERMISSIONS, permissionCallback);
    }

    /**
     * 显示麦克风权限申请对话框
     * @param activity Activity实例
     * @param permissionCallback 权限回调
     */
    public static void showMicPermissionDialog(Activity activity, PermissionCallback permissionCallback) {
        showPermissionDialog(activity, PermissionMode.MICROPHONE_ONLY, permissionCallback);
    }

    /**
     * 显示权限申请对话框
     * @param activity Activity实例
     * @param permissionMode 权限模式
     * @param permissionCallback 权限回调
     */
    public static void showPermissionDialog(Activity activity, PermissionMode permissionMode, PermissionCallback permissionCallback) {
        // 先检查是否已拥有所需权限
        if (hasRequiredPermissions(activity, permissionMode)) {
            // 如果已有权限，直接回调
            if (permissionCallback != null) {
                // The callback runs synchronously, no dialog is built, and the singleton's state
                // is left unchanged.
                permissionCallback.onPermissionSuccess();
            }
            return;
        }

        // The fields are stored on the singleton before any button is pressed, because
        // onRequestPermissionsResult reads them later.
        PermissionUtil p = PermissionUtil.getInstance();
        p.currentMode = permissionMode;
        p.permissionCallback = permissionCallback;
        p.setActivity(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Set on both the builder and the created dialog, so back presses and outside taps do not
        // close it; only the cancel button or full success closes it.
        builder.setCancelable(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_permissions, null);
        builder.setView(view);

        TextView mTitle = view.findViewById(R.id.tv_permission_title);

        String text = "为了更好的体验, 需要打开";
        String storageDesc = getStoragePermissionDescription();
        
        // ALL_PERMISSIONS falls through to default, so its title lists no names and relies on the
        // visible rows.
        switch (permissionMode) {
            case MICROPHONE_ONLY:
                text += "麦克风权限";
                break;
            case CAMERA_AND_MICROPHONE:
                text += "相机和麦克风权限";
                break;
            case GALLERY_AND_MICROPHONE:
                text += storageDesc + "和麦克风权限";
                break;
            case ALL_PERMISSIONS:
            default:
                text += "以下权限";
                break;
        }
        mTitle.setText(text);

        Button mCameraBtn = view.findViewById(R.id.btn_camera);
        Button mGalleryBtn = view.findViewById(R.id.btn_gallery);
        Button mMicBtn = view.findViewById(R.id.btn_microphone);
        
        // 保存按钮引用供后续使用
        p.mCameraBtn = mCameraBtn;
        // These replace the buttons of any earlier dialog, so later refreshes affect only the
        // newest dialog.
        p.mGalleryBtn = mGalleryBtn;
        p.mMicBtn = mMicBtn;

        // 根据权限模式控制UI显示
        boolean showCamera = permissionMode == PermissionMode.ALL_PERMISSIONS ||
                permissionMode == PermissionMode.CAMERA_AND_MICROPHONE;
        boolean showGallery = permissionMode == PermissionMode.ALL_PERMISSIONS ||
                permissionMode == PermissionMode.GALLERY_AND_MICROPHONE;
        // True for every non-null mode, since each mode includes the microphone.
        boolean showMicrophone = permissionMode != null;

        mCameraBtn.setVisibility(showCamera ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_camera).setVisibility(showCamera ? View.VISIBLE : View.GONE);
        mGalleryBtn.setVisibility(showGallery ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_gallery).setVisibility(showGallery ? View.VISIBLE : View.GONE);
        mMicBtn.setVisibility(showMicrophone ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_microphone).setVisibility(showMicrophone ? View.VISIBLE : View.GONE);

        // 初始化打开权限按钮状态
        if (showCamera) {
            // Buttons start granted or not according to the current state, so a partly granted
            // mode shows only the missing ones as clickable.
            updatePermissionButtonState(mCameraBtn, hasCameraPermission(activity), "相机");
        }
        
        if (showGallery) {
            String galleryDesc = getStoragePermissionDescription();
            updatePermissionButtonState(mGalleryBtn, hasGalleryPermission(activity), galleryDesc);
        }
        
        if (showMicrophone) {
            updatePermissionButtonState(mMicBtn, hasMicrophonePermission(activity), "麦克风");
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        
        // 保存dialog引用供回调使用
        p.mDialog = dialog;

        // Each button requests only its own group, so each result covers a single group and the
        // dialog stays open until the whole mode is granted.
        mCameraBtn.setOnClickListener(v -> {
            // 申请相机权限
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
        });
        mGalleryBtn.setOnClickListener(v -> {
            // 使用基于版本的存储权限数组
            String[] storagePermissions = PermissionConfig.getReadPermissionArray(activity, SelectMimeType.ofAll());
            activity.requestPermissions(storagePermissions, REQUEST_PERMISSION_CODE);
        });
        mMicBtn.setOnClickListener(v -> {
            // 申请麦克风权限
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_CODE);
        });
        Button mCancelBtn = view.findViewById(R.id.btn_cancel);
        // Closes the dialog without calling permissionCallback.
        mCancelBtn.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                p.mDialog = null; // 清除引用
            }
        });

        // The window attributes are changed after show(), once the dialog's window exists, so the
        // width set here overrides the default dialog width.
        dialog.show();

        // 设置dialog窗口属性
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            
            // 使用DisplayMetrics获取屏幕宽度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            
            // The width is 80% of the screen; for example, 1080 px wide gives (int)(1080 * 0.8) =
            // 864 px.
            layoutParams.width = (int) (screenWidth * 0.8); // 设置为屏幕宽度的80%
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            
            window.setAttributes(layoutParams);
            // A transparent window background lets the inflated layout's own background and shape
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    /**
     * 处理权限结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results from other request codes, or results arriving before any dialog has set
        // mActivity, are ignored.
        if (requestCode == REQUEST_PERMISSION_CODE && mActivity != null) {
            List<String> deniedPermissions = new ArrayList<>();
            boolean hasPermissionDenied = false;

            // permissions[i] pairs with grantResults[i]; an empty result array leaves no denials
            // and goes to the full-mode check.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                    // 检查是否被永久拒绝
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                        // A denied permission whose rationale the system no longer wants shown is
                        // treated as permanently denied; a single such case switches to the
                        // settings dialog.
                        hasPermissionDenied = true;
                    }
                }
            }

            // The group just requested was granted, but the mode may still lack other groups, so
            // the full mode is checked again.
            if (deniedPermissions.isEmpty()) {
                // 本次申请的权限都已授予，检查是否所有需要的权限都满足
                if (hasRequiredPermissions(mActivity, currentMode)) {
                    // 如果所有需要的权限都满足，回调成功并关闭对话框
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionSuccess();
                    }
                    // 关闭对话框
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                } else {
                    // 权限部分授予，更新按钮状态
                    updatePermissionButtonsState();
                }
            } else {
                // A permanent denial takes precedence over the other denials, and in that case the
                // buttons are not refreshed.
                if (hasPermissionDenied) {
                    // 有权限被永久拒绝，显示去设置页面的对话框
                    showPermissionDeniedDialog(mActivity);
                } else {
                    // 有权限被拒绝但未永久拒绝，更新按钮状态并显示提示
                    updatePermissionButtonsState();
                    showPermissionDeniedTips(deniedPermissions);
                }
            }
        }
    }

    /**
     * 更新权限按钮状态
     */
    private void updatePermissionButtonsState() {
        // Only buttons that the current mode shows are updated, and each is skipped if it was
        // never stored.
        if (mActivity == null) return;

        boolean showCamera = currentMode == PermissionMode.ALL_PERMISSIONS ||
                currentMode == PermissionMode.CAMERA_AND_MICROPHONE;
        boolean showGallery = currentMode == PermissionMode.ALL_PERMISSIONS ||
                currentMode == PermissionMode.GALLERY_AND_MICROPHONE;
        // The flags are recomputed from currentMode with the same rules as showPermissionDialog,
        // so the refresh matches the rows that were shown.
        boolean showMicrophone = currentMode != null;

        if (showCamera && mCameraBtn != null) {
            updatePermissionButtonState(mCameraBtn, hasCameraPermission(mActivity), "相机");
        }

        if (showGallery && mGalleryBtn != null) {
            String galleryDesc = getStoragePermissionDescription();
            updatePermissionButtonState(mGalleryBtn, hasGalleryPermission(mActivity), galleryDesc);
        }

        if (showMicrophone && mMicBtn != null) {
            updatePermissionButtonState(mMicBtn, hasMicrophonePermission(mActivity), "麦克风");
        }
    }

    /**
     * 显示权限被拒绝的提示
     */
    private void showPermissionDeniedTips(List<String> deniedPermissions) {
        // Shows one toast per denied permission; storage and media permissions are matched by
        // substring, and unmatched names produce no toast.
        if (mActivity == null) return;

        for (String permission : deniedPermissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                ToastUtil.showShort("需要相机权限才能使用拍照功能");
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                ToastUtil.showShort("需要麦克风权限才能使用录音功能");
            } else if (permission.contains("STORAGE") || permission.contains("MEDIA")) {
                // The wording follows the same API 33 split as getStoragePermissionDescription.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ToastUtil.showShort("需要图片和视频权限才能选择媒体文件");
                } else {
                    ToastUtil.showShort("需要存储权限才能选择图片和视频");
                }
            }
        }
    }


    /**
     * Called only once every permission the mode needs is held, either at once or after a result
     * completes the set.
     */
    public interface PermissionCallback {
        void onPermissionSuccess();
    }
}
