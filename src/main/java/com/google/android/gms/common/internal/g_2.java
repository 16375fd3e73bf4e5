// The R8-merged class com.google.android.gms.common.internal.g_2 (kind 22: the app's notice image saver).
package com.google.android.gms.common.internal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.valvovex.wanqia.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An instance holds only a kind number. The work is done by the static p, which uses the activity
 * only for its ContentResolver.
 */
public final class g_2 {
    public final int a;

    public g_2(int kind) {
        this.a = kind;
    }

    /**
     * Downloads the image at url and saves it to the shared Pictures collection. True when the
     * image was saved; false when the download is not an image. I/O failures are thrown.
     */
    public static boolean p(MainActivity activity, String url) throws IOException {
        // The whole image is held in memory. Any exception from download passes straight out of p.
        byte[] bytes = download(url);
        // Decoding bounds only reads the header for the size and MIME type and allocates no
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        // A width or height that is zero or below means the bytes could not be decoded as an
        // image, so nothing is written.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        // For example, image/png gives png, image/jpeg gives jpeg and then jpg, and a null MIME
        // type defaults to image/jpeg and jpg.
        String mime = bounds.outMimeType != null ? bounds.outMimeType : "image/jpeg";
        String extension = mime.startsWith("image/") ? mime.substring(6) : "jpg";
        if (extension.equals("jpeg")) {
            extension = "jpg";
        }
        String name = "wanqia_" + System.currentTimeMillis() + "." + extension;
        // API 29 and later write through MediaStore into a relative Pictures subfolder. Older
        // releases write the file directly and then register its path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Wanqia");
            // IS_PENDING 1 hides the row from other apps while its bytes are written. The update
            // after the write sets it back to 0.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri item = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (item == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(item)) {
                // If no output stream can be opened, the empty pending row is deleted so no blank
                // entry is left behind.
                if (out == null) {
                    resolver.delete(item, null, null);
                    return false;
                }
                out.write(bytes);
            }
            // values is cleared so that the update changes only IS_PENDING and leaves the name,
            // type and path as they were inserted.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(item, values, null, null);
            return true;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wanqia");
        // mkdirs creates any missing parents. If the folder cannot be made, or the path exists as
        // a file, p returns false.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The DATA column points the media index at the new file so that it is listed with other
        // images.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return true;
    }

    /**
     * Reads the whole response body into a byte array. The finally block disconnects the
     * connection whether the read succeeds or throws.
     */
    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds to connect and 30 seconds for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int status = connection.getResponseCode();
            // Only 2xx statuses are accepted; a 404, for example, throws an IOException reading
            // "HTTP 404 for image download".
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for image download");
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
