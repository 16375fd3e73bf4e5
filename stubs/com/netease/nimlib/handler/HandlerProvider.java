// Stand-in for the NIM SDK's handler provider.
package com.netease.nimlib.handler;

import android.os.Handler;

public interface HandlerProvider {
    Handler getHandler();
}
