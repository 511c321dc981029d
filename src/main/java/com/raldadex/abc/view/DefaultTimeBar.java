/*
 * Implements ExoPlayer's TimeBar as a flat track with three layers: a light gray full track, a
 * gray buffered part, and an orange played part with a round thumb at the position. The player
 * pushes position, buffered position and duration through the setters, and each setter redraws.
 * Touches become scrub start, move and stop callbacks to every registered OnScrubListener, with
 * the position taken from the touch x. setPosition separately notifies the single position
 * listener.
 */
package com.raldadex.abc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A playback progress bar: draws the position and buffered part of the duration, lets the user
 * scrub, and reports each new position to its position listener.
 */
public class DefaultTimeBar extends View implements TimeBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A copy-on-write set lets a listener remove itself during the loops in onTouchEvent without
     * breaking iteration. A listener added twice is kept once.
     */
    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * One extra listener beside the scrub listeners, called only from setPosition.
     */
    private OnPositionChangeListener positionChangeListener;
    private long position;
    private long bufferedPosition;
    private long duration;
    /**
     * True from a handled ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so move and stop callbacks
     * follow only a started scrub.
     */
    private boolean scrubbing;

    public interface OnPositionChangeListener {
        void onPositionChange(long position);
    }

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        positionChangeListener = listener;
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
    }

    @Override
    public void setKeyCountIncrement(int count) {
    }

    @Override
    public void setPosition(long position) {
        // Only a real change notifies the listener and redraws, so repeated updates with the same
        // position do nothing.
        if (this.position != position) {
            this.position = position;
            if (positionChangeListener != null) {
                positionChangeListener.onPositionChange(position);
            }
            invalidate();
        }
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    public long getPreferredUpdateDelay() {
        // Asks the player to refresh the position about every 200 ms.
        return 200;
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size unless it is unspecified, which gives 200 px. Height is 24 px
        // unless the parent allows less.
        setMeasuredDimension(getDefaultSize(200, widthMeasureSpec), resolveSize(24, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 6 px band centred vertically; with a 24 px height it runs from 9 to 15.
        float top = getHeight() / 2f - 3;
        float bottom = top + 6;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, top, getWidth(), bottom, paint);
        // Without a known duration there is no ratio to draw, so only the empty track shows.
        if (duration <= 0) {
            return;
        }
        paint.setColor(Color.GRAY);
        // Fractions are capped at 1, so a buffered position past the duration never draws beyond
        // the right edge.
        canvas.drawRect(0, top, getWidth() * Math.min(1f, bufferedPosition / (float) duration), bottom, paint);
        paint.setColor(Color.rgb(255, 143, 0));
        // With a 300 px width, position 15000 and duration 60000, x is 75, and the thumb is drawn
        // there.
        float x = getWidth() * Math.min(1f, position / (float) duration);
        canvas.drawRect(0, top, x, bottom, paint);
        canvas.drawCircle(x, getHeight() / 2f, 9, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views, so no scrub starts while the duration
        // is unknown.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        // The touch x is clamped to the view, so dragging outside gives 0 or the full duration.
        // For example, x = 150 on a 300 px bar with duration 60000 gives 30000.
        long scrubPosition = (long) (duration * Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(this, scrubPosition);
                }
                // Claiming the down event is what brings the later move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    scrubbing = false;
                    // Lets listeners tell a cancelled gesture from a real release.
                    boolean canceled = event.getAction() == MotionEvent.ACTION_CANCEL;
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubStop(this, scrubPosition, canceled);
                    }
                }
                return true;
        }
        return false;
    }
}
