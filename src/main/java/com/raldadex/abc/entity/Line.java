/*
 * Immutable record of one drawn connection: the coordinates of its two ends and the positions of
 * the two items it joins. With 4 items per row, a line from top item 1 to bottom item 2 stores
 * positions 1 and 4 + 2 = 6.
 */
package com.raldadex.abc.entity;

/**
 * A line drawn between two items; bottom-row positions are offset by the item count.
 */
public class Line {
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final int startPosition;
    private final int endPosition;

    public Line(float startX, float startY, float endX, float endY, int startPosition, int endPosition) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }
}
