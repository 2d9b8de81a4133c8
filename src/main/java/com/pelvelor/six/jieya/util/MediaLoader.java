/*
 * Each public loader picks a MediaStore table and a flag (1 pictures, 2 videos, 3 audio) and
 * passes them to load. load queries on a new thread and posts the list through a main-looper
 * Handler, so the callback always runs on the main thread. query turns each cursor row into a
 * MediaModel, with the most recently modified first. The remaining helpers format durations and
 * register or remove files after compression.
 */
package com.pelvelor.six.jieya.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelvelor.six.jieya.entity.MediaModel;
import com.pelvelor.six.jieya.utils.FileUtils;
import com.supter.dqhg.yasuo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads pictures, videos and audio from the MediaStore on a worker thread and hands the list to
 * the callback on the main thread; also the media scanner and time formatting the screens use.
 */
public final class MediaLoader {
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    private MediaLoader() {
    }

    public static void loadImages(Context context, Callback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    public static void loadVideos(Context context, Callback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, callback);
    }

    public static void loadAudio(Context context, Callback callback) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3, callback);
    }

    private static void load(Context context, Uri uri, int flag, Callback callback) {
        // The worker thread gets the application context, so a long query does not hold the
        // calling screen.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<MediaModel> list = query(app, uri, flag);
            MAIN.post(() -> callback.onLoaded(list));
        }).start();
    }

    private static ArrayList<MediaModel> query(Context context, Uri uri, int flag) {
        ArrayList<MediaModel> list = new ArrayList<>();
        // Pictures skip DURATION. The other tables also request it, and query reads it only when
        // flag is not 1.
        String[] projection = flag == 1
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                // A null cursor yields an empty list, and the callback still runs with it.
                return list;
            }
            while (cursor.moveToNext()) {
                MediaModel model = new MediaModel();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                model.setPath(path);
                model.setFile(new File(path));
                model.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
                model.setSizeV(size);
                model.setSize(FileUtils.formatSize(size));
                model.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)));
                model.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)));
                if (flag != 1) {
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
                    model.setDurationV(duration);
                    // For example, 125000 ms becomes "02:05".
                    model.setDuration(formatTime((int) duration));
                }
                model.setFlag(flag);
                // Only audio gets a fixed icon, so MediaAdapter shows the music icon for it and
                // Glide thumbnails for pictures and videos.
                if (flag == 3) {
                    model.setIcon(R.mipmap.ic_file_music);
                }
                list.add(model);
            }
        }
        return list;
    }

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        // 3725000 ms is 3725 s: 3725 / 3600 = 1, 3725 / 60 % 60 = 2, and 3725 % 60 = 5, giving
        // "1:02:05".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour, minutes are not wrapped, so 3599 s gives "59:59".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Has the media scanner add the file, so galleries list it. */
    public static void scanFile(Context context, String path) {
        // With no MIME types and no completion listener, the scan runs in the background and the
        // caller is not told when it ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * A saved result only needs to be scanned so galleries pick it up.
     */
    public static void handleSavedFile(Context context, String path) {
        scanFile(context, path);
    }

    /** Removes what a failed compression left at path. */
    public static void handleFailedFile(Context context, String path) {
        File file = new File(path);
        // A path with nothing at it is left alone.
        if (file.exists()) {
            file.delete();
        }
    }
}
