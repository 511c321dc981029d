package com.raldadex.abc.view.helper;

/**
 * An adapter whose items the user can drag to a new place.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
