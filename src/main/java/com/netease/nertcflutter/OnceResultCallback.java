/*
 * Delivers results, errors and an end signal in one of two modes fixed by the constructor. Mode 0
 * runs each call at once when already on the main looper and otherwise posts it to a main-looper
 * Handler. Mode 1 encodes each value with a MethodCodec and sends it through a BinaryMessenger,
 * but only while done is false and the task's c reference still holds this object. In mode 1 the
 * first completeEmpty sets done, and every later call is then dropped.
 */
package com.netease.nertcflutter;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.IdArgsNotifyTask;
import com.alibaba.sdk.android.vod.upload.v2.core.b_2;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCodec;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode 0 forwards results to a wrapped callback on the main thread;
 * mode 1 sends encoded results through the owning task until it is ended.
 */
public final class OnceResultCallback {
    /**
     * In mode 0 this is a Handler on the main looper, and in mode 1 it is the b_2 task.
     */
    public final Object target;
    /**
     * In mode 0 this is the wrapped callback, and in mode 1 it is an AtomicBoolean end flag.
     */
    public final Object done;
    public final int mode;

    public OnceResultCallback(OnceResultCallback onceResultCallback) {
        this.mode = 0;
        this.target = new Handler(Looper.getMainLooper());
        this.done = onceResultCallback;
    }

    public final void completeWithResult(final Object result) {
        switch (this.mode) {
            case 0:
                IdArgsNotifyTask idArgsNotifyTask = new IdArgsNotifyTask(25, this, result);
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    idArgsNotifyTask.run();
                    return;
                } else {
                    ((Handler) this.target).post(idArgsNotifyTask);
                    return;
                }
            default:
                b_2 task = (b_2) this.target;
                // A result is dropped once the end flag is set or when the task's c reference
                // holds a different callback. Sending a result does not set the flag, so several
                // results may go through.
                if (((AtomicBoolean) this.done).get() || ((AtomicReference) task.c).get() != this) {
                    return;
                } else {
                    // innerTask supplies the messenger from c, the channel name from b and the
                    // codec from d.
                    b_2 innerTask = (b_2) task.d;
                    ((BinaryMessenger) innerTask.c).send((String) innerTask.b, ((MethodCodec) innerTask.d).encodeSuccessEnvelope(result));
                    return;
                }
        }
    }

    public OnceResultCallback(b_2 uploadTask) {
        this.mode = 1;
        this.target = uploadTask;
        this.done = new AtomicBoolean(false);
    }

    public void completeWithError(Object obj, String str, String str2) {
        if (this.mode == 0) {
            // Mode 0 hands the error to the wrapped callback on the main thread, as results go.
            Runnable forward = () -> ((OnceResultCallback) this.done).completeWithError(obj, str, str2);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                forward.run();
            } else {
                ((Handler) this.target).post(forward);
            }
            return;
        }
        b_2 task = (b_2) this.target;
        if (!((AtomicBoolean) this.done).get()) {
            if (((AtomicReference) task.c).get() == this) {
                b_2 innerTask = (b_2) task.d;
                ((BinaryMessenger) innerTask.c).send((String) innerTask.b, ((MethodCodec) innerTask.d).encodeErrorEnvelope(str, str2, obj));
            }
        }
    }

    public void completeEmpty() {
        if (this.mode == 0) {
            // Mode 0 hands the end of the stream to the wrapped callback on the main thread.
            Runnable forward = ((OnceResultCallback) this.done)::completeEmpty;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                forward.run();
            } else {
                ((Handler) this.target).post(forward);
            }
            return;
        }
        b_2 task = (b_2) this.target;
        // getAndSet runs before the reference test, so the flag ends up true even when this
        // callback is no longer current, and only the first call can ever send.
        if (!((AtomicBoolean) this.done).getAndSet(true) && ((AtomicReference) task.c).get() == this) {
            // A null message is sent here instead of an encoded envelope.
            b_2 innerTask = (b_2) task.d;
            ((BinaryMessenger) innerTask.c).send((String) innerTask.b, null);
        }
    }
}
