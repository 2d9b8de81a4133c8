/*
 * Helpers shared by the tests. They start the config server and point the app at it through the
 * rxhttp.baseUrl system property. They also pump the main looper while background work runs, grant
 * or revoke all-files access, fill the media provider, search view trees and launch from the
 * launcher. runUntil is the common wait: launch relies on nextStarted, which relies on runUntil.
 */
package com.pelvelor.six.jieya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelor.six.jieya.activity.LauncherActivity;

import configserver.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the config server stand-in and running the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the config server answering from the given data and points the app at it. */
    public static ConfigServer startConfigServer(Path data) throws Exception {
        // Port 0 lets the server pick a free port, which baseUrl then includes.
        ConfigServer server = new ConfigServer(0, data).start();
        // Set after start so the URL carries the real port. It must be set before the launch that
        // uses it.
        System.setProperty("rxhttp.baseUrl", server.baseUrl());
        return server;
    }

    public static ConfigServer startConfigServer(String json) throws Exception {
        // Writes a new temporary file on each call, holding exactly the given JSON.
        Path data = Files.createTempFile("config", ".json");
        Files.writeString(data, json);
        return startConfigServer(data);
    }

    /** Runs the main looper (its clock too) while worker threads run, until done or 10 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time for worker threads and advances the looper clock by
        // 100 ms. So 1000 rounds allow about 10 s real and 100 s of looper time. A timeout returns
        // without error, so callers assert afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next screen an activity started, once it has started one, else null. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued so get can take it. If nothing started within the wait,
        // get returns null.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Grants or denies the app all-files access (MANAGE_EXTERNAL_STORAGE). */
    public static void setAllFilesAccess(boolean allowed) {
        // Registers Robolectric's external storage folder as an external dir before the app-op is
        // set.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED is the denied state, so the app sees that access is missing.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Adds rows (name, size, width, height, duration) to the host's media provider, which gives the path. */
    public static void provideMedia(Uri uri, Object[]... rows) {
        String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                // Each cell is stored as a string, and a null cell as null, such as a picture's
                // missing duration.
                values.put(columns[i], row[i] == null ? null : String.valueOf(row[i]));
            }
            RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
        }
    }

    /** The first view under root of this type that shows exactly this text (any, for null), or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A non-null text requires type to be TextView or a subclass, because matching casts root
        // to TextView.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        T found = null;
        // Searches children in index order and stops at the first match, so the first view in
        // depth-first order wins.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), type, text);
        }
        return found;
    }

    /** Starts the app at its launcher and returns the intent of the screen it goes on to. */
    public static Intent launch() throws InterruptedException {
        // Builds the launcher through its full setup, then waits for the screen it starts next.
        return nextStarted(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }
}
