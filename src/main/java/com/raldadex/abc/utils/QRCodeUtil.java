/*
 * Renders text as a QR code Bitmap with ZXing. Optional charset, error-correction and margin hints
 * are collected, QRCodeWriter encodes a BitMatrix at the requested size, and each dark module
 * becomes either the dark colour or the matching pixel of a fill image, while light modules get
 * the light colour. When a logo is given, addLogo paints it over the centre on a new bitmap. Empty
 * content, a negative size or a WriterException give null instead of a bitmap.
 */
package com.raldadex.abc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * @param content         内容
     * @param width           宽度
     * @param height          高度
     * @param character_set   编码方式（一般使用UTF-8）
     * @param error_correction 容错率 L：7% M:15% Q:25% H:35%
     * @param margin          空白边距
     * @param color_black     黑色色块
     * @param color_white     白色色块
     * @param logoBitmap      logo图
     * @param portion         logo所占百分比
     * @param msgImg          用于填充黑色色块的图片
     * @return 二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white, Bitmap logoBitmap, float portion, Bitmap msgImg) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Each hint is added only when its string is non-empty; otherwise ZXing uses its own
            // default for that setting.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式，支持汉字
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);// 空白边距
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            if (msgImg != null) {
                // The fill image is stretched to exactly width×height so getPixel(x, y) below
                // stays in bounds for every dark module; filter=false keeps hard pixel edges.
                msgImg = Bitmap.createScaledBitmap(msgImg, width, height, false);
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            int[] pixels = new int[width * height];
            // 按照二维码的宽高循环
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // 有填充图片时黑块取图片对应像素
                        if (msgImg != null) {
                            // Pixels are stored row by row: with width 200, point (5, 3) goes to
                            // index 3*200+5 = 605.
                            pixels[y * width + x] = msgImg.getPixel(x, y);
                        } else {
                            pixels[y * width + x] = color_black; // 黑块
                        }
                    } else {
                        pixels[y * width + x] = color_white;// 白块
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds exactly one row per bitmap row with
            // no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            /** 5.判断是否需要加入logo,生成最终的Bitmap对象 */
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap, portion);
            }

            return bitmap;
        } catch (WriterException e) {
            // The exception is only logged; execution falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码图片中心添加logo
     *
     * @param qrbitmap   二维码图片
     * @param logobitmap logo图片
     * @param portion    logo所占百分比
     * @return 添加Logo后的二维码图片
     */
    private static Bitmap addLogo(Bitmap qrbitmap, Bitmap logobitmap, float portion) {
        // Draws the logo on a fresh copy of the QR bitmap, scaling width and height separately, so
        // the logo's aspect ratio is not kept when the code and logo proportions differ.
        if (qrbitmap == null) {
            return null;
        }
        if (logobitmap == null) {
            return qrbitmap;
        }
        // 缩放比例100%-0%
        if (portion < 0 || portion > 1) {
            // An out-of-range portion falls back to 0.2, so the logo spans a fifth of each side.
            portion = 0.2f;
        }

        int qrbitmapWidth = qrbitmap.getWidth();
        int qrbitmapHeight = qrbitmap.getHeight();
        int logowidth = logobitmap.getWidth();
        int logoheight = logobitmap.getHeight();
        Bitmap newImg = Bitmap.createBitmap(qrbitmapWidth, qrbitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newImg);
        // 第一步：draw QRcodeImg
        canvas.drawBitmap(qrbitmap, 0, 0, null);
        // 第二步：draw LogoImg
        // 在canvas上绘制logo
        int qrX = qrbitmapWidth / 2;
        int qrY = qrbitmapHeight / 2;
        // Scaling about the centre keeps that point fixed, so a logo drawn centred in unscaled
        // coordinates stays centred; e.g. a 400px code, a 100px logo and portion 0.2 give scale
        // 0.8, so the logo is drawn 80px wide.
        canvas.scale(qrbitmapWidth * portion / logowidth, qrbitmapHeight * portion / logoheight, qrX, qrY);// 缩放画布
        canvas.drawBitmap(logobitmap, qrX - logowidth / 2, qrY - logoheight / 2, null);// 将logo画到画布上

        return newImg;
    }

}
