package push.task;

import android.os.Bundle;

/**
 * One call to the Honor push service: the api name, its header and its body.
 */
public final class PushInvokeRequest {
    public String api;
    public Bundle header;
    public Bundle body;
}
