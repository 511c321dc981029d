package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine and its GL surface are not part of
 * this repository). A plain Activity that shows a placeholder view where the game would draw,
 * and gives the running activity through the static getContext().
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private boolean enableVirtualButton = true;

    public static Context getContext() {
        return sContext;
    }

    public void setEnableVirtualButton(boolean enable) {
        enableVirtualButton = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        TextView surface = new TextView(this);
        surface.setText("Game");
        surface.setTextSize(32);
        surface.setTextColor(Color.WHITE);
        surface.setBackgroundColor(Color.rgb(46, 125, 50));
        surface.setGravity(Gravity.CENTER);
        setContentView(surface);
        if (!enableVirtualButton) {
            getWindow().getDecorView().setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
