/*
 * Covers the media picker and picture compression, using native graphics so real bitmaps encode
 * and decode. open starts PickerMediaActivity for a media type and waits until its grid shows rows
 * from the media provider, which provideMedia fills beforehand. done taps the finish icon and
 * returns the started intent. Given a tip, done instead asserts that nothing started, that the
 * picker stayed open and that the popup shows that tip. The picker moves on only with exactly one
 * item selected.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.CompressVidActivity;
import com.pelvelor.six.jieya.activity.PicCompressActivity;
import com.pelvelor.six.jieya.activity.PickerMediaActivity;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.entity.MediaModel;
import com.supter.dqhg.yasuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    /**
     * Set by open and read by done, so open must run first.
     */
    private PickerMediaActivity picker;

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
    }

    private RecyclerView open(int type) throws InterruptedException {
        // Type 1 lists pictures and 0 lists videos, matching the MediaStore URI each test fills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerMediaActivity.class).putExtra("type", type);
        picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(ViewIds.recycler_picker_video);
        TestSupport.runUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** Taps 完成 and returns the screen it opened, asserting the tip when it opened none. */
    private Intent done(String tip) {
        picker.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        if (tip != null) {
            assertNull(next);
            assertFalse(picker.isFinishing());
            // The tip shows in a popup window, the latest one the application shadow recorded.
            assertNotNull(TestSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, tip));
        }
        return next;
    }

    @Test
    public void exactlyOnePictureOpensPictureCompression() throws Exception {
        TestSupport.provideMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new Object[]{"a.jpg", 10L, 4, 4, null}, new Object[]{"b.jpg", 20L, 4, 4, null});
        RecyclerView grid = open(1);
        // Nothing selected yet, so the tip must show.
        done("请选择1张图片进行压缩");
        grid.getChildAt(0).performClick();
        // Two selected is refused too. Tapping the first again deselects it, leaving only b.jpg.
        grid.getChildAt(1).performClick();
        done("请选择1张图片进行压缩");
        grid.getChildAt(0).performClick();
        Intent next = done(null);
        assertEquals(PicCompressActivity.class.getName(), next.getComponent().getClassName());
        // The provider assigns the path, so only the file name part is checked.
        assertTrue(next.getStringExtra("picPath").contains("/b"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void exactlyOneVideoOpensVideoCompression() throws Exception {
        TestSupport.provideMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new Object[]{"v.mp4", 10L, 320, 240, 2000L});
        RecyclerView grid = open(0);
        done("请选择1个视频进行压缩");
        grid.getChildAt(0).performClick();
        Intent next = done(null);
        assertEquals(CompressVidActivity.class.getName(), next.getComponent().getClassName());
        MediaModel video = (MediaModel) next.getSerializableExtra("mediaModel");
        // The MediaModel extra must carry the provider's name, dimensions and duration through
        // unchanged.
        assertEquals("v.mp4 320x240 2000", video.getName() + " " + video.getWidth() + "x" + video.getHeight() + " " + video.getDurationV());
    }

    @Test
    public void pictureIsWrittenAtHalfSizeAsSmallerJpeg() throws Exception {
        // 400 random circles drawn from seed 7 give the same noisy picture every run. Its
        // quality-100 JPEG is large enough that the recompressed file is reliably smaller.
        Bitmap source = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        Random random = new Random(7);
        for (int i = 0; i < 400; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawCircle(random.nextInt(200), random.nextInt(120), 2 + random.nextInt(8), paint);
        }
        File sourceFile = new File(Environment.getExternalStorageDirectory(), "source.jpg");
        try (OutputStream out = new FileOutputStream(sourceFile)) {
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PicCompressActivity activity = Robolectric.buildActivity(PicCompressActivity.class,
                new Intent().putExtra("picPath", sourceFile.getAbsolutePath())).setup().get();
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // The screen finishes itself after writing, so this waits up to about 10 s for that.
        TestSupport.runUntil(activity::isFinishing);
        assertEquals("压缩完成~", ShadowToast.getTextOfLatestToast());

        // Only .jpg files in the app's pictures folder are counted.
        File[] written = new File(App.getContext().getPicturesPath()).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, written.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size and type from the header, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(written[0].getPath(), bounds);
        // The 200x120 source must come out at 100x60, half on each side, and still as a JPEG.
        assertEquals("100x60 image/jpeg", bounds.outWidth + "x" + bounds.outHeight + " " + bounds.outMimeType);
        assertTrue(written[0].length() < sourceFile.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(written[0].getPath()));
    }
}
