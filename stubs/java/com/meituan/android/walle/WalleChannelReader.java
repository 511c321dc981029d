/*
 * Finds the ZIP end-of-central-directory record in the APK's last 65557 bytes, follows its central
 * directory offset back to the signing block and scans its id-value pairs for the channel; any
 * read or parse failure gives null.
 */
package com.meituan.android.walle;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Walle channel reader: reads the channel written into the installed APK's
 * signing block (id 0x71777777, JSON {"channel":"…"}); null when there is none.
 */
public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            int commentMax = (int) Math.min(length, 0xFFFF + 22);
            byte[] tail = new byte[commentMax];
            file.seek(length - commentMax);
            file.readFully(tail);
            ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = commentMax - 22; i >= 0; i--) {
                if (buffer.getInt(i) != 0x06054b50) {
                    continue;
                }
                long centralDirectory = buffer.getInt(i + 16) & 0xFFFFFFFFL;
                return readBlock(file, centralDirectory);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static String readBlock(RandomAccessFile file, long centralDirectory) throws Exception {
        if (centralDirectory < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        file.seek(centralDirectory - 24);
        file.readFully(footer);
        ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        long size = foot.getLong(0);
        byte[] block = new byte[(int) (size - 24)];
        file.seek(centralDirectory - size);
        file.readFully(block);
        ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) pairLength - 4;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                String json = new String(value, StandardCharsets.UTF_8);
                return new org.json.JSONObject(json).optString("channel", null);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }
}
