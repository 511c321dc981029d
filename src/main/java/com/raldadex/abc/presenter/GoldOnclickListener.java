/*
 * Callback contract for whatever registers with GoldListenerManager to receive its relayed
 * actions.
 */
package com.raldadex.abc.presenter;

public interface GoldOnclickListener {
    void continueStudy(int valueId, int type);
    void shareStudy(int type);
    void exitAssignment(int valueId,int type);
}
