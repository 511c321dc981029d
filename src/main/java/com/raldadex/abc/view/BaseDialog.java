/*
 * Base for the app's dialogs. It removes the title bar, makes the window background transparent
 * and hides the virtual buttons each time the dialog is shown.
 */
package com.raldadex.abc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.raldadex.abc.utils.DeviceUtil;

public class BaseDialog extends Dialog{

    public BaseDialog(Context context) {
        super(context);
        // requestFeature must run before any content is set, which is why it is called in the
        // constructor and not in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        // The window stays non-focusable until DeviceUtil.hideVirtualButton has run on it. The
        // flag is then cleared so the dialog can take focus and key input again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        DeviceUtil.hideVirtualButton(getWindow());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
