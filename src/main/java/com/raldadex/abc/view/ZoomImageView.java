/*
 * Makes a picture tappable: a tap opens ImageScaleDialog on this view when it holds a drawable,
 * then calls the optional listener.
 */
package com.raldadex.abc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture that opens enlarged when tapped, and tells its listener of the tap.
 */
@SuppressLint("AppCompatCustomView")
public class ZoomImageView extends ImageView {
    /**
     * Null until set; a later call replaces the earlier listener.
     */
    private ItemOnclickListener itemOnclickListener;

    public interface ItemOnclickListener {
        void onClick();
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (getDrawable() != null) {
                new ImageScaleDialog(getContext(), this).show();
            }
            // The listener runs on every tap, even when there was no drawable to enlarge.
            if (itemOnclickListener != null) {
                itemOnclickListener.onClick();
            }
        });
    }

    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }
}
