/*
 * Has no method calls of its own. The constructor registers a kind 14 CoreCallback, whose flow
 * sends passthrough notifications to Dart under this service.
 */
package app.conversation.callback;

import android.content.Context;

import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

/** Sends the SDK's passthrough notifications to Dart. */
public final class PassthroughService extends BaseService {
    public final String tag;

    public PassthroughService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "PassthroughService";
        // Kind 14 selects the passthrough flow in CoreCallback.invoke.
        nimCore.addCallback(new CoreCallback(this, null, 14));
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
