package com.raldadex.abc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldadex.abc.presenter.MusicHelper;
import com.raldadex.abc.presenter.StudyReportDataPresenter;
import com.raldadex.abc.tinker.util.SampleApplicationContext;

/**
 * The app: fills the static context holder before any activity runs and starts the sounds. Each
 * stretch from when the app comes to the front until it goes to the back is saved as study time.
 */
public class AbcApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;
    private long frontSince;

    @Override
    public void onCreate() {
        super.onCreate();
        SampleApplicationContext.application = this;
        SampleApplicationContext.context = getApplicationContext();
        MusicHelper.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            frontSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            new StudyReportDataPresenter().saveStudyTime(frontSince, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
