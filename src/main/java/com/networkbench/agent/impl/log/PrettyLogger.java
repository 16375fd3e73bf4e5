/*
 * Formats log text and hands it to a pluggable PrintSink with a numeric priority and an optional
 * tag. The public level methods funnel into logWithTag. It takes the one-shot per-thread tag and
 * applies String.format when arguments are given, then passes the result to println. println adds
 * any throwable's stack trace and substitutes a placeholder for empty text before printing.
 * logJson pretty-prints JSON objects and arrays, then logs them at INFO.
 */
package com.networkbench.agent.impl.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrettyLogger {
    private static final int JSON_INDENT = 2;

    private static PrettyLogger INSTANCE = new PrettyLogger();

    private final ThreadLocal<String> tag = new ThreadLocal();
    private PrintSink printer;

    /**
     * String.format runs only when arguments are supplied, so a literal '%' in a message without
     * arguments is printed as is.
     */
    private String format(String format, Object... args) {
        if (args != null && args.length != 0) {
            format = String.format(format, args);
        }
        return format;
    }

    /**
     * The tag is stored per thread and consumed by that thread's next log call; a null tag leaves
     * any pending tag untouched.
     */
    public PrettyLogger tag(String tag) {
        if (tag != null) {
            this.tag.set(tag);
        }
        return this;
    }

    public void logDefault(String message, Object... args) {
        logThrowable(null, message, args);
    }

    public void warn(String message, Object... args) {
        logWithTag(LogFacade.WARN, null, message, args);
    }

    public void debug(String message, Object... args) {
        logWithTag(LogFacade.DEBUG, null, message, args);
    }

    public void error(String message, Object... args) {
        logWithTag(LogFacade.ERROR, null, message, args);
    }

    public void info(String message, Object... args) {
        logWithTag(LogFacade.INFO, null, message, args);
    }

    /**
     * The first non-blank character picks the parser: '{' for an object, '[' for an array. Other
     * text, or a parse failure, logs "Invalid Json" through logDefault at ASSERT priority.
     */
    public void logJson(String json) {
        if (LogUtil.isEmpty(json)) {
            logObject("Empty/Null json content");
            return;
        }

        final String message;
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                message = jsonObject.toString(JSON_INDENT);
                logObject(message);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                message = jsonArray.toString(JSON_INDENT);
                logObject(message);
            } else {
                logDefault("Invalid Json");
            }
        } catch (JSONException e) {
            logDefault("Invalid Json");
        }
    }

    /**
     * Passes no format arguments, so the object's text never goes through String.format.
     */
    public void logObject(Object object) {
        String objectString = LogUtil.objectToString(object);
        logWithTag(LogFacade.INFO, null, objectString);
    }

    public void logThrowable(Throwable throwable, String message, Object... args) {
        logWithTag(LogFacade.ASSERT, throwable, message, args);
    }

    /**
     * With both a message and a throwable, the trace follows the message after a newline; with
     * only a throwable, the trace becomes the message.
     */
    public synchronized void println(int priority, String tag, String message, Throwable throwable) {

        if (throwable != null && message != null) {
            message += "\n "
                    + LogUtil.getStackTraceString(throwable);
        }

        if (throwable != null && message == null) {
            message = LogUtil.getStackTraceString(throwable);
        }

        if (LogUtil.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        printer.print(priority, tag, message);
    }

    public void setPrinter(PrintSink printer) {
        this.printer = printer;
    }

    private synchronized void logWithTag(int priority, Throwable throwable, String msg, Object... args) {
        String tag = this.popTag();
        String message = this.format(msg, args);
        this.println(priority, tag, message, throwable);
    }

    private String popTag() {
        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
            return tag;
        }
        return null;
    }
}
