/*
 * Modal loading dialog with an optional message. It closes itself ten seconds after being created
 * unless cancelAutoDismiss is set, and dismissing it by any path cancels the pending timer.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldadex.abc.R;

public class LoadingDialog extends BaseDialog {
    private TextView tv_show_message;
    /**
     * Kept so that a message set before onCreate still appears; null is shown as an empty string.
     */
    private String mMessage;
    private static final long AUTO_DISMISS_DELAY = 10000;
    private Handler autoDismissHandler;
    private Runnable autoDismissRunnable;
    /**
     * Checked when the timer fires, not when it is posted, so setting it at any point within the
     * ten seconds keeps the dialog open.
     */
    public boolean cancelAutoDismiss = false;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv_show_message = (TextView) findViewById(R.id.tv_show_message);
        tv_show_message.setText(mMessage == null ? "" : mMessage);
        setCanceledOnTouchOutside(false);
        autoDismissHandler=new Handler();
        autoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips dismissing if the dialog is already hidden or the caller opted out.
                if (isShowing()&&!cancelAutoDismiss){
                    autoDismiss();
                }
            }
        };
        autoDismissHandler.postDelayed(autoDismissRunnable, AUTO_DISMISS_DELAY);
    }

    private void autoDismiss() {
        dismiss();
    }

    public void setShowMessage(String message) {
        this.mMessage = message;
        if (tv_show_message != null)
            tv_show_message.setText(message);
    }

    @Override
    public void dismiss() {
        // the handler only exists once the dialog has been created
        if (autoDismissHandler != null) {
            // Removing the pending runnable means an early dismiss leaves no timer to fire later.
            autoDismissHandler.removeCallbacks(autoDismissRunnable);
        }
        super.dismiss();
    }
}
