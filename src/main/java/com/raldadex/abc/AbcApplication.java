package com.raldadex.abc;

import android.app.Application;

import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.tinker.util.SampleApplicationContext;

/**
 * The app: fills the static context holder before any activity runs and starts the sounds.
 */
public class AbcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SampleApplicationContext.application = this;
        SampleApplicationContext.context = getApplicationContext();
        MusicHelper.init(this);
    }
}
