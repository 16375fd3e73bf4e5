/*
 * Adapts a Kotlin no-argument function to a view click listener: every click invokes the stored
 * action and discards the value it returns.
 */
package app.nativebridge;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** R8-merged click listener; kind 0 runs the button's action. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public ButtonClickListener(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
