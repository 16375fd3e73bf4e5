// Stand-in for the native side of AliyunPlayer's MediaLoaderV2 (the preloader in its native library).
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoCode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads each task's source a chunk per step and reports back through MediaLoaderV2's native
 * callbacks, as the native preloader does: the bytes loaded so far (BufferedPosition), then
 * completed at the end of the source, canceled, or an error.
 */
public final class NativePreloader {
    static final int CHUNK = 8 * 1024;
    /** Reads are paced, a chunk per step, as a download over the network is. */
    static final long STEP_MS = 20;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, Task> tasks = new LinkedHashMap<>();
    private static int nextId;

    private static final class Task implements Runnable {
        final String id;
        final String url;
        InputStream in;
        long loaded;
        boolean paused;

        Task(String id, String url) {
            this.id = id;
            this.url = url;
        }

        @Override
        public void run() {
            synchronized (NativePreloader.class) {
                if (paused || tasks.get(id) != this) {
                    return;
                }
            }
            try {
                if (in == null) {
                    in = new URL(url).openStream();
                }
                byte[] buffer = new byte[CHUNK];
                int n = in.read(buffer);
                if (n < 0) {
                    finish();
                    call("onCompleted", id, url);
                    return;
                }
                // Only the byte count is kept and the bytes are dropped, whereas the SDK's
                // preloader stores what it loads in its cache for later playback.
                loaded += n;
                call("onInfo", InfoCode.BufferedPosition.getValue(), String.valueOf(loaded));
                handler.postDelayed(this, STEP_MS);
            } catch (IOException e) {
                finish();
                call("onError", id, url, ErrorCode.MEDIALOADER_ERROR_UNKNOWN.getValue(), String.valueOf(e));
            }
        }

        void finish() {
            synchronized (NativePreloader.class) {
                tasks.remove(id);
            }
            close();
        }

        void close() {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private NativePreloader() {
    }

    public static synchronized String addTask(Object obj) {
        String url = ((PreloadTask) obj).getSource().getUri();
        for (Task task : tasks.values()) {
            if (task.url.equals(url)) {
                call("onError", task.id, url, ErrorCode.MEDIALOADER_ERROR_ADDED.getValue(), "task already added");
                return task.id;
            }
        }
        Task task = new Task("preload_" + (++nextId), url);
        tasks.put(task.id, task);
        handler.postDelayed(task, STEP_MS);
        return task.id;
    }

    public static synchronized void pauseTask(String id) {
        Task task = tasks.get(id);
        if (task != null) {
            task.paused = true;
            handler.removeCallbacks(task);
        }
    }

    public static synchronized void resumeTask(String id) {
        Task task = tasks.get(id);
        if (task != null && task.paused) {
            task.paused = false;
            handler.postDelayed(task, STEP_MS);
        }
    }

    public static synchronized void cancelTask(String id) {
        Task task = tasks.remove(id);
        if (task != null) {
            handler.removeCallbacks(task);
            task.close();
            call("onCanceled", task.id, task.url);
        }
    }

    /** Calls a MediaLoaderV2 callback the way native code does, private members included. */
    private static void call(String name, Object... args) {
        try {
            for (Method method : MediaLoaderV2.class.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    method.invoke(null, args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
