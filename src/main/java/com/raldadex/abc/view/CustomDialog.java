/*
 * Static helpers that wrap the DialogX library to show input, message, wait, tip and pop-up menu
 * dialogs with one shared button style. Each show method first calls initDialog, which writes
 * DialogX's global button text settings, so the style also holds for any other DialogX dialog
 * shown afterwards. The wait dialog is the shared state here: the two progress methods open it,
 * dismiss closes it, and the tip and menu methods close it before showing their own dialog, so
 * they take its place.
 */
package com.raldadex.abc.view;

import android.graphics.Color;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBackPressedListener;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.kongzue.dialogx.util.TextInfo;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialog {


    /**
     * Gives the OK button and the other buttons the same font color; these are static DialogX
     * fields, so repeated calls just reassign the same values.
     */
    public static void initDialog() {
        DialogX.okButtonTextInfo = new TextInfo().setFontColor(Color.parseColor("#2F6BFF"));
        DialogX.buttonTextInfo = new TextInfo().setFontColor(Color.parseColor("#2F6BFF"));
    }


    public static void showInputDialog(String title, String titleContent, String hint, String okBut, String cancelBut, OnInputDialogButtonClickListener onInputDialogButtonClickListener) {
        initDialog();
        // Only the OK button gets the caller's listener; the cancel button, labelled by cancelBut,
        // has no listener attached here.
        new InputDialog(title, titleContent, hint, okBut, cancelBut)
                .setOkButton(onInputDialogButtonClickListener)
                .show();
    }

    public static void showAlertDialog(String title, String content, String but1, String but2, OnDialogButtonClickListener onDialogButtonClickListener) {
        initDialog();
        MessageDialog.show(title, content, but1, but2)
                .setOkButton(onDialogButtonClickListener).show();
    }


    public static void showProgress(String content) {
        initDialog();
        // Returning false from the back-press listener keeps the back key from closing the wait
        // dialog, so only a dismiss call closes it.
        WaitDialog.show(content).setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog dialog) {
                return false;
            }
        });
        // 25000 ms (25 s) after showing, a new Timer calls dismiss so the wait dialog closes even
        // if the caller never does; the call runs on the Timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
            }
        }, 25000);

    }

    /**
     * Same back-key-proof wait dialog as showProgress but without the timer, so the caller must
     * close it with dismiss, showSuccess, showFailure or showPopMenu.
     */
    public static void showProgressWithoutDismiss(String content) {
        initDialog();
        WaitDialog.show(content).setOnBackPressedListener(new OnBackPressedListener<WaitDialog>() {
            @Override
            public boolean onBackPressed(WaitDialog dialog) {
                return false;
            }
        });
    }

    public static void dismiss() {
        WaitDialog.dismiss();
    }

    public static void showSuccess(String message) {
        initDialog();
        // Closes any open wait dialog first so the success tip replaces it; showFailure and
        // showPopMenu do the same.
        dismiss();
        TipDialog.show(message, WaitDialog.TYPE.SUCCESS)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>() {
                    @Override
                    public void onDismiss(WaitDialog dialog) {
                    }
                });
    }

    public static void showFailure(String message) {
        initDialog();
        dismiss();
        TipDialog.show(message, WaitDialog.TYPE.ERROR)
                .setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>() {
                    @Override
                    public void onDismiss(WaitDialog dialog) {
                    }
                });
    }

    public static void showPopMenu(String[] menuItems, OnCustomMenuItemClickListener onCustomMenuItemClickListener) {
        initDialog();
        dismiss();
        PopMenu.show(menuItems).setOnMenuItemClickListener(new OnMenuItemClickListener<PopMenu>() {
            @Override
            public boolean onClick(PopMenu dialog, CharSequence text, int index) {
                // A null listener is allowed; a click then only goes through the menu's own
                // handling.
                if (onCustomMenuItemClickListener != null)
                    onCustomMenuItemClickListener.onClick(text, index);
                return false;
            }
        });
    }

    public interface OnCustomMenuItemClickListener {
        boolean onClick(CharSequence text, int index);
    }
}
