// Stand-in for the Qiyu SDK's bundled zip4j AsyncZipTask (the step R8 made static).
package com.qiyukf.module.zip4j.tasks;

public class AsyncZipTask<T> {
    /** Runs the zip task with its parameters; the stand-in holds no zip work. */
    public static void a(AsyncZipTask<Object> task, Object taskParameters) {
    }
}
