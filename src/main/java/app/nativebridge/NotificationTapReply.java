package app.nativebridge;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's answer to one notificationTapped call. Once Dart took the tap, the pending copy kept for
 * consumePendingNotification is dropped, unless a newer tap has replaced it meanwhile. On error
 * or a missing handler the tap stays pending for Dart to pull.
 */
public final class NotificationTapReply implements MethodChannel.Result {
    public final NotificationTapHandler handler;
    public final int id;

    public NotificationTapReply(NotificationTapHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void success(Object result) {
        if (handler.getSequence() == id) {
            handler.setPendingNotification(null);
        }
    }

    @Override
    public void error(Object details, String code, String message) {
    }

    @Override
    public void notImplemented() {
    }
}
