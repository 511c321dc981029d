package com.chivox;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Chivox engine's file helper (see AIEngine).
 */
public class AIEngineHelper {

    public static File getFilesDir(Context context) {
        File dir = new File(context.getFilesDir(), "aiengine");
        dir.mkdirs();
        return dir;
    }

    /** Copies the asset into the files folder (once, unless overwrite) and returns its path. */
    public static String extractResourceOnce(Context context, String name, boolean overwrite) {
        File target = new File(getFilesDir(context), name);
        if (target.exists() && !overwrite) {
            return target.getPath();
        }
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // no such asset: the engine stand-in needs no provision file
        }
        return target.getPath();
    }
}
