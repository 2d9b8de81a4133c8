/*
 * Decodes, scales and re-encodes one picture per call, freeing both bitmaps before returning.
 */
package com.pelvelor.six.jieya.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a scaled and re-encoded copy of a picture. */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    /**
     * Decodes the picture at path, scales both sides by scale, encodes it with format and quality
     * into savePath (making its folder). Returns false when the picture can't be read or written.
     */
    public static boolean compress(String path, float scale, Bitmap.CompressFormat format, int quality, String savePath) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return false;
        }
        // Math.max keeps each side at least 1 px. A 4000×3000 picture at scale 0.5 becomes
        // 2000×1500, and a 1×1 picture at 0.1 stays 1×1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // The result is whatever compress reports; an IOException from opening or closing the
            // stream also gives false.
            return scaled.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // createScaledBitmap can return the source itself when the size is unchanged. So the
            // scaled copy is recycled only when it is a different object, and the source exactly
            // once.
            if (scaled != source) {
                scaled.recycle();
            }
            source.recycle();
        }
    }
}
