// Stand-in for Honor push's HonorMessageService (renamed package pushmessage).
package pushmessage;

import android.app.Service;

/** The service Honor push hands data messages to. */
public abstract class PushMessageService extends Service {
    public void onMessageReceived(PushMessage message) {
    }
}
