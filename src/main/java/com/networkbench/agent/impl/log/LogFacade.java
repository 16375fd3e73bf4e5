/*
 * Static front for one shared PrettyLogger, which setLogger can replace; every method forwards to
 * that instance, so tags, printer and locking belong to it.
 */
package com.networkbench.agent.impl.log;

public final class LogFacade {
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int ASSERT = 6;
    public static final int VERBOSE = 7;

    /**
     * Its printer starts unset and println dereferences it, so setPrinter must run before the
     * first log call.
     */
    private static PrettyLogger logger = new PrettyLogger();

    private LogFacade() {
    }

    public static void setLogger(PrettyLogger tagLogger) {
        logger = LogUtil.checkNotNull(tagLogger);
    }

    /**
     * Forwards to logThrowable with no throwable, so info text is emitted at ASSERT priority (6).
     */
    public static void info(String message, Object... args) {
        logger.logThrowable(null, message, args);
    }

    public static void error(String message, Object... args) {
        logger.error(message, args);
    }

    public static void setPrinter(PrintSink printer) {
        logger.setPrinter(LogUtil.checkNotNull(printer));
    }

    public static void logJson(String json) {
        logger.logJson(json);
    }

    public static PrettyLogger tag(String tag) {
        return logger.tag(tag);
    }

    public static void println(int priority, String tag, String message, Throwable throwable) {
        logger.println(priority, tag, message, throwable);
    }

    /**
     * Forwards to logger.info, which emits at INFO priority (3).
     */
    public static void verbose(String message, Object... args) {
        logger.info(message, args);
    }

    public static void printObject(Object object) {
        logger.logObject(object);
    }

    public static void logThrowable(Throwable throwable, String message, Object... args) {
        logger.logThrowable(throwable, message, args);
    }
}
