/*
 * Builds the sentence with TextViews for the plain parts and a single-line EditText for each
 * answer range, laid out by FlowLayout. Each blank has a watcher that calls the current
 * FillAnswerListener after every edit, so a caller can recheck the answers as they are typed. The
 * blanks list keeps the EditTexts in range order, and getAnswerList reads them back trimmed in
 * that order.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.raldadex.abc.entity.AnswerRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A sentence whose blanks (given as character ranges) are typing fields; every edit tells the
 * listener, and getAnswerList gives one entry a blank ("" when empty).
 */
public class FillBlankView extends FlowLayout {
    private final List<EditText> blanks = new ArrayList<>();
    private FillAnswerListener fillAnswerListener;

    public interface FillAnswerListener {
        void onFill();
    }

    public FillBlankView(Context context) {
        super(context);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String content, List<AnswerRange> ranges) {
        removeAllViews();
        // Clearing the list along with the views keeps getAnswerList to the blanks of the current
        // sentence.
        blanks.clear();
        int from = 0;
        // Ranges must be ascending, must not overlap and must lie within the content, or substring
        // throws. Content "He is tall" with a range from 3 to 5 gives "He ", a blank, " tall".
        for (AnswerRange range : ranges) {
            addText(content.substring(from, range.start));
            EditText blank = new EditText(getContext());
            blank.setHint("_____");
            blank.setMinEms(4);
            blank.setSingleLine(true);
            // Suggestions are turned off so the keyboard does not replace what the learner types.
            blank.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            blank.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The field is read on each edit, so a listener set after setData still gets
                    // called; with no listener set, edits are ignored.
                    if (fillAnswerListener != null) {
                        fillAnswerListener.onFill();
                    }
                }
            });
            blanks.add(blank);
            addView(blank, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            from = range.end;
        }
        addText(content.substring(from));
    }

    private void addText(String text) {
        // Skips empty parts, such as the text before a blank at index 0.
        if (!text.isEmpty()) {
            TextView view = new TextView(getContext());
            view.setText(text);
            addView(view, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFillAnswerListener(FillAnswerListener fillAnswerListener) {
        this.fillAnswerListener = fillAnswerListener;
    }

    public List<String> getAnswerList() {
        List<String> answers = new ArrayList<>();
        for (EditText blank : blanks) {
            // Answers are trimmed, so "  tall " counts as "tall" and a blank holding only spaces
            // as "".
            answers.add(blank.getText().toString().trim());
        }
        return answers;
    }
}
