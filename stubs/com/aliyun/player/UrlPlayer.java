// Stand-in for AliyunPlayer's com.aliyun.player.UrlPlayer.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

/**
 * Only the callback type; the SDK's interface also declares methods.
 */
public interface UrlPlayer extends IPlayer {
    interface SourceRefreshCallback {
        void onSuccess(UrlSource source);

        void onError(String message);
    }
}
