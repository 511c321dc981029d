/*
 * Runs CacheHelper.saveObject on a background thread for one object and file name given at
 * construction. The context is the static application context, held through a weak reference. The
 * boolean that saveObject returns is dropped, and nothing is posted back to the main thread.
 */
package com.raldadex.abc.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class SaveCacheAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * The field initializer runs at construction, so the context is captured then, before execute
     * is called.
     */
    private WeakReference<Context> mContext = new WeakReference<>(SampleApplicationContext.context);
    private Serializable serializable;
    private String cacheKey;

    public SaveCacheAsyncTask(Serializable serializable, String cacheKey) {
        this.serializable = serializable;
        this.cacheKey = cacheKey;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CacheHelper.saveObject(mContext.get(), serializable, cacheKey);
        return null;
    }
}
