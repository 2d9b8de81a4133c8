/*
 * zipFiles names each entry by its path below the given item, so a folder dir holding x.txt gives
 * the entries dir/ and dir/x.txt. unzipFile writes entries back out below a destination folder.
 * Both stream through copy and turn an IOException into false.
 */
package com.pelvelor.six.jieya.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zips files and folders into one .zip, and unzips a .zip into a folder. */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Writes the files, and the folders with all they hold, into zipFile; false on failure. */
    public static boolean zipFiles(List<File> files, File zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                zip(file, file.getName(), out);
            }
            return true;
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
    }

    private static void zip(File file, String entryName, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, so empty folders survive and isDirectory is
            // true when the archive is unpacked.
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(child, entryName + "/" + child.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /** Unpacks zipFile into destDir (made if missing); false on failure or an empty archive. */
    public static boolean unzipFile(File zipFile, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            boolean any = false;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                any = true;
                File target = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // An archive may list inner/x.txt without an inner/ entry, so the parent
                    // folder is made for every file.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
            // Data without a local entry header yields no entry, so such a file also gives false,
            // just as an empty archive does.
            return any;
        } catch (IOException e) {
            // Files written before the failure are left in place.
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at -1, which a ZipInputStream returns at the end of the current entry, so each
        // entry's bytes go only to its own file.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
