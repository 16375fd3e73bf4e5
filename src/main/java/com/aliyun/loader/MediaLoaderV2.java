/*
 * Connects Java callers to a native preload engine through one shared instance. Add, cancel, pause
 * and resume requests go to NativePreloader, and each task's listener is kept in a concurrent map
 * under the task id. The native side calls the static onInfo, onCompleted, onCanceled and onError
 * methods, and each one posts its work to the main looper, so listeners run on the UI thread.
 * Completion, cancellation and error reach only the listener for the matching id, while info
 * reaches every listener. The four task methods do nothing, or return null, when the native
 * libraries are not loaded.
 */
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.utils.AliyunUtils;
import com.cicada.player.utils.NativeUsed;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaLoaderV2 {

    private final static String TAG = MediaLoaderV2.class.getSimpleName();

    static Handler mMainHandler;
    /**
     * addTask writes to this map on the caller's thread, and runnables on the main thread read and
     * remove entries; ConcurrentHashMap rejects null keys and values.
     */
    private final Map<String, OnPreloadListener> listenerMap = new ConcurrentHashMap<>();

    private static MediaLoaderV2 sInstance = null;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static MediaLoaderV2 getInstance() {
        if (sInstance == null) {
            synchronized (MediaLoaderV2.class) {
                if (sInstance == null) {
                    sInstance = new MediaLoaderV2();
                }
            }
        }
        return sInstance;
    }

    static {
        // Runs once at class initialisation, so the main-thread handler used by every native
        // callback exists before any callback can arrive.
        AliyunUtils.loadNativeLibraries();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private MediaLoaderV2() {
    }

    /**
     * Calling this empty static method forces class initialisation, which runs the static block
     * above.
     */
    public static void loadClass() {

    }

    /**
     * Returns the id the native side assigns, or null without registering anything if the
     * libraries are missing. The id and listener must be non-null because ConcurrentHashMap
     * rejects nulls, and a repeated id replaces the earlier listener.
     */
    public String addTask(PreloadTask preloadTask, OnPreloadListener listener) {
        if (!AliyunUtils.isNativeLibraryLoaded()) {
            return null;
        }
        String vid = nAddTask(preloadTask);
        listenerMap.put(vid, listener);
        return vid;
    }

    public void cancelTask(String vid) {
        if (!AliyunUtils.isNativeLibraryLoaded()) {
            return;
        }
        nCancelTask(vid);
    }

    public void pauseTask(String vid) {
        if (!AliyunUtils.isNativeLibraryLoaded()) {
            return;
        }
        nPauseTask(vid);
    }

    public void resumeTask(String vid) {
        if (!AliyunUtils.isNativeLibraryLoaded()) {
            return;
        }
        nResumeTask(vid);
    }

    private static String nAddTask(Object obj) { return NativePreloader.addTask(obj); }

    private static void nResumeTask(String vid) { NativePreloader.resumeTask(vid); }

    private static void nPauseTask(String vid) { NativePreloader.pauseTask(vid); }

    private static void nCancelTask(String vid) { NativePreloader.cancelTask(vid); }

    @NativeUsed
    private static void onInfo(final int code, final String extraInfo) {
        mMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                InfoBean infoBean = new InfoBean();
                InfoCode infoCode = InfoCode.Unknown;
                // Picks the InfoCode whose value equals the native integer, or keeps Unknown if
                // none matches.
                for (InfoCode code1 : InfoCode.values()) {
                    if (code1.getValue() == code) {
                        infoCode = code1;
                        break;
                    }
                }
                infoBean.setCode(infoCode);
                // An extraInfo of "2048" becomes the extra value 2048; text that is not a whole
                // long, or null, makes parseLong throw NumberFormatException, so it is kept as the
                // extra message instead.
                try {
                    long extraValue = Long.parseLong(extraInfo);
                    infoBean.setExtraValue(extraValue);
                } catch (NumberFormatException e) {
                    infoBean.setExtraMsg(extraInfo);
                }

                MediaLoaderV2 instance = MediaLoaderV2.getInstance();
                // Info reports carry no task id, so one report goes to every registered listener.
                for (OnPreloadListener listener : instance.listenerMap.values()) {
                    if (null != listener) {
                        listener.onInfo(infoBean);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });

    }

    @NativeUsed
    private static void onCompleted(final String vid, final String url) {
        mMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                MediaLoaderV2 instance = MediaLoaderV2.getInstance();

                OnPreloadListener listener = instance.listenerMap.get(vid);

                if (listener != null) {
                    listener.onCompleted(vid, url);
                }

                // The listener is removed before the native cancel, so any later report for this
                // id finds no listener; the task is cancelled even though it finished.
                instance.listenerMap.remove(vid);
                instance.cancelTask(vid);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @NativeUsed
    private static void onCanceled(final String vid, final String url) {
        mMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                MediaLoaderV2 instance = MediaLoaderV2.getInstance();

                OnPreloadListener listener = instance.listenerMap.get(vid);

                if (listener != null) {
                    listener.onCanceled(vid, url);
                }

                // Cancellation ends the task, so its listener is dropped; unlike completion, no
                // further native call is made.
                instance.listenerMap.remove(vid);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @NativeUsed
    private static void onError(final String vid, final String url, final int code, final String msg) {

        // The code is resolved on the native callback thread before posting, and unmatched codes
        // stay ERROR_UNKNOWN; the final copy below lets the runnable capture it.
        ErrorCode errorCode = ErrorCode.ERROR_UNKNOWN;
        for (ErrorCode code1 : ErrorCode.values()) {
            if (code1.getValue() == code) {
                errorCode = code1;
                break;
            }
        }

        final ErrorCode finalErrorCode = errorCode;
        mMainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                MediaLoaderV2 instance = MediaLoaderV2.getInstance();

                OnPreloadListener listener = instance.listenerMap.get(vid);

                if (listener != null) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(finalErrorCode);
                    errorInfo.setMsg(msg);

                    listener.onError(vid, url, errorInfo);
                }

                // Every error except MEDIALOADER_ERROR_ADDED cancels the task natively; the
                // listener is not removed on error.
                if (code != ErrorCode.MEDIALOADER_ERROR_ADDED.getValue()) {
                    instance.cancelTask(vid);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
