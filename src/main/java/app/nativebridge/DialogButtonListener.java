package app.nativebridge;

import android.app.Dialog;

import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The action of an agreement-prompt button: kind 0 (secondary) answers not confirmed, kind 1
 * (primary) confirmed. The shared ref lets only the first button answer.
 */
public final class DialogButtonListener implements Function0<Unit> {
    public final Ref.BooleanRef replied;
    public final Dialog dialog;
    public final MethodChannel.Result result;
    public final int kind;

    public DialogButtonListener(Ref.BooleanRef replied, Dialog dialog, MethodChannel.Result result, int kind) {
        this.replied = replied;
        this.dialog = dialog;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        NativeBridgePlugin.replyConfirmed(replied, dialog, result, kind == 1);
        return Unit.INSTANCE;
    }
}
