// The R8-merged class com.xiaomi.push.service.S_2 (kind 2: the app's Qiyu logout callback).
package com.xiaomi.push.service;

import app.task.FilterCallTask;

import com.qiyukf.nimlib.sdk.RequestCallback;

import io.flutter.plugin.common.MethodChannel.Result;

import qiyu.plugin.ReplyTask;

public final class S_2 implements RequestCallback<Void> {
    public final int kind;
    public final Object owner;
    public final Object target;

    public S_2(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onSuccess(Void result) {
        new ReplyTask((Result) target, 0).run();
    }

    /** A refused logout answers CLEANUP_FAILED with the SDK's code as details (FilterCallTask kind 2). */
    @Override
    public void onFailed(int code) {
        new FilterCallTask(target, code, 2).run();
    }

    @Override
    public void onException(Throwable exception) {
        new ReplyTask((Result) target, 1).run();
    }
}
