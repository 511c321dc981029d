package com.raldadex.abc.view.helper;

/**
 * A view holder told when its drag starts and ends.
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
