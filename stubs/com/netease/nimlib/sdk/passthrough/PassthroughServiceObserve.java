// Stand-in for the NIM SDK's com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve.
package com.netease.nimlib.sdk.passthrough;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface PassthroughServiceObserve {
    /** register true adds the observer, false removes it. */
    void observePassthroughNotify(Observer observer, boolean register);

    /** Local service: holds the observers; without a server no passthrough notify arrives. */
    final class Local implements PassthroughServiceObserve {
        public final List<Observer> observers = new CopyOnWriteArrayList<>();

        @Override
        public void observePassthroughNotify(Observer observer, boolean register) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }
}
