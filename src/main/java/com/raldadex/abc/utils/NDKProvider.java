/*
 * Declares native methods from the MyGame library, loaded by the static block when the class
 * initializes.
 */
package com.raldadex.abc.utils;

/**
 * Java与native代码通信的工具类
 */
public class NDKProvider {
    static {
        System.loadLibrary("MyGame");
    }

    public native String sayHello(String name);

    public native int add(int a, int b);

    public native int[] intMethod(int[] intArr);

    public native boolean dealEventFromNative(String json);

}
