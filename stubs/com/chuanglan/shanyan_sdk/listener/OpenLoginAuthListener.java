// Stand-in for the Shanyan SDK's com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener.
package com.chuanglan.shanyan_sdk.listener;

/** Told whether the one-key-login auth page opened: a code and a JSON result. */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
