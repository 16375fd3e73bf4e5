/*
 * Routes what the high_available_android library needs from the platform through one replaceable
 * Adapter held in a static volatile field. That covers library loading, logging, network state, IP
 * support, an upload size threshold and a pending force-refresh task. Every static method reads
 * the current adapter and delegates to it, and getIpSupport also repairs a short result.
 * DefaultAdapter is installed at start and again whenever setAdapter gets null. It reports no
 * network, no IP support, no pending task and no logcat output.
 */
package com.netease.nim.highavailable;

import android.content.Context;
import android.util.Log;

public final class HighAvailableRuntime {
    /**
     * 5242880 bytes is 5 × 1024 × 1024, which is 5 MiB, and DefaultAdapter returns this value.
     */
    private static final long DEFAULT_FCS_MULTIPART_UPLOAD_THRESHOLD_IN_BYTES = 5242880;
    private static final String LIB_NAME = "high_available_android";
    /**
     * The field is volatile, so an adapter swapped in by setAdapter on one thread is seen by calls
     * on other threads. Each static method reads it once per call.
     */
    private static volatile Adapter adapter = new DefaultAdapter();

    /**
     * Pairs an opaque task object with a long, and both fields are final, so an instance never
     * changes after construction.
     */
    public static final class ForceRefreshTask {
        private final Object rawTask;
        private final long timestamp;

        public ForceRefreshTask(Object obj, long j) {
            this.rawTask = obj;
            this.timestamp = j;
        }

        public Object getRawTask() {
            return this.rawTask;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public String toString() {
            return "ForceRefreshTask{rawTask=" + this.rawTask + ", timestamp=" + this.timestamp + '}';
        }
    }

    public interface Adapter {
        long getFcsMultipartUploadThresholdInBytes();

        boolean[] getIpSupport(Context context);

        /**
         * This is the only method with a default body, so implementations may leave it out.
         */
        default boolean isIpv6Win(String str) {
            return false;
        }

        boolean isNetworkConnected(Context context);

        boolean loadLibrary(String str);

        int log(int i, String str, String str2, Throwable th);

        void markFcsForceRefreshTaskCompleted(ForceRefreshTask forceRefreshTask);

        boolean printToLogcat();

        ForceRefreshTask queryFcsForceRefreshTask();
    }

    public static final class DefaultAdapter implements Adapter {
        /**
         * The constructor is private, so only HighAvailableRuntime itself creates instances.
         */
        private DefaultAdapter() {
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public boolean[] getIpSupport(Context context) {
            return new boolean[]{false, false};
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public boolean isNetworkConnected(Context context) {
            return false;
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public int log(int i, String str, String str2, Throwable th) {
            // printToLogcat in this class always returns false, so this branch returns 0 and
            // nothing below it runs.
            if (!printToLogcat()) {
                return 0;
            }
            if (th == null) {
                if (str2 == null) {
                    str2 = "";
                }
                return Log.println(i, str, str2);
            }
            // With a throwable, the message (empty if null), a newline and the stack trace go out
            // in one println, so they stay together in the log.
            StringBuilder sb = new StringBuilder();
            if (str2 == null) {
                str2 = "";
            }
            sb.append(str2);
            sb.append('\n');
            sb.append(Log.getStackTraceString(th));
            return Log.println(i, str, sb.toString());
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public long getFcsMultipartUploadThresholdInBytes() {
            return HighAvailableRuntime.DEFAULT_FCS_MULTIPART_UPLOAD_THRESHOLD_IN_BYTES;
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public boolean isIpv6Win(String str) {
            return false;
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public boolean loadLibrary(String str) {
            // Any Throwable, such as an UnsatisfiedLinkError for a missing library, is logged
            // straight to Log.e, bypassing log and printToLogcat, and turned into false.
            try {
                System.loadLibrary(str);
                return true;
            } catch (Throwable th) {
                Log.e(HighAvailableRuntime.class.getSimpleName(), "loadLibrary failed: " + str, th);
                return false;
            }
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public boolean printToLogcat() {
            return false;
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public ForceRefreshTask queryFcsForceRefreshTask() {
            return null;
        }

        @Override // com.netease.nim.highavailable.HighAvailableRuntime.Adapter
        public void markFcsForceRefreshTaskCompleted(ForceRefreshTask forceRefreshTask) {
        }
    }

    private HighAvailableRuntime() {
    }

    public static Adapter getAdapter() {
        return adapter;
    }

    public static long getFcsMultipartUploadThresholdInBytes() {
        return adapter.getFcsMultipartUploadThresholdInBytes();
    }

    public static boolean[] getIpSupport(Context context) {
        boolean[] ipSupport = adapter.getIpSupport(context);
        // A null or one-element array such as {true} becomes {false, false}, so the result always
        // has at least two entries. Arrays of length two or more pass through unchanged.
        return (ipSupport == null || ipSupport.length < 2) ? new boolean[]{false, false} : ipSupport;
    }

    public static boolean isIpv6Win(String str) {
        return adapter.isIpv6Win(str);
    }

    public static boolean isNetworkConnected(Context context) {
        return adapter.isNetworkConnected(context);
    }

    public static boolean loadLibrary() {
        // System.loadLibrary maps this name to libhigh_available_android.so on Android.
        return adapter.loadLibrary(LIB_NAME);
    }

    public static int log(int i, String str, String str2, Throwable th) {
        return adapter.log(i, str, str2, th);
    }

    public static void markFcsForceRefreshTaskCompleted(ForceRefreshTask forceRefreshTask) {
        adapter.markFcsForceRefreshTaskCompleted(forceRefreshTask);
    }

    public static boolean printToLogcat() {
        return adapter.printToLogcat();
    }

    public static ForceRefreshTask queryFcsForceRefreshTask() {
        return adapter.queryFcsForceRefreshTask();
    }

    public static void setAdapter(Adapter adapter2) {
        // A null argument installs a new DefaultAdapter instead of leaving the field null, so the
        // delegating methods never read a null adapter.
        if (adapter2 == null) {
            adapter2 = new DefaultAdapter();
        }
        adapter = adapter2;
    }
}
