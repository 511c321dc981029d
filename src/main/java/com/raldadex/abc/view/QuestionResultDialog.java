/*
 * Shows a result dialog whose icon and layout are chosen by a type constant. setType and
 * setTipContent must be called before the dialog is first created, because onCreate reads them
 * once and later calls change no views. Only TYPE_ERROR shows the redo and next buttons. Each
 * button plays a sound effect, dismisses the dialog, then calls the ConfirmListener, which must be
 * set before a tap.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldadex.abc.R;
import com.raldadex.abc.presenter.MusicHelper;

public class QuestionResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Grades 1 to 6, plus 7 for a wrong answer; TYPE_ERROR reuses the ugh icon.
     */
    public static final int TYPE_UGH = 1;
    public static final int TYPE_NOT_BAD = 2;
    public static final int TYPE_GOOD = 3;
    public static final int TYPE_COOL = 4;
    public static final int TYPE_AWESOME = 5;
    public static final int TYPE_BRILLIANT = 6;
    public static final int TYPE_ERROR = 7;

    TextView tv_tip_content;
    Button btn_tip_redo;
    Button btn_tip_next;
    ImageView iv_result_icon;
    /**
     * Defaults to 0, which matches no constant, so no icon is set and both buttons are hidden.
     */
    private int mType;
    private String content;
    ConfirmListener confirmListener;

    public interface ConfirmListener {
        void next();

        void redo();
    }

    public QuestionResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question_result);

        tv_tip_content = findViewById(R.id.tv_tip_content);
        btn_tip_redo = findViewById(R.id.btn_tip_redo);
        btn_tip_next = findViewById(R.id.btn_tip_next);
        iv_result_icon = findViewById(R.id.iv_result_icon);
        btn_tip_redo.setOnClickListener(this);
        btn_tip_next.setOnClickListener(this);
        // TYPE_ERROR gets both buttons and size-24 text. Every other value, including 0, hides
        // both buttons and uses size 40, leaving the grade dialogs without a button.
        if (mType == TYPE_ERROR) {
            btn_tip_redo.setVisibility(View.VISIBLE);
            btn_tip_next.setVisibility(View.VISIBLE);
            tv_tip_content.setTextSize(24);
        } else {
            btn_tip_redo.setVisibility(View.GONE);
            btn_tip_next.setVisibility(View.GONE);
            tv_tip_content.setTextSize(40);
        }
        // Unknown type values fall to default and leave the layout's own icon unchanged.
        switch (mType) {

            case TYPE_UGH:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_ugh));

                break;
            case TYPE_NOT_BAD:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_notbad));

                break;
            case TYPE_GOOD:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_good));

                break;
            case TYPE_COOL:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_cool));
                break;
            case TYPE_AWESOME:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_awesome));
                break;
            case TYPE_BRILLIANT:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_birlliant));
                break;
            case TYPE_ERROR:
                iv_result_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_grade_ugh));

                break;
            default:
                break;
        }
        // Null content is shown as an empty string.
        tv_tip_content.setText(content == null ? "" : content);
    }

    public void setTipContent(String tipContent) {
        content = tipContent;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onClick(View v) {

        // Redo plays the effect with false and next with true. dismiss runs before the callback,
        // so the listener acts once the dialog is closing.
        switch (v.getId()) {
            case R.id.btn_tip_redo:
                MusicHelper.playDialogEffect(false);
                dismiss();
                confirmListener.redo();
                break;
            case R.id.btn_tip_next:
                MusicHelper.playDialogEffect(true);
                dismiss();
                confirmListener.next();
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before either button is tapped, since onClick calls the listener directly.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
