// Stand-in for the Tingyun agent's logcat printer (the PrintSink it gives LogFacade at start).
package com.networkbench.agent.impl;

import android.util.Log;

import com.networkbench.agent.impl.log.LogFacade;
import com.networkbench.agent.impl.log.PrintSink;

/** LogFacade's levels are android.util.Log's shifted down by one (DEBUG 2 is Log.DEBUG 3, ...). */
final class LogcatPrintSink implements PrintSink {
    @Override
    public void print(int priority, String tag, String message) {
        int logPriority = priority >= LogFacade.DEBUG && priority <= LogFacade.ASSERT ? priority + 1 : Log.VERBOSE;
        Log.println(logPriority, tag == null ? "NBSAgent" : tag, message);
    }
}
