// Stand-in for connectivity_plus's Connectivity (holds the ConnectivityManager).
package connectivity;

import android.net.ConnectivityManager;

public class Connectivity {
    public final ConnectivityManager manager;

    public Connectivity(ConnectivityManager manager) {
        this.manager = manager;
    }
}
