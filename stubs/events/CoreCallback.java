// Stand-in for Aliyun VOD upload v2's network-change listener of NetworkState.
package events;

public interface CoreCallback {
    /** The network type ("wifi", "cellular", "none", at first "unknown") changed. */
    void onNetworkChanged(String previousType, String newType);
}
