/*
 * Wraps XXPermissions. hasPermissions reports whether all given permissions are granted, and
 * requestPermissions runs a request and sends both outcomes to one PermissionCallback. On denial
 * the callback runs first. If XXPermissions flags the denial as do-not-ask-again, a toast is then
 * shown and its permission settings screen is opened for the denied list.
 */
package com.raldadex.abc.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 基于 XXPermissions 的权限请求工具类
 */
public class PermissionX {
    
    /**
     * 权限请求结果回调
     */
    public interface PermissionCallback {
        /**
         * 权限请求结果
         * @param allGranted 是否全部授予
         * @param deniedList 授予时为已授予的权限列表，拒绝时为被拒绝的权限列表
         */
        void onResult(boolean allGranted, @NonNull List<String> deniedList);
    }
    
    /**
     * 检查是否已经拥有指定权限
     * @param context 上下文
     * @param permissions 权限数组
     * @return 是否拥有所有权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        return XXPermissions.isGranted(context, permissions);
    }
    
    /**
     * 请求权限
     * @param context 上下文
     * @param permissions 所需权限数组
     * @param callback 权限请求结果回调
     */
    public static void requestPermissions(@NonNull Context context, 
                                         @NonNull String[] permissions, 
                                         @NonNull PermissionCallback callback) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Here the list holds the granted permissions, and allGranted may be false
                        // when only some were granted.
                        callback.onResult(allGranted, permissions);
                    }
                    
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Here the list holds the denied permissions, and the first argument is
                        // always false.
                        callback.onResult(false, permissions);
                        
                        // 如果权限被永久拒绝，引导用户去设置页面
                        if (doNotAskAgain) {
                            showPermissionGuideDialog(context, permissions);
                        }
                    }
                });
    }
    
    /**
     * 提示用户并跳转到权限设置页面
     * @param context 上下文
     * @param deniedList 被拒绝的权限列表
     */
    private static void showPermissionGuideDialog(@NonNull Context context, @NonNull List<String> deniedList) {
        ToastUtil.showShort("已拒绝使用该功能，需要到应用中设置");
        // Opens XXPermissions' settings screen for exactly the denied permissions.
        XXPermissions.startPermissionActivity(context, deniedList);
    }
}
