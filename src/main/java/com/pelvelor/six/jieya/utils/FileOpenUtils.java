package com.pelvelor.six.jieya.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/** Opens a file in the app that views its type. */
public final class FileOpenUtils {
    private FileOpenUtils() {
    }

    /** Lets the app hand file:// links to other apps, as its open and share intents do. */
    public static void init(Context context) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /** The MIME type of the file name's suffix, or any type when it has none known. */
    public static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    public static void openFile(Context context, String path) {
        File file = new File(path);
        open(context, file, getMimeType(file.getName()));
    }

    public static void openImage(Context context, File file) {
        open(context, file, "image/*");
    }

    public static void openVideo(Context context, File file) {
        open(context, file, "video/*");
    }

    public static void openAudio(Context context, File file) {
        open(context, file, "audio/*");
    }

    private static void open(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        // NEW_TASK lets a context that isn't an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
