/*
 * Reads cached level info through ReadCacheAsyncTask, started with the name level_lean_data, and
 * hands the resulting list to ChangeLessonLevelActivity.
 */
package com.raldadex.abc.presenter;

import com.raldadex.abc.activity.ChangeLessonLevelActivity;
import com.raldadex.abc.cache.ReadCacheAsyncTask;
import com.raldadex.abc.entity.LevelInfo;

import java.util.List;

public class ChangeLessonLevelPresenter extends BasePresenter<ChangeLessonLevelActivity> {

    public ChangeLessonLevelPresenter(ChangeLessonLevelActivity view) {
        super(view);
    }

    public void getCacheLeanLevelInfo() {
        ReadCacheAsyncTask<List<LevelInfo>> task = new ReadCacheAsyncTask<>();
        task.setOnReadCacheToDo(new ReadCacheAsyncTask.OnReadCacheToDo<List<LevelInfo>>() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(List<LevelInfo> result) {
                // Drops a result that arrives after the activity has begun finishing; otherwise
                // the list is passed to the view as it is.
                if(view.isFinishing()) return ;
                view.callLevelInfoSuccess(result);
            }
        });
        task.execute("level_lean_data");
    }

}
