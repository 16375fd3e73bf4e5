/*
 * Reports upload progress to Flutter for two different sources through one callback class. The
 * kind, target and payload are fixed at construction, and together they decide which service casts
 * the target, which identifier is read from the payload, and which event name is sent. Each
 * onProgress call sends one event carrying the progress integer. If the target or payload does not
 * match the kind, the cast throws ClassCastException.
 */
package app.conversation.callback;

import app.nim.converters.BaseService;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMChatroomMessage;
import com.netease.nimlib.sdk.v2.storage.V2NIMUploadFileTask;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Forwards upload progress as an event; {@code kind} 0 is a chatroom message, otherwise a file upload task.
 */
public final class ProgressCallback implements V2NIMProgressCallback {
    public final int kind;
    public final BaseService target;
    /**
     * For kind 0 this is the chatroom message being sent; for any other kind it is the upload
     * task, and its id is read again on every progress call.
     */
    public final Object payload;

    public ProgressCallback(BaseService target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onProgress(int progress) {
        switch (this.kind) {
            case 0:
                ChatroomService chatroomService = (ChatroomService) this.target;
                Map arguments = MapsKt.mapOf(new Pair("messageClientId", ((V2NIMChatroomMessage) this.payload).getMessageClientId()), new Pair("progress", Integer.valueOf(progress)));
                chatroomService.sendEvent("onSendMessageProgress", arguments, null);
                break;
            // Every kind other than 0 lands here, so a kind of 1 or 7 alike is treated as a file
            // upload.
            default:
                FileService fileService = (FileService) this.target;
                Map arguments2 = MapsKt.mapOf(new Pair("progress", Integer.valueOf(progress)), new Pair("taskId", ((V2NIMUploadFileTask) this.payload).getTaskId()));
                fileService.sendEvent("onFileUploadProgress", arguments2, null);
                break;
        }
    }
}
