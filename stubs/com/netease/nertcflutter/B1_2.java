// Stand-in for the NERtc Flutter plugin's pigeon helpers (obfuscated name B1_2).
package com.netease.nertcflutter;

import android.util.Log;

import io.flutter.plugin.common.FlutterException;

import java.util.ArrayList;

public final class B1_2 {
    private B1_2() {
    }

    /** Pigeon's wrapError: [code, message, details] of a Flutter error, else of the exception. */
    public static ArrayList<Object> b(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        if (exception instanceof FlutterException) {
            FlutterException error = (FlutterException) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }
}
