// Stand-in for androidx databinding's BaseObservable (renamed package observable).
package observable;

import java.util.ArrayList;

/** A model whose watchers are told when it changes. */
public class ObservableModel {
    public final Callbacks callbacks = new Callbacks();

    /** The watchers of a model. */
    public static final class Callbacks {
        public final ArrayList<Listener> listeners = new ArrayList<>();

        /** Tells every watcher about a change. */
        public void notifyCallbacks(Object sender, String event, Object oldValue, Object newValue, int id) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onChanged(sender, event, oldValue, newValue, id);
            }
        }
    }

    /** A watcher of a model. */
    public interface Listener {
        void onChanged(Object sender, String event, Object oldValue, Object newValue, int id);
    }
}
