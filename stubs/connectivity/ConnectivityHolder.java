// Stand-in for connectivity_plus's ConnectivityBroadcastReceiver (the plugin's network-change stream state).
package connectivity;

import android.os.Handler;
import android.os.Looper;

import com.netease.nertcflutter.OnceResultCallback;

import java.util.List;

public class ConnectivityHolder {
    /** Receives the transport names ("wifi", "mobile", "none", ...) of each change. */
    public interface UpdateListener {
        void onUpdate(List types);
    }

    /** The plugin's Connectivity wrapper around the ConnectivityManager. */
    public final Connectivity wrapper;
    /** Changes are handed over on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The pending one-shot result answered with the current transports. */
    public OnceResultCallback callback;
    public UpdateListener listener;

    public ConnectivityHolder(Connectivity wrapper) {
        this.wrapper = wrapper;
    }
}
