package app.conversation.callback;

import android.content.Context;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

/**
 * Only registers its core callback on construction, and every instance reports the same tag.
 */
public final class FriendService extends BaseService {
    public final String tag;

    public FriendService(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "FriendService";
        // Register this service's callback with the core
        nimCore.addCallback(new CoreCallback(this, null, 7));
    }

    @Override
    public final String getTag() {
        return this.tag;
    }
}
