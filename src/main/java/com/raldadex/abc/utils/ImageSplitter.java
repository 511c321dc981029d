/*
 * Cuts a bitmap into an equal-sized grid of pieces. It also writes a bitmap as a PNG into a NeoABC
 * folder on external storage and asks the media scanner to index it. The two static methods share
 * no state.
 */
package com.raldadex.abc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.raldadex.abc.entity.ImagePiece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 对大图的进行处理成为小图
 */
public class ImageSplitter {
    /**
     * yPiece (rows) comes before xPiece (columns). A zero count throws ArithmeticException at the
     * division.
     */
    public static List<ImagePiece> split(Bitmap bitmap, int yPiece, int xPiece) {
        List<ImagePiece> pieces = new ArrayList<>(xPiece * yPiece);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtil.i("TAG", "bitmap Width = " + width + " , height = " + height);

        // Integer division drops remainders: a width of 1000 with xPiece 3 gives 333-pixel pieces
        // covering 999 columns, so the last column is left out.
        int pieceWidth = width / xPiece;
        int pieceHeight = height / yPiece;

        for (int i = 0; i < yPiece; i++) {
            for (int j = 0; j < xPiece; j++) {
                ImagePiece piece = new ImagePiece();
                // Row-major index: in a 3x3 grid, row 1, column 2 gets 2 + 1*3 = 5.
                piece.index = j + i * xPiece;
                piece.bitmap = Bitmap.createBitmap(bitmap, j * pieceWidth, i * pieceHeight, pieceWidth, pieceHeight);
                pieces.add(piece);
            }
        }
        return pieces;
    }

    /**
     * 把剪切后的图片生成本地文件, 并且刷新相册, 方便相册的读取展示.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String name) {
        // 首先保存图片
        String storeDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "NeoABC";
        File appDir = new File(storeDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // An existing file with the same name is overwritten.
        File file = new File(appDir, name);

        boolean success = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 80 has no effect; the result of compress
            // becomes the return value.
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (success) {
            return true;
        } else {
            return false;
        }
    }
}
