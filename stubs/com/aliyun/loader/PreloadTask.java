// Stand-in for AliyunPlayer's com.aliyun.loader.PreloadTask.
package com.aliyun.loader;

import com.aliyun.player.source.UrlSource;

public class PreloadTask {
    private final UrlSource source;

    public PreloadTask(UrlSource source) {
        this.source = source;
    }

    public UrlSource getSource() {
        return source;
    }
}
