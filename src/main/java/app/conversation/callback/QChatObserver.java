/*
 * Registers a core callback for this service and creates fourteen ChatObserver instances, one for
 * each kind from 0 to 13, all bound to this service. This class defines no method-call handling of
 * its own, and it holds the observers only as public final fields.
 */
package app.conversation.callback;

import android.content.Context;
import app.nim.converters.BaseService;
import app.nim.converters.NimCore;

public final class QChatObserver extends BaseService {

    public final String tag;
    // Each observer is created with the event kind it handles
    public final ChatObserver kind0Observer, kind9Observer, kind10Observer, kind11Observer, kind12Observer, kind13Observer, kind1Observer, kind2Observer, kind3Observer, kind4Observer, kind5Observer, kind6Observer, kind7Observer, kind8Observer;

    public QChatObserver(Context applicationContext, NimCore nimCore) {
        super(applicationContext, nimCore);
        this.tag = "QChatObserver";
        // Register this service's callback with the core
        nimCore.addCallback(new CoreCallback(this, null, 18));
        // The observers are built in the same order as the fields are declared, with kinds 9 to 13
        // placed before kind 1. Each kind from 0 to 13 appears exactly once.
        kind0Observer = new ChatObserver(this, 0);
        kind9Observer = new ChatObserver(this, 9);
        kind10Observer = new ChatObserver(this, 10);
        kind11Observer = new ChatObserver(this, 11);
        kind12Observer = new ChatObserver(this, 12);
        kind13Observer = new ChatObserver(this, 13);
        kind1Observer = new ChatObserver(this, 1);
        kind2Observer = new ChatObserver(this, 2);
        kind3Observer = new ChatObserver(this, 3);
        kind4Observer = new ChatObserver(this, 4);
        kind5Observer = new ChatObserver(this, 5);
        kind6Observer = new ChatObserver(this, 6);
        kind7Observer = new ChatObserver(this, 7);
        kind8Observer = new ChatObserver(this, 8);
    }

    @Override
    public final String getTag() {
        // Returns the fixed tag value that the constructor sets.
        return this.tag;
    }

}
