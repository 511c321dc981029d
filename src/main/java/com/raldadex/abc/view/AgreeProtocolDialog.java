/*
 * Shows a blocking agreement prompt where the user can open either of two web pages, decline, or
 * accept. Declining plays a sound, shows a toast asking the user to accept the privacy policy and
 * calls no(), and the dialog stays open. Accepting dismisses the dialog and then calls yes(). The
 * back key is consumed, so the dialog closes itself only through the confirm button.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldadex.abc.R;
import com.raldadex.abc.activity.WebCommonActivity;
import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.utils.ToastUtil;

public class AgreeProtocolDialog extends BaseDialog implements View.OnClickListener{

    TextView tv_agree_protocol,tv_agree_policy;
    TextView tv_tip_title,tv_tip_content;
    Button btn_tip_cancel,btn_tip_confirm;

    /**
     * Receives the accept and decline choices. It has to be set through setConfirmListener before
     * the dialog is shown, because both button cases call it directly.
     */
    ConfirmListener confirmListener;

    public interface ConfirmListener {
        void yes();
        void no();
    }
    public AgreeProtocolDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol_layout);
        tv_tip_title = findViewById(R.id.tv_tip_title);
        tv_tip_content = findViewById(R.id.tv_tip_content);
        btn_tip_cancel = findViewById(R.id.btn_tip_cancel);
        btn_tip_confirm = findViewById(R.id.btn_tip_confirm);
        tv_agree_protocol = findViewById(R.id.tv_agree_protocol);
        tv_agree_policy = findViewById(R.id.tv_agree_policy);
        btn_tip_cancel.setOnClickListener(this);
        btn_tip_confirm.setOnClickListener(this);
        tv_agree_protocol.setOnClickListener(this);
        tv_agree_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tip_cancel:
                MusicHelper.playDialogEffect(false);
                ToastUtil.showShort("请同意并接受NeoEnglish的隐私政策，再开始使用服务");
                confirmListener.no();
                break;
            case R.id.btn_tip_confirm:
                MusicHelper.playDialogEffect(true);
                // Dismissing first means yes() runs with the dialog already closed.
                this.dismiss();
                confirmListener.yes();
                break;
            // Both links start WebCommonActivity from the dialog's context and differ only in the
            // integer "type" extra, which is 1 here and 2 for the policy link.
            case R.id.tv_agree_protocol:
                Intent agreeProtocolIntent = new Intent(getContext(), WebCommonActivity.class);
                agreeProtocolIntent.putExtra("type", 1);
                getContext().startActivity(agreeProtocolIntent);
                break;
            case R.id.tv_agree_policy:
                Intent agreePolicyIntent = new Intent(getContext(), WebCommonActivity.class);
                agreePolicyIntent.putExtra("type", 2);
                getContext().startActivity(agreePolicyIntent);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key are reported as handled, so neither
        // reaches Dialog and back never cancels the prompt. Every other key passes through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
