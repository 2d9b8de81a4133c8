/*
 * Robolectric tests that drive AllFileActivity over a real tree of files made under the external
 * storage root before each test. They check the listed rows, the folder label, toasts, dialogs and
 * the files left on disk. Helpers idle the main looper before reading rows, find a row by the name
 * it shows, open the sort and row-option popups, and press dialog buttons by their label.
 */
package com.pelvelor.six.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelor.six.jieya.activity.AllFileActivity;
import com.pelvelor.six.jieya.common.AppConfig;
import com.pelvelor.six.jieya.utils.ZipUtils;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class AllFileTest {
    private final File root = Environment.getExternalStorageDirectory();
    private final File dir = new File(root, "dir");
    private AllFileActivity act;

    @Before
    public void makeTree() throws Exception {
        AppConfig.closeAd = true;
        // Android and .hide are created but never appear in the expected rows, so every listing
        // also checks that the screen leaves them out.
        new File(root, "Android").mkdirs();
        dir.mkdirs();
        for (String name : new String[]{".hide", "dir/x.txt", "dir/y.txt", "ab.txt", "c.rar", "a.txt"}) {
            // Each file holds its own relative name, so a later read can tell which file the bytes
            // came from, as the unzip test does with dir/y.txt.
            Files.writeString(new File(root, name).toPath(), name);
        }
        // Times rise by one day per name in this order, from dir (oldest) through ab.txt and c.rar
        // to a.txt (newest); the time sort is checked against this.
        long day = 1_600_000_000_000L;
        for (String name : new String[]{"dir", "ab.txt", "c.rar", "a.txt"}) {
            new File(root, name).setLastModified(day += 86_400_000L);
        }
    }

    @Test
    public void browseSortCompressAndDeleteOnRealFiles() throws Exception {
        act = Robolectric.buildActivity(AllFileActivity.class).setup().get();
        // The default order is by name, so dir comes after c.rar.
        assertEquals(List.of("a.txt", "ab.txt", "c.rar", "dir"), rows());
        // A folder's info ends with its item count, which is 2 here for x.txt and y.txt.
        assertTrue(text(row("dir"), R.id.tv_file_info).endsWith("2项"));
        TextView path = act.findViewById(ViewIds.tv_home_folder);
        row("dir").performClick();
        assertEquals(List.of("x.txt", "y.txt"), rows());
        // Inside a folder the label shows a prompt line above the folder's path, and tapping the
        // label goes up one level.
        assertEquals("返回上一级\n" + dir, path.getText().toString());
        path.performClick();
        assertEquals(root.getAbsolutePath(), path.getText().toString());
        assertEquals(List.of("a.txt", "ab.txt", "c.rar", "dir"), rows());
        row("dir").performClick();
        act.onBackPressed(); // back goes up a folder before it closes the screen
        assertEquals(List.of("a.txt", "ab.txt", "c.rar", "dir"), rows());
        assertFalse(act.isFinishing());
        sort(R.id.rb_sort_type);
        // The folder comes first, then files are ordered by suffix, rar before txt, and then by
        // name.
        assertEquals(List.of("dir", "c.rar", "a.txt", "ab.txt"), rows());
        sort(R.id.rb_sort_time);
        assertEquals(List.of("dir", "ab.txt", "c.rar", "a.txt"), rows());

        View check = act.findViewById(ViewIds.tv_home_check);
        // The check button turns on selection; compressing with nothing picked only shows a toast.
        check.performClick();
        act.findViewById(ViewIds.iv_home_compress).performClick();
        assertEquals("您还未选择文件或文件夹！", ShadowToast.getTextOfLatestToast());
        row("a.txt").performClick();
        row("ab.txt").performClick();
        AppConfig.closeAd = false; // compressing goes through the video ad first
        act.findViewById(ViewIds.iv_home_compress).performClick();
        // Idling lets the ad dialog appear before its close button is pressed.
        idle();
        click(ShadowDialog.getLatestDialog(), "关闭");
        // Compression completes asynchronously, so the test waits for the success toast.
        TestSupport.runUntil(() -> "压缩成功！".equals(ShadowToast.getTextOfLatestToast()));
        // makeTree creates no .zip, so the only archive in root is the new one.
        File[] zips = root.listFiles((d, n) -> n.endsWith(".zip"));
        assertTrue(rows().contains(zips[0].getName()));
        try (ZipFile zip = new ZipFile(zips[0])) {
            // Entry names are sorted before the comparison, so pick order doesn't matter; both
            // files sit at the top level.
            assertEquals(List.of("a.txt", "ab.txt"), zip.stream().map(ZipEntry::getName).sorted().toList());
        }

        check.performClick();
        row("c.rar").performClick();
        // dir still holds x.txt and y.txt, so this deletion checks that a non-empty folder is
        // removed too.
        row("dir").performClick();
        act.findViewById(ViewIds.iv_home_delete).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(dir.exists() || new File(root, "c.rar").exists());
        assertFalse(rows().contains("dir") || rows().contains("c.rar"));
        // At the root, two back presses are needed before the screen finishes.
        act.onBackPressed();
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void itemMenuRenamesChangesSuffixAndShares() throws Exception {
        act = Robolectric.buildActivity(AllFileActivity.class).setup().get();
        menu("a.txt", R.id.iv_item_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = TestSupport.find(dialog.getWindow().getDecorView(), EditText.class, null);
        // The box holds the name without its suffix, and confirming keeps the suffix, so a becomes
        // b.txt.
        assertEquals("a", edit.getText().toString());
        click(dialog, "确定");
        assertEquals("没任何做修改！", ShadowToast.getTextOfLatestToast());
        edit.setText("");
        // An empty name shows a toast and leaves the dialog open for another try.
        click(dialog, "确定");
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edit.setText("b");
        click(dialog, "确定");
        assertTrue(new File(root, "b.txt").exists() && !new File(root, "a.txt").exists());
        assertEquals(List.of("ab.txt", "b.txt", "c.rar", "dir"), rows());

        menu("b.txt", R.id.iv_item_suffix);
        dialog = ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("zip");
        click(dialog, "确定");
        assertTrue(new File(root, "b.zip").exists());
        assertEquals(List.of("ab.txt", "b.zip", "c.rar", "dir"), rows());
        row("b.zip").performClick(); // the new suffix decides what a tap does
        assertTrue(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "是否需要解压此文件？") != null);
        click(ShadowDialog.getLatestDialog(), "否");
        menu("dir", R.id.iv_item_suffix);
        assertEquals("文件夹无后缀可修改！", ShadowToast.getTextOfLatestToast());
        menu("dir", R.id.iv_item_rename);
        dialog = ShadowDialog.getLatestDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("pics");
        click(dialog, "确定");
        row("pics").performClick();
        assertEquals("返回上一级\n" + new File(root, "pics"), ((TextView) act.findViewById(ViewIds.tv_home_folder)).getText().toString());
        act.onBackPressed();
        menu("pics", R.id.iv_item_delete);
        // pics still holds the two files from dir, so the row menu's delete also removes a
        // non-empty folder.
        click(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(new File(root, "pics").exists());
        assertEquals(List.of("ab.txt", "b.zip", "c.rar"), rows());

        menu("ab.txt", R.id.iv_item_share);
        // Sharing starts a chooser; the send intent it wraps is read from EXTRA_INTENT.
        Intent sent = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(new File(root, "ab.txt")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapUnzipsZipBesideItRefusesRarAndViewsText() throws Exception {
        // Made with ZipUtils before the activity opens so that d.zip is listed; it holds dir/,
        // dir/x.txt, dir/y.txt and a.txt.
        ZipUtils.zipFiles(List.of(dir, new File(root, "a.txt")), new File(root, "d.zip"));
        act = Robolectric.buildActivity(AllFileActivity.class).setup().get();
        row("c.rar").performClick();
        click(ShadowDialog.getLatestDialog(), "是");
        assertEquals("暂不支持此类型解压！", ShadowToast.getTextOfLatestToast());
        row("d.zip").performClick();
        click(ShadowDialog.getLatestDialog(), "是");
        TestSupport.runUntil(() -> "解压成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The zip unpacks into a folder d beside it, named without the suffix, and y.txt still
        // holds the text makeTree wrote.
        assertEquals("dir/y.txt", Files.readString(new File(root, "d/dir/y.txt").toPath()));
        assertTrue(new File(root, "d/a.txt").isFile() && rows().contains("d"));

        row("a.txt").performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which the activity's posted updates need
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only laid-out children are read, which covers every row in these short lists.
     */
    private List<String> rows() {
        idle();
        RecyclerView list = act.findViewById(ViewIds.recycler_home);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_file_name));
        return names;
    }

    private View row(String name) {
        // A name that isn't shown gives index -1, and getChildAt then returns null.
        return ((RecyclerView) act.findViewById(ViewIds.recycler_home)).getChildAt(rows().indexOf(name));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void sort(int button) {
        act.findViewById(ViewIds.rl_home_sort).performClick();
        latestPopup().findViewById(button).performClick();
    }

    private void menu(String name, int item) {
        row(name).findViewById(R.id.tv_file_option).performClick();
        latestPopup().findViewById(item).performClick();
        idle();
    }

    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void click(Dialog dialog, String label) {
        // Finds the button by its label among the dialog's views, then idles so the click's
        // effects are in place.
        TestSupport.find(dialog.getWindow().getDecorView(), TextView.class, label).performClick();
        idle();
    }
}
