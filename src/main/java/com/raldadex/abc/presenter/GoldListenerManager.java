/*
 * Eager singleton that relays three action calls to a single registered GoldOnclickListener.
 * Setting a listener replaces the previous one, and each relay does nothing while none is set, so
 * callers need no null check.
 */
package com.raldadex.abc.presenter;

public class GoldListenerManager {

    private static final GoldListenerManager manager = new GoldListenerManager();

    private GoldListenerManager(){}

    public static GoldListenerManager getInstance(){
        return manager;
    }

    /**
     * Only one listener is held; a later registration silently replaces an earlier one.
     */
    private GoldOnclickListener goldOnclickListener;

    public void setGoldOnclickListener(GoldOnclickListener goldOnclickListener){
        this.goldOnclickListener = goldOnclickListener;
    }

    public void continueStudy(int valueID,int type){

        if(goldOnclickListener!=null){
            goldOnclickListener.continueStudy(valueID,type);
        }
    }

    public void shareStudy(int type){
        if(goldOnclickListener!=null){
            goldOnclickListener.shareStudy(type);
        }
    }
    public void exitAssignment(int valueID,int type){
        if(goldOnclickListener!=null){
            goldOnclickListener.exitAssignment(valueID,type);
        }
    }
}
