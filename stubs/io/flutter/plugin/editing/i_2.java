// Stand-in for Flutter's TextInputPlugin (obfuscated io.flutter.plugin.editing.i_2).
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import channels.EditingState;
import channels.InputConfiguration;

import compat.ClientTarget;

/** Connects a view's input method to the Dart side's text input client. */
public class i_2 {
    /** The view that takes input. */
    public final View a;
    public final InputMethodManager b;
    /** The autofill manager, or null without autofill (before API 26 or when the system has none). */
    public final android.view.autofill.AutofillManager c;
    /** The current input target. */
    public ClientTarget e = new ClientTarget(1, 0);
    /** The current client's configuration, or null. */
    public InputConfiguration f;
    /** The current client's editing state. */
    /** The autofill configurations of the current client's fields, or null without autofill. */
    public android.util.SparseArray<InputConfiguration> g;
    public f_2 h;
    /** Whether input must restart on the next editing-state update. */
    public boolean i;
    /** The platform view's last input rect, or null. */
    public Rect j;
    /** The caret rect in pixels, or null. */
    public Rect m;
    /** The last editing state sent by the Dart side, or null. */
    public EditingState o;
    /** Whether a platform view's input connection is locked. */
    public boolean p;

    public i_2(View view, InputMethodManager inputMethodManager) {
        this.a = view;
        this.b = inputMethodManager;
        this.c = android.os.Build.VERSION.SDK_INT >= 26 ? view.getContext().getSystemService(android.view.autofill.AutofillManager.class) : null;
        this.h = new f_2(null, view);
    }

    /** The view leaves autofill: the stand-in keeps no autofill session. */
    public void d() {
    }

    /** Takes a new configuration's autofill settings: the stand-in keeps no autofill session. */
    public void e(InputConfiguration configuration) {
    }
}
