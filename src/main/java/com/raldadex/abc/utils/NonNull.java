package com.raldadex.abc.utils;

/**
 * 不可空注解，表示参数不能为null
 */
public @interface NonNull {}
