/*
 * Robolectric tests of AllMediaActivity opened with a type extra, where 1 is shown as pictures, 2
 * as video, 3 as audio and 4 as archives. Media rows come from content the test provides for the
 * matching MediaStore Uri, while archives are found among real files under external storage. Each
 * test checks the rows' names and sizes or the empty view, then what a tap starts or shows.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.AllMediaActivity;
import com.pelvelor.six.jieya.common.AppConfig;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.supter.dqhg.yasuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AllMediaTest {
    @Before
    public void setUp() {
        AppConfig.closeAd = true;
        TestSupport.setAllFilesAccess(true);
    }

    private static AllMediaActivity open(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMediaActivity.class).putExtra("type", type);
        AllMediaActivity activity = Robolectric.buildActivity(AllMediaActivity.class, intent).setup().get();
        QMUIEmptyView empty = activity.findViewById(ViewIds.emptyView);
        RecyclerView list = activity.findViewById(ViewIds.recyclerPickerMedia);
        TextView emptyTitle = empty.findViewById(R.id.empty_view_title);
        // Loading is asynchronous, so the first wait ends when rows arrive or the empty view gets
        // a title, since an empty source fills only the title.
        TestSupport.runUntil(() -> list.getAdapter().getItemCount() > 0 || emptyTitle.getText().length() > 0);
        // The second wait ends once every adapter item is laid out, so lookups by index and by
        // name see all rows.
        TestSupport.runUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return activity;
    }

    private static String rowText(AllMediaActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(ViewIds.recyclerPickerMedia);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The row that shows this name. */
    private static View row(AllMediaActivity activity, String name) {
        RecyclerView list = activity.findViewById(ViewIds.recyclerPickerMedia);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowText(activity, i, R.id.tv_media_name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Failing with the missing name makes a wrong listing easy to read in the report.
        throw new AssertionError("no row " + name);
    }

    private static Intent tapRow(AllMediaActivity activity, int position) {
        RecyclerView list = activity.findViewById(ViewIds.recyclerPickerMedia);
        list.getChildAt(position).performClick();
        // Returns the intent the tap started, such as the viewer intent for the opened media.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void picturesAreListedWithNameAndSizeAndOpenOnTap() throws Exception {
        // The second value shows up as the size: 2048 bytes formats as 2KB and 100 as 100B.
        TestSupport.provideMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new Object[]{"a.jpg", 2048L, 64, 48, null},
                new Object[]{"b.png", 100L, 10, 10, null});
        AllMediaActivity activity = open(1);
        assertEquals("图片", ((QMUITopBarLayout) activity.findViewById(ViewIds.topBar)).getTopBar().getTitle().toString());
        assertEquals("a.jpg 2KB", rowText(activity, 0, R.id.tv_media_name) + " " + rowText(activity, 0, R.id.tv_media_size));
        assertEquals("b.png 100B", rowText(activity, 1, R.id.tv_media_name) + " " + rowText(activity, 1, R.id.tv_media_size));
        Intent view = tapRow(activity, 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().contains("/Pictures/b"));
        // Pictures open with the wildcard image type rather than one taken from the suffix.
        assertEquals("image/*", view.getType());
    }

    @Test
    public void noPicturesShowTheEmptyViewAndVideosAndAudioOpenAsTheirType() throws Exception {
        // With no image rows, the empty view is shown with its no-pictures title.
        TestSupport.provideMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        AllMediaActivity pictures = open(1);
        QMUIEmptyView empty = pictures.findViewById(ViewIds.emptyView);
        assertTrue(empty.isShowing());
        assertEquals("暂无图片", ((TextView) empty.findViewById(R.id.empty_view_title)).getText().toString());

        TestSupport.provideMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new Object[]{"v.mp4", 5000L, 320, 240, 2000L});
        // Each media type opens with its own wildcard type.
        assertEquals("video/*", tapRow(open(2), 0).getType());
        TestSupport.provideMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new Object[]{"s.mp3", 3000L, 0, 0, 1000L});
        AllMediaActivity audio = open(3);
        row(audio, "s.mp3").performClick();
        assertEquals("audio/*", shadowOf(audio).getNextStartedActivity().getType());
    }

    @Test
    public void archivesAreFoundAndOnlyZipUnpacksIntoDocuments() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // a.zip sits two folders deep, so the archive search has to walk into subfolders.
        File folder = new File(root, "Download/deep");
        folder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "a.zip")))) {
            zip.putNextEntry(new ZipEntry("inner/x.txt"));
            zip.write("hello".getBytes());
            zip.closeEntry();
        }
        Files.write(new File(root, "b.rar").toPath(), new byte[]{1, 2, 3});
        // c.zip is a single byte rather than a real archive and isn't listed; d.txt isn't an
        // archive type and isn't listed either.
        Files.write(new File(root, "c.zip").toPath(), new byte[]{1});
        Files.write(new File(root, "d.txt").toPath(), new byte[]{1, 2, 3});
        AllMediaActivity activity = open(4);
        RecyclerView list = activity.findViewById(ViewIds.recyclerPickerMedia);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(rowText(activity, i, R.id.tv_media_name));
        }
        assertEquals(Set.of("a.zip", "b.rar"), names);

        row(activity, "a.zip").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.find(dialog, TextView.class, "是").performClick();
        // The unpack completes asynchronously and reports with a toast that points to the
        // all-files list.
        TestSupport.runUntil(() -> "解压成功，请至全部文件列表中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The archive unpacks into a folder named after it, a, under the app's documents path, and
        // keeps the inner/ folder.
        File unpacked = new File(App.getContext().getDocumentsPath(), "a/inner/x.txt");
        assertEquals("hello", new String(Files.readAllBytes(unpacked.toPath())));

        row(activity, "b.rar").performClick();
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "是").performClick();
        // A rar still gets the confirm dialog, then is refused with the unsupported toast.
        assertEquals("暂不支持此类型解压！", ShadowToast.getTextOfLatestToast());
    }
}
