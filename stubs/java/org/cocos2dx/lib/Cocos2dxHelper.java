package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine helper: only the listener type that the app implements.
 */
public class Cocos2dxHelper {
    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void runOnGLThread(Runnable runnable);
    }
}
