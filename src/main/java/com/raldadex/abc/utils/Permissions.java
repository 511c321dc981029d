package com.raldadex.abc.utils;

/**
 * 权限检查结果
 */
enum Permissions {

    /**
     * 已允许使用权限
     */
    GRANTED,

    /**
     * 已拒绝使用权限
     */
    DENIED,

    /**
     * 该权限在清单文件中没有声明
     */
    NOT_FOUND
}
