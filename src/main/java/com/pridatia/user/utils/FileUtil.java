package com.pridatia.user.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers for uploads.
 */
public class FileUtil {
    /**
     * 200 KB, compared with File.length() in bytes.
     */
    private static final long MAX_BYTES = 200 * 1024;
    private static final int MAX_SIDE = 1280;

    /**
     * The file behind a file:// Uri (such as uCrop's output), or null.
     */
    public static File uri2file(Uri uri) {
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    /**
     * Shrinks an image before upload: files up to 200 KB come back as they are; larger ones are
     * scaled down to at most 1280 px a side and saved as JPEG next to the original. On any failure
     * the original file is returned.
     */
    public static File scal(File file) {
        if (file == null || !file.exists() || file.length() <= MAX_BYTES) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Power-of-two sampling: a 4000 x 3000 photo gives sample 4, with a long side of 1000 px.
        // If the size cannot be read, sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options so that inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // The output keeps the original name with a scal_ prefix and overwrites an earlier file of
        // that name.
        File out = new File(file.getParent(), "scal_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            // Recycled on every path once compress has run or failed.
            bitmap.recycle();
        }
    }
}
