package F4;

import app.norriren.ShanyanPlugin;

import com.netease.htprotect.callback.HTPCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * R8-merged callback class; kind 15 is ShanyanPlugin's HTProtect init callback. The result is
 * applied on the main thread: status 1 and the SDK's data on success, status 2 otherwise (so the
 * next call retries), then every queued init callback is answered once.
 */
public final class H_2 implements HTPCallback {
    public final Object owner;
    public final int kind;

    public H_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(int code, String msg) {
        switch (kind) {
            case 15: {
                ShanyanPlugin plugin = (ShanyanPlugin) owner;
                plugin.handler.post(() -> {
                    boolean ok = code == HTPCallback.CODE_INIT_SUCCESS;
                    plugin.nativeStatus = ok ? 1 : 2;
                    plugin.sdkData = ok && msg != null ? msg : "";
                    List waiting = new ArrayList(plugin.initCallbacks);
                    plugin.initCallbacks.clear();
                    Map status = ok
                            ? plugin.buildStatusMap(200, "initialized", true)
                            : plugin.buildStatusMap(code, msg != null ? msg : "init failed", false);
                    for (Object callback : waiting) {
                        ((Function1) callback).invoke(status);
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("H_2 kind " + kind);
        }
    }
}
