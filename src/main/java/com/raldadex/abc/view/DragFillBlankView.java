/*
 * Stacks two FlowLayouts vertically: the sentence, built from the source text cut around each
 * answer range, and a bank of word chips. A long press on a chip starts a system drag that carries
 * the word as plain text. Dropping it on a blank replaces the blank's text with that word. Chips
 * stay in the bank after a drop, and setData rebuilds both rows from scratch.
 */
package com.raldadex.abc.view;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.abc.entity.AnswerRange;

import java.util.List;

/**
 * A sentence with blanks (character ranges of the source) above a bank of words; a word dragged
 * onto a blank fills it.
 */
public class DragFillBlankView extends LinearLayout {
    private final FlowLayout sentence;
    private final FlowLayout bank;

    public DragFillBlankView(Context context) {
        this(context, null);
    }

    public DragFillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        sentence = new FlowLayout(context);
        bank = new FlowLayout(context);
        addView(sentence, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(String source, List<String> words, List<AnswerRange> ranges) {
        sentence.removeAllViews();
        bank.removeAllViews();
        int from = 0;
        for (AnswerRange range : ranges) {
            sentence.addView(text(source.substring(from, range.start)));
            TextView blank = text("_____");
            blank.setTextColor(Color.rgb(47, 128, 237));
            blank.setOnDragListener(this::onDrop);
            sentence.addView(blank);
            // range.end is exclusive, matching substring.
            from = range.end;
        }
        sentence.addView(text(source.substring(from)));
        for (String word : words) {
            TextView chip = text(word);
            chip.setBackgroundColor(Color.rgb(255, 213, 79));
            chip.setPadding(16, 8, 16, 8);
            // The chip itself is the local state, and its word is the clip data that the drop
            // reads back.
            chip.setOnLongClickListener(v -> v.startDragAndDrop(ClipData.newPlainText("word", word), new DragShadowBuilder(v), v, 0));
            bank.addView(chip);
        }
    }

    private boolean onDrop(View blank, DragEvent event) {
        // Returning true for every event, including ACTION_DRAG_STARTED, is what makes the blank
        // receive the later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ((TextView) blank).setText(event.getClipData().getItemAt(0).getText());
        }
        return true;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        return view;
    }
}
