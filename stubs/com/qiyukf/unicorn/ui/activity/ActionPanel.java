// Stand-in for the Qiyu message page's action panel (album, camera, microphone) and its permission step.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.util.PermissionHelper;

import java.util.Arrays;

/**
 * Each action needs a permission. Before asking the system, the SDK offers the request to the
 * host's event hook (SDKEvents.eventProcessFactory, event 5): the host may let the SDK go on
 * (onNotPorcessEvent), stop it (onInterceptEvent) or handle it itself (onProcessEventSuccess).
 * {@code status} shows what became of the last request.
 */
public final class ActionPanel {
    public static final int EVENT_REQUEST_PERMISSION = 5;

    public final Activity activity;
    public final TextView status;

    private ActionPanel(Activity activity, TextView status) {
        this.activity = activity;
        this.status = status;
    }

    public static ActionPanel addTo(Activity activity, LinearLayout content) {
        TextView status = new TextView(activity);
        ActionPanel panel = new ActionPanel(activity, status);
        // Scene types as the SDK numbers them: 6 album images, 7 camera photo, 8 microphone.
        panel.addButton(content, "相册", 6, "android.permission.READ_MEDIA_IMAGES");
        panel.addButton(content, "拍照", 7, "android.permission.CAMERA");
        panel.addButton(content, "语音", 8, "android.permission.RECORD_AUDIO");
        content.addView(status);
        return panel;
    }

    private void addButton(LinearLayout content, String label, int scenesType, String permission) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(v -> request(scenesType, permission));
        content.addView(button);
    }

    @SuppressWarnings("unchecked")
    public void request(int scenesType, String... permissions) {
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry();
        entry.setScenesType(scenesType);
        entry.setPermissionList(Arrays.asList(permissions));
        YSFOptions options = Unicorn.getOptions();
        UnicornEventBase<RequestPermissionEventEntry> handler = options != null && options.sdkEvents != null
                && options.sdkEvents.eventProcessFactory != null
                ? options.sdkEvents.eventProcessFactory.eventOf(EVENT_REQUEST_PERMISSION) : null;
        if (handler == null) {
            askSystem(null, entry, permissions);
            return;
        }
        status.setText("等待宿主: " + String.join(",", permissions));
        handler.onEvent(entry, activity, new EventCallback<RequestPermissionEventEntry>() {
            @Override
            public void onProcessEventSuccess(RequestPermissionEventEntry result) {
                status.setText("宿主已处理: " + String.join(",", permissions));
            }

            @Override
            public void onPorcessEventError() {
                askSystem(handler, entry, permissions);
            }

            @Override
            public void onInterceptEvent() {
                status.setText("已拦截: " + String.join(",", permissions));
            }

            @Override
            public void onNotPorcessEvent() {
                askSystem(handler, entry, permissions);
            }
        });
    }

    /** Asks the system through PermissionHelper; a denial is handed to the host's onDenyEvent, whose answer shows. */
    private void askSystem(UnicornEventBase<RequestPermissionEventEntry> handler, RequestPermissionEventEntry entry, String[] permissions) {
        status.setText("请求权限: " + String.join(",", permissions));
        PermissionHelper.with(activity).permissions(permissions).callback(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                status.setText("已授权: " + String.join(",", permissions));
            }

            @Override
            public void onDenied() {
                status.setText("已拒绝: " + String.join(",", permissions)
                        + (handler != null ? " (onDenyEvent: " + handler.onDenyEvent(activity, entry) + ")" : ""));
            }
        }).request();
    }
}
