// Stand-in for Tencent Effect's file helpers com.tencent.xmagic.util.FileUtil.
package com.tencent.xmagic.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /** Copies the directory tree (or the single file) at src into dst, merging with what is there. */
    public static boolean copyDir(String src, String dst) {
        try {
            copyFile(new File(src), new File(dst));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text as UTF-8; null when it is missing or unreadable. */
    public static String readFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static void copyFile(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFile(child, new File(dst, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(src)) {
            write(in, dst);
        }
    }

    /**
     * Copies the asset folder (or file) at assetPath into dst, merging with what is there. An asset
     * folder that holds nothing (the AssetManager cannot tell it from a missing one) copies nothing.
     */
    public static boolean copyAssets(Context context, String assetPath, String dst) {
        try {
            copyAsset(context.getAssets(), assetPath, new File(dst));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyAsset(AssetManager assets, String path, File dst) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(dst, child));
            }
            return;
        }
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException emptyFolder) {
            return;
        }
        try (InputStream input = in) {
            write(input, dst);
        }
    }

    private static void write(InputStream in, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
