package com.pelvelor.six.jieya.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File work of the app: folders, names, delete, rename, share and sizes. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the folder (and its parents) if it is missing. */
    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** A new name for an output file: the time to the millisecond, e.g. 20261216093015123. */
    public static String generateFileName() {
        // A fresh formatter per call means no instance is shared between threads; two calls in the
        // same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Gives false for a folder or a missing path, since isFile is checked first.
        return file.isFile() && file.delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Depth first, so a folder's contents go before the folder itself. The first
                // failure stops the walk, and whatever was already deleted stays deleted.
                boolean deleted = child.isDirectory() ? deleteDirectory(child.getAbsolutePath()) : child.delete();
                if (!deleted) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** The renamed file, or null when newPath is taken or the rename fails. */
    public static File renameFile(String oldPath, String newPath) {
        File target = new File(newPath);
        // Checked first so that the rename doesn't replace a file that already exists.
        if (target.exists()) {
            return null;
        }
        return new File(oldPath).renameTo(target) ? target : null;
    }

    /** Offers the file to the apps that take a sent file of its type. */
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(FileOpenUtils.getMimeType(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The send intent is wrapped in a chooser, so the intent that is started holds it as
        // EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static long getFileLength(File file) {
        return file.length();
    }

    public static String getFormattedSize(File file) {
        return formatSize(getFileLength(file));
    }

    /** Bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 -> 1.5KB. */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 at most three times, so anything larger stays in GB: 5 TB shows as
        // 5120GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // %.2f always leaves a dot, so the regex strips only trailing decimal zeros and the dot:
        // 2048 gives 2.00 and then 2KB, 100 stays 100B, and 1048575 rounds to 1024.00 and shows as
        // 1024KB.
        String text = String.format(Locale.US, "%.2f", value).replaceAll("\\.?0+$", "");
        return text + units[unit];
    }
}
