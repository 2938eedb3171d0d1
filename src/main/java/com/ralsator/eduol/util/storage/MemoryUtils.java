/*
 * Reports the total and available bytes of the primary external storage volume through StatFs, and
 * formats a byte count as display text.
 */
package com.ralsator.eduol.util.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * 外部存储空间
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    public static long getTotalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block count times block size. The long variants keep the product of volumes over 2 GB
        // from overflowing an int.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Uses the blocks available to apps, which can be fewer than all free blocks.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static String formatSize(Context context, long size) {
        // Formatter picks the unit and the locale formatting for the given context.
        return Formatter.formatFileSize(context, size);
    }
}
