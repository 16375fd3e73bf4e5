/*
 * Holds every Flutter result waiting on one shared token request; ShanyanPlugin compares these
 * objects by identity.
 */
package app.norriren;

import java.util.ArrayList;

public final class PendingCallbacks {
    public final ArrayList callbacks;

    public PendingCallbacks(ArrayList callbacks) {
        this.callbacks = callbacks;
    }
}
