/*
 * Static Android logging gate for the agent: each checked call compares the message severity with
 * one process-wide threshold held in level. Passing messages are routed by printLevel to
 * android.util.Log under the NBSAgent tag. DEBUG, INFO and ERROR text goes through printChunked,
 * which keeps each Log call at or under 4000 characters by splitting longer text into numbered
 * pieces. WARNING goes straight to Log.w. The threshold starts at NONE, which rejects every
 * checked call until setLevel is given another level.
 */
package com.networkbench.agent.impl.log;

import android.util.Log;

import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.agent.impl.pubapi.NBSLogLevel;

public class AgentLog {
    public static final String TAG = "NBSAgent";
    /**
     * Shared by all threads; while it is NONE, isLoggable returns false, so only info(), which
     * skips the check, reaches Log.
     */
    private static NBSLogLevel level = NBSLogLevel.NONE;


    /**
     * A null argument is ignored, leaving the current threshold in place.
     */
    public static synchronized void setLevel(NBSLogLevel logLevel) {
        if (logLevel == null) {
            return;
        }
        level = logLevel;
    }


    /**
     * The Harvestable is serialized only after the INFO check passes, so toJsonString is not
     * called when INFO is filtered out; the JSON is appended with no separator.
     */
    public static void infoData(String message, Harvestable data) {
        if (!isLoggable(NBSLogLevel.INFO)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.INFO, new StringBuilder().append(message).append(data.toJsonString()).toString());
    }


    public static void info(String message) {
        printLevel(NBSLogLevel.INFO, message);
    }

    public static void warning(String message) {
        if (!isLoggable(NBSLogLevel.WARNING)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.WARNING, message);
    }


    public static void error(String message) {
        if (!isLoggable(NBSLogLevel.ERROR)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.ERROR, message);
    }

    public static void debug(String message) {
        if (!isLoggable(NBSLogLevel.DEBUG)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.DEBUG, message);
    }


    /**
     * Checks DEBUG here so serialization is skipped when filtered, then debug() checks the same
     * level again before printing.
     */
    public static void debugData(String message, Harvestable data) {
        if (!isLoggable(NBSLogLevel.DEBUG)) {
            return;
        }
        AgentLog.debug(new StringBuilder().append(message).append(data.toJsonString()).toString());
    }

    public static void infoLog(String message) {
        if (!isLoggable(NBSLogLevel.INFO)) {
            return;
        }
        AgentLog.printLevel(NBSLogLevel.INFO, message);
    }

    /**
     * A message passes when its getLevel() value is at least the configured level's value; NONE
     * returns false before any numbers are compared.
     */
    private static boolean isLoggable(NBSLogLevel messageLevel) {
        if (level == NBSLogLevel.NONE) {
            return false;
        }

        return messageLevel.getLevel() >= level.getLevel();
    }


    /**
     * Hands the throwable to Log.e directly, so Android prints the stack trace and the text is not
     * chunked.
     */
    public static void logError(String message, Throwable e) {
        if (!isLoggable(NBSLogLevel.ERROR)) {
            return;
        }
        Log.e(TAG, message, e);
    }

    /**
     * Maps the enum to printChunked's integer codes: DEBUG 2, INFO 3, ERROR 4, anything else 1.
     */
    private static void printLevel(NBSLogLevel level, String message) {
        switch (level) {
            case DEBUG:
                AgentLog.printChunked(message, 2, "NBSAgent");
                return;
            case INFO:
                AgentLog.printChunked(message, 3, "NBSAgent");
                return;
            case WARNING:
                Log.w(TAG, message);
                return;
            case ERROR:
                AgentLog.printChunked(message, 4, "NBSAgent");
                return;
            default:
                AgentLog.printChunked(message, 1, "NBSAgent");
                Log.v(TAG, message);
        }
    }

    /**
     * Level codes: 1 verbose, 2 debug, 3 info, 4 error, other values verbose. For a 9500-character
     * message, chunkCount is 2 and the loop runs i = 0..2, printing [0,4000), [4000,8000) and then
     * the tail from 8000, because max 12000 passes the length; each piece is prefixed "chunk i of
     * 2:".
     */
    public static void printChunked(String message, int level, String tag) {
        if (message.length() > 4000) {
            // This nested debug text is short, so it takes the single-call path below and does not
            // recurse again.
            AgentLog.debug("sb.length = " + message.length());
            int chunkCount = message.length() / 4000;
            // The inclusive bound gives chunkCount + 1 pieces; the last piece uses the open-ended
            // substring once max reaches the length.
            for (int i = 0; i <= chunkCount; ++i) {
                int max = 4000 * (i + 1);
                switch (level) {
                    case 2:
                        if (max >= message.length()) {
                            Log.d(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                            break;
                        }
                        Log.d(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                        break;
                    case 3:
                        if (max >= message.length()) {
                            Log.i(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                            break;
                        }
                        Log.i(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                        break;
                    case 1:
                        if (max >= message.length()) {
                            Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                            break;
                        }
                        Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                        break;
                    case 4:
                        if (max >= message.length()) {
                            Log.e(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                            break;
                        }
                        Log.e(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                        break;
                    default:
                        if (max >= message.length()) {
                            Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i));
                            break;
                        }
                        Log.v(tag, "chunk " + i + " of " + chunkCount + ":" + message.substring(4000 * i, max));
                }
            }
            return;
        }


        // Messages of 4000 characters or fewer go out in one call at the mapped priority.
        switch (level) {
            case 2:
                Log.d(tag, message.toString());
                return;
            case 3:
                Log.i(tag, message.toString());
                return;
            case 1:
                Log.v(tag, message.toString());
                return;
            case 4:
                Log.e(tag, message.toString());
                return;
        }
        Log.v(tag, message.toString());
    }

}
