package com.raldadex.abc.utils;

import com.raldadex.abc.tinker.util.SampleApplicationContext;

import java.io.File;

/**
 * The app's working folders: downloads (root) and per-question scratch folders (temp).
 */
public class ConfigUtil {

    private static File tempRoot() {
        return new File(SampleApplicationContext.context.getCacheDir(), "temp");
    }

    /** Folder for APK and patch downloads. */
    public static String createRootFile() {
        File dir = new File(SampleApplicationContext.context.getFilesDir(), "NeoABC");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A new, empty scratch folder. */
    public static String createTempFile() {
        File dir = new File(tempRoot(), String.valueOf(System.nanoTime()));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Removes every scratch folder. */
    public static void deleteTempFile() {
        delete(tempRoot());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
