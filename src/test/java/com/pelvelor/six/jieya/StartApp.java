/*
 * Runs as a plain program. main starts the config server from the stubs file and runs the start
 * test through JUnit, because Robolectric sets up Android only inside its runner. It then stops
 * the server and exits with 0 only if the test passed. start launches from LauncherActivity,
 * builds the MainActivity it goes on to, prints its visible texts and labelled views, and draws
 * the window into a PNG. The qualifiers fix a 360x640 dp xhdpi screen, so the picture has the same
 * size every run.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelor.six.jieya.activity.MainActivity;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * Starts the app as a person would: the config server stand-in answers from
 * stubs/configserver/config.json, LauncherActivity runs (splash ad and all) until MainActivity
 * shows; its texts are printed and a picture of it is saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    public static void main(String[] args) throws Exception {
        ConfigServer server = TestSupport.startConfigServer(Paths.get("stubs/configserver/config.json"));
        System.out.println("Config server stand-in on " + server.baseUrl());
        // Calling start directly would run without Robolectric's Android environment, so the class
        // goes through JUnitCore.
        Result result = JUnitCore.runClasses(StartApp.class);
        server.stop();
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 0 on success and 1 otherwise, so scripts can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent next = TestSupport.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs posted work so the window is laid out before it is measured and drawn.
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        print(root);
        // The bitmap takes the decor view's laid-out size. An unlaid-out view would have size
        // zero, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + png);
    }

    /**
     * Walks depth-first. A view that is not visible skips its whole subtree. A text view with text
     * prints its text, and any other view with a content description prints that description.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
