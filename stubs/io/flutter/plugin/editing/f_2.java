// Stand-in for Flutter's ListenableEditingState (obfuscated io.flutter.plugin.editing.f_2).
package io.flutter.plugin.editing;

import android.view.View;

import channels.EditingState;

import java.util.ArrayList;

/** The editing state of a text input client, with the plugins that watch it. */
public final class f_2 {
    public final View view;
    public final ArrayList<i_2> listeners = new ArrayList<>();
    public EditingState state;

    public f_2(EditingState initial, View view) {
        this.state = initial;
        this.view = view;
    }

    /** Adds a watcher. */
    public void a(i_2 listener) {
        listeners.add(listener);
    }

    /** Removes a watcher. */
    public void e(i_2 listener) {
        listeners.remove(listener);
    }

    /** Replaces the editing state. */
    public void f(EditingState newState) {
        state = newState;
    }
}
