package com.raldadex.abc.view;

import android.content.Context;

/**
 * The grade dialog after a speaking exercise: QuestionResultDialog's grades 1 (Ugh) to 6
 * (Brilliant), keeping the grade it shows.
 */
public class SpeakingResultDialog extends QuestionResultDialog {
    private int type;

    public SpeakingResultDialog(Context context) {
        super(context);
    }

    @Override
    public void setType(int type) {
        super.setType(type);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
