package app.conversation.callback;

import android.content.Context;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

public final class MessageService extends BaseService {
    public E2.k_2 listener;
    public final String name;

    public MessageService(Context context, NimCore nimCore) {
        super(context, nimCore);
        // The name is set before this is handed to the launched block, so getServiceName already
        // returns it there.
        this.name = "MessageService";
        nimCore.launch(new ServiceInitBlock(this, null, 11));
    }

    @Override
    public final String getServiceName() {
        return this.name;
    }
}
