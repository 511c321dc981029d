/*
 * Shows a general confirm dialog with a title, a message, a confirm button and an optional cancel
 * button. Title, content and type are kept in fields and applied to the views only in onCreate, so
 * the setters must be called before the dialog is first shown. Cancel dismisses the dialog.
 * Confirm only plays a sound and calls the listener, which decides whether the dialog closes.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * TYPE_ONE hides the cancel button. Any other value, including the default 0, shows both
     * buttons.
     */
    public static final int TYPE_ONE = 1, TYPE_TWO = 2;
    TextView tv_tip_title, tv_tip_content;
    Button btn_tip_cancel, btn_tip_confirm;
    /**
     * Must be set before the confirm button is tapped, because onClick calls it directly.
     */
    ConfirmListener confirmListener;
    private String title;
    private String content;
    private int mType;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        tv_tip_title = findViewById(R.id.tv_tip_title);
        tv_tip_content = findViewById(R.id.tv_tip_content);
        btn_tip_cancel = findViewById(R.id.btn_tip_cancel);
        btn_tip_confirm = findViewById(R.id.btn_tip_confirm);
        btn_tip_cancel.setOnClickListener(this);
        btn_tip_confirm.setOnClickListener(this);
        if ( mType == TYPE_ONE) {
            btn_tip_cancel.setVisibility(View.GONE);
        }
        // A null title falls back to a fixed default tip title, and null content falls back to an
        // empty message.
        tv_tip_title.setText(title == null ? "小提示" : title);
        tv_tip_content.setText(content == null ? "" : content);
    }

    public void setTipTitle(String title) {
        this.title = title;
    }

    public void setTipContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tip_cancel:
                MusicHelper.playDialogEffect(false);
                this.dismiss();
                break;
            case R.id.btn_tip_confirm:
                MusicHelper.playDialogEffect(true);
                confirmListener.yes();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void yes();
    }
}
