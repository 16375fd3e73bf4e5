// Stand-in for the NIM SDK's com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve.
package com.netease.nimlib.sdk.passthrough;

import com.netease.nimlib.sdk.Observer;

public interface PassthroughServiceObserve {
    /** register true adds the observer, false removes it. */
    void observePassthroughNotify(Observer observer, boolean register);
}
