/*
 * Exercises the video compression screen under Robolectric on a real two-second 320x240 clip,
 * which the ffmpeg executable writes before each test. open describes a file in a MediaModel and
 * starts CompressVidActivity with it. outputs lists the app's movies folder, and icon reads which
 * drawable resource a button shows. Each test taps the compress icon, then pumps the main looper
 * through TestSupport.runUntil while compression runs on other threads, and checks toasts,
 * dialogs, output files and the media scanner. ffmpeg and ffprobe must be found on the PATH, or
 * setup and the probe fail.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvelor.six.jieya.activity.CompressVidActivity;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.entity.MediaModel;
import com.pelvelor.six.jieya.entity.RxFFmpegMediaInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.supter.dqhg.yasuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CompressVidTest {
    private File src;

    @Before
    public void makeVideo() throws Exception {
        // The flag is static and other test classes change it, so each test sets it again rather
        // than relying on its last value.
        AppConfig.closeAd = true;
        // The clip goes in Robolectric's external storage folder, where the shadowed Environment
        // points.
        src = new File(Environment.getExternalStorageDirectory(), "src.mp4");
        // The lavfi testsrc source yields 2 s at 25 fps, which is 50 frames of 320x240 in yuv420p.
        // -y overwrites a clip left by an earlier test, and inheritIO sends ffmpeg's errors to the
        // test output. Setup fails unless the exit status is 0.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p", src.getPath())
                .inheritIO().start().waitFor());
    }

    /**
     * The dimensions and duration are set to match the generated clip and are not read from it.
     * The size is given both as bytes and as whole-kilobyte text by integer division, so 5300
     * bytes gives "5KB". setup() drives the activity through create, start and resume.
     */
    private static ActivityController<CompressVidActivity> open(File video) {
        MediaModel model = new MediaModel();
        model.setPath(video.getPath());
        model.setName(video.getName());
        model.setSize(video.length() / 1024 + "KB");
        model.setSizeV(video.length());
        model.setWidth(320);
        model.setHeight(240);
        model.setDuration("00:02");
        model.setDurationV(2000);
        Intent intent = new Intent(App.getContext(), CompressVidActivity.class).putExtra("mediaModel", model);
        return Robolectric.buildActivity(CompressVidActivity.class, intent).setup();
    }

    /**
     * Lists every file in the movies folder, so the count checks rely on that folder holding only
     * this test's output.
     */
    private static File[] outputs() {
        return new File(App.getContext().getMoviesPath()).listFiles();
    }

    /**
     * Robolectric records the resource id each drawable was created from, so icons are compared by
     * id rather than by pixels.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void compressesAtHalfPixelsAndQualityIntoMovies() throws Exception {
        CompressVidActivity activity = open(src).get();
        String info = ((TextView) activity.findViewById(R.id.tv_compress_vid_info)).getText().toString();
        // The info line joins the dimensions and the size with two spaces, using the same
        // integer-division KB as open.
        assertEquals("320x240  " + src.length() / 1024 + "KB", info);

        ImageButton play = activity.findViewById(R.id.imb);
        // The play button toggles, so both directions are checked: first to the pause icon, then
        // back to play.
        play.performClick();
        assertEquals(R.mipmap.ic_video_pause, icon(play));
        play.performClick();
        assertEquals(R.mipmap.ic_video_play, icon(play));

        ((SeekBar) activity.findViewById(R.id.sbPixels)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.sbQuality)).setProgress(40);
        // A progress of 40 must read 50% on both bars, and the ffprobe check below expects exactly
        // half the pixels.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_pixel)).getText().toString());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_quality)).getText().toString());
        // The top bar's right icon starts compression.
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // The activity finishes itself once compression is done; this waits up to about 10 s for
        // that.
        TestSupport.runUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("压缩成功", ShadowToast.getTextOfLatestToast());
        // Every dialog shown during the run is searched, because the progress tip may already be
        // gone by now.
        assertTrue(ShadowDialog.getShownDialogs().stream() // the tip showed "正在压缩 N%"
                .map(d -> TestSupport.find(d.getWindow().getDecorView(), TextView.class, null))
                .anyMatch(tip -> tip != null && tip.getText().toString().startsWith("正在压缩 ")));
        File[] out = outputs();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".mp4"));
        // The message shows both sizes if the output is not smaller.
        assertTrue(out[0].length() + " vs " + src.length(), out[0].length() < src.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out[0].getPath()));
        // ffprobe prints each stream's width,height as bare CSV. 160,120 is 320x240 halved on each
        // side, matching the 50% pixel setting.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", out[0].getPath()).start();
        assertEquals("160,120", new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void backWhileCompressingAsksFirst() throws Exception {
        CompressVidActivity activity = open(src).get();
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        QMUIDialog question = (QMUIDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.find(question.getWindow().getDecorView(), TextView.class, "正在压缩视频，确定要退出吗？") != null);
        BooleanSupplier ticked = () -> ShadowDialog.getShownDialogs().stream()
                .map(d -> TestSupport.find(d.getWindow().getDecorView(), TextView.class, null))
                .anyMatch(tip -> tip != null && tip.getText().toString().matches("正在压缩 \\d+%"));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time so the loop stops right after the first numbered
        // progress tip. It sleeps 5 ms when nothing is posted, to give the worker time, and 2000
        // rounds bound the wait.
        for (int i = 0; i < 2000 && !ticked.getAsBoolean(); i++) { // one task at a time, up to the first tick
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(ticked.getAsBoolean());
        assertSame(question, ShadowDialog.getLatestDialog()); // the question stays on top
        assertTrue(question.isShowing());
        // Cancel only dismisses the question, so compression carries on to the success toast.
        TestSupport.find(question.getWindow().getDecorView(), TextView.class, "取消").performClick();
        assertFalse(question.isShowing());
        TestSupport.runUntil(activity::isFinishing);
        assertEquals("压缩成功", ShadowToast.getTextOfLatestToast());

        // A second screen on the same clip, where confirm must finish the activity while
        // compression is still running.
        ActivityController<CompressVidActivity> controller = open(src);
        activity = controller.get();
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        activity.onBackPressed();
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the destroy path runs while compression is still
        // going.
        controller.pause().stop().destroy();
    }

    @Test
    public void brokenVideoFailsAndLeavesNoOutput() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.mp4");
        // Eight arbitrary bytes are not a decodable video, so compression must fail.
        Files.write(bad.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        CompressVidActivity activity = open(bad).get();
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // The test waits for the failure toast rather than for finishing, because the screen stays
        // open after a failure.
        TestSupport.runUntil(() -> "压缩失败，请更换视频资源".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("压缩失败，请更换视频资源", ShadowToast.getTextOfLatestToast());
        // A failed run must leave no partial file in the movies folder.
        assertEquals(0, outputs().length);
        assertFalse(activity.isFinishing());
        // The failure has ended compression, so back is no longer guarded by the question.
        activity.onBackPressed(); // no longer compressing: closes without asking
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaInfoReadsVideoBitRateInKbps() {
        float kbps = new RxFFmpegMediaInfo(src.getPath()).getBitRate();
        // The loose bounds accept any plausible kbps figure for this small clip. A bits-per-second
        // value would be about a thousand times larger and fail.
        assertTrue(String.valueOf(kbps), kbps > 5 && kbps < 500);
    }
}
