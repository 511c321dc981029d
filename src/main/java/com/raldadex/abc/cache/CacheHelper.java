/*
 * Stores app cache data in two ways: as Java-serialized objects in files in the app's private
 * files directory, and as named SharedPreferences opened through a static application context.
 * saveObject and readObject are the write and read pair for a file name. readObject first calls
 * isExistDataCache, so a missing file yields null without opening a stream. deleteDataCache
 * removes a file by the same name, and the string constants are fixed names offered to callers for
 * these stores.
 */
package com.raldadex.abc.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheHelper {

    public static final String USER_CACHE = "user_data";
    public static final String LOGIN_CACHE = "login_data";
    public static final String LEVEL_CACHE = "level_data";
    public static final String LEVEL_LEAN_CACHE = "level_lean_data";
    public static final String OSS_CONFIG = "oss_config";
    public static final String LEVEL_TEMP_CACHE = "level_temp_info";

    /**
     * Resolves preferences through the static application context rather than a caller's context,
     * so it works from any class but needs that context set before the first call.
     */
    public static SharedPreferences getPreferences(String preferenceName) {
        return SampleApplicationContext.context
                .getSharedPreferences(preferenceName, Context.MODE_APPEND);
    }

    private static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * 缓存serializable value
     */
    public static boolean saveObject(Context context, Serializable serializable, String fileName) {
        // fileName：保存的文件名（相对路径，文件将被保存在本应用的数据目录）。如果文件不存在，将被系统创建；如果文件已经存在，将覆盖原有文件
        // mode：创建模式，有四种：MODE_PRIVATE、MODE_APPEND、MODE_WORLD_READABLE、MODE_WORLD_WRITEABLE
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name, so each save leaves the file
            // holding only the object written here.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(serializable);
            // Flushing before close pushes the buffered object bytes into the file stream.
            objectOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or writing returns false, and the finally block still runs
            // to close the streams.
            return false;
        } finally {
            try {
                objectOutputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Close failures are only logged, so true means writeObject and flush completed.
        return true;
    }


    /**
     * 获取缓存Serializable对象
     */
    public static Serializable readObject(Context context, String fileName) {
        // A missing file, or a null context (isExistDataCache returns false for it), gives null
        // here without logging.
        if (!isExistDataCache(context, fileName))
            return null;
        Serializable serializable = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = context.openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Any read failure leaves serializable null, so callers get the same null for an
            // unreadable cache as for a missing one.
            serializable = (Serializable) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File file = context.getFileStreamPath(fileName);
                file.delete();
            }
        } finally {
            try {
                // The null checks cover the case where openFileInput or the stream constructor
                // threw before both streams existed.
                if (objectInputStream != null)
                    objectInputStream.close();
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return serializable;
    }

    /**
     * 判断缓存是否存在
     */
    public static boolean isExistDataCache(Context context, String fileName) {
        if (context == null) {
            return false;
        }
        Boolean exist = false;
        // getFileStreamPath resolves the name inside the same private files directory that
        // openFileOutput writes to, so this check matches the files saveObject creates.
        File data = context.getFileStreamPath(fileName);
        if (data.exists()) {
            exist = true;
        }
        return exist;
    }

    /**
     * 删除缓存
     */
    public static boolean deleteDataCache(Context context, String fileName) {
        if (context == null) {
            return false;
        }
        boolean deleteIsSuccess = false;
        File data = context.getFileStreamPath(fileName);
        // Returns false both when the file was absent and when delete fails.
        if (data.exists())
            deleteIsSuccess = data.delete();
        return deleteIsSuccess;
    }

}
