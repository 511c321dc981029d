package com.raldadex.abc.cache;

import android.os.AsyncTask;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

/**
 * Reads one object from the file cache off the main thread and hands it, cast to T, to the
 * listener on the main thread; null when nothing is cached under the key.
 */
public class ReadCacheAsyncTask<T> extends AsyncTask<Object, Void, T> {

    private OnReadCacheToDo<T> onReadCacheToDo;

    public void setOnReadCacheToDo(OnReadCacheToDo<T> onReadCacheToDo) {
        this.onReadCacheToDo = onReadCacheToDo;
    }

    @Override
    protected void onPreExecute() {
        if (onReadCacheToDo != null) {
            onReadCacheToDo.preExecute();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T doInBackground(Object... keys) {
        return (T) CacheHelper.readObject(SampleApplicationContext.context, (String) keys[0]);
    }

    @Override
    protected void onPostExecute(T data) {
        if (onReadCacheToDo != null) {
            onReadCacheToDo.postExecute(data);
        }
    }

    public interface OnReadCacheToDo<T> {
        void preExecute();

        void postExecute(T data);
    }
}
