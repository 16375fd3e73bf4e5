package push.task;

import android.os.Binder;

/**
 * The binder the Honor push service answers an invoke request through (the AIDL callback stub).
 */
public abstract class InvokeCallback extends Binder {
}
