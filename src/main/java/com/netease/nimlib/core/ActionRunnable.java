/*
 * Runs many kinds of deferred action through a single Runnable type. The constructor stores an
 * opaque payload and an int opcode, and run switches on the opcode, casts the payload to the type
 * that branch expects and calls into it. Callers such as AINotificationCenter build an
 * ActionRunnable and hand it to an executor, so the opcode and payload must be paired correctly at
 * construction. A mismatch shows up only when run executes, as a ClassCastException.
 */
package com.netease.nimlib.core;

import app.adapter.ClientAdapter;

import android.net.ConnectivityManager;

import com.netease.nertcflutter.OnceResultCallback;
import com.netease.nim.highavailable.HighAvailableVoidCallback;
import com.netease.nimlib.apm.ApmRecord;
import com.netease.nimlib.biz.BizDispatcher;
import com.netease.nimlib.chatroom.task.ChatroomTask;
import com.netease.nimlib.highavailable.HighAvailableCallbacks;
import com.netease.nimlib.messaging.MessageTask;
import com.netease.nimlib.network.NetworkTask;
import com.netease.nimlib.push.net.PushNetConnection;
import com.netease.nimlib.push.net.lbs.LbsResolver;
import com.netease.nimlib.push.websocket.PushSessionState;
import com.netease.nimlib.push.websocket.WebSocketTaskController;
import com.netease.nimlib.qchat.cache.QChatCache;
import com.netease.nimlib.report.ReportSender;
import com.netease.nimlib.report.model.ReportEvent;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;
import com.netease.nimlib.service.NimService;
import com.netease.nimlib.session.task.SessionTask;
import com.netease.nimlib.v2.chatroom.task.ChatroomV2Task;
import com.netease.yunxin.lite.audio.LavaAudioDeviceManager;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.netease.yunxin.lite.video.render.LiteTextureView;
import com.qiyukf.nimlib.push.net.QiyuPushConnection;
import com.qiyukf.nimlib.push.net.lbs.QiyuLbsResolver;
import com.qiyukf.nimlib.task.QiyuTask;
import com.qiyukf.uikit.session.module.input.BottomLayoutHelper;
import com.qiyukf.unicorn.widget.FullPopupMenu;
import com.xiaomi.mipush.sdk.J_2;

import beauty.BeautySession;
import beauty.BeautySessionManager;

import connectivity.ConnectivityHolder;

import pipeline.MediaPipeline;

import java.util.Collection;
import java.util.List;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run: values 0 to 28 have their own cases, and any other value
     * takes the default branch.
     */
    public final int opcode;
    public final Object payload;

    /**
     * Arguments come payload first, then opcode, the reverse of the field order.
     */
    public ActionRunnable(Object payload, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // The stream call result queued by AINotificationCenter.postModelStreamCall
                // arrives here.
                AINotificationCenter.dispatchModelStreamCall((NIMAIModelStreamCallResult)payload);
                break;
            case 1:
                ApmRecord.runScheduled((ApmRecord)payload);
                break;
            case 2:
                BizDispatcher.runScheduled((BizDispatcher)payload);
                break;
            case 3:
                ChatroomTask.runScheduled((ChatroomTask)payload);
                break;
            case 4:
                HighAvailableCallbacks.invokeCallback((HighAvailableVoidCallback)payload);
                break;
            case 5:
                MessageTask.runScheduled((MessageTask)payload);
                break;
            case 6:
                ((NetworkTask)payload).execute();
                break;
            case 7:
                WebSocketTaskController.runIfValid((PushSessionState)payload);
                break;
            case 8:
                PushNetConnection.runScheduled((PushNetConnection)payload);
                break;
            case 9:
                LbsResolver.runScheduled((LbsResolver)payload);
                break;
            case 10:
                QChatCache.runScheduled((QChatCache)payload);
                break;
            case 11:
                ReportSender.sendEvent((ReportEvent)payload);
                break;
            case 12:
                NimService.runScheduled((NimService) payload);
                break;
            case 13:
                SessionTask.runScheduled((SessionTask)payload);
                break;
            case 14:
                ChatroomV2Task.runScheduled((ChatroomV2Task)payload);
                break;
            case 15:
                LavaAudioDeviceManager.runScheduled((LavaAudioDeviceManager)payload);
                break;
            case 16:
                ((LiteSurfaceView)payload).release();
                break;
            case 17:
                ((LiteTextureView)payload).release();
                break;
            case 18:
                QiyuTask.runScheduled((QiyuTask)payload);
                break;
            case 19:
                QiyuPushConnection.runScheduled((QiyuPushConnection)payload);
                break;
            case 20:
                QiyuLbsResolver.runScheduled((QiyuLbsResolver)payload);
                break;
            case 21:
                BottomLayoutHelper.runScheduled((BottomLayoutHelper)payload);
                break;
            case 22:
                FullPopupMenu.runScheduled((FullPopupMenu)payload);
                break;
            case 23:
                FullPopupMenu.DimHelper.runScheduled((FullPopupMenu.DimHelper)payload);
                break;
            case 24:
                {
                    // Copies the session values into a new list before clearing the map, so the
                    // loop below works on a fixed list while the manager's map is already empty.
                    BeautySessionManager manager = (BeautySessionManager)payload;
                    Collection collection = manager.sessions.values();
                    List old = kotlin.collections.CollectionsKt.toList((Iterable) collection);
                    manager.sessions.clear();
                    // Release each session
                    for (BeautySession session : (List<BeautySession>) old) {
                        // Each release has its own try block, so a Throwable from one session is
                        // passed to J_2.l and the remaining sessions are still released.
                        try {
                            session.release();
                        } catch (Throwable t) {
                            J_2.l(t);
                        }
                    }
                    break;
                }
            case 25:
                ((BeautySession)payload).destroy();
                break;
            case 26:
                MediaPipeline.runScheduled((MediaPipeline)payload);
                break;
            case 27:
                {
                    // Reads the active network's capabilities from the holder's manager and turns
                    // them into network types with ClientAdapter.getNetworkTypes. It then
                    // completes the holder's callback with that result.
                    ConnectivityHolder holder = (ConnectivityHolder)payload;
                    OnceResultCallback callback = holder.callback;
                    ConnectivityManager manager = holder.wrapper.manager;
                    callback.completeWithResult(ClientAdapter.getNetworkTypes(manager.getNetworkCapabilities(manager.getActiveNetwork())));
                    break;
                }
            case 28:
                io.flutter.embedding.engine.loader.b_2.a((io.flutter.embedding.engine.loader.b_2)payload);
                break;
            // Every opcode without its own case lands here, so this cast applies to the payload of
            // any unlisted value.
            default:
                ((io.flutter.plugin.platform.p_2)payload).g(false);
                break;
        }
    }
}
