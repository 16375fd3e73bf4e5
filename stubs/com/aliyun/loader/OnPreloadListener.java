// Stand-in for AliyunPlayer's com.aliyun.loader.OnPreloadListener.
package com.aliyun.loader;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface OnPreloadListener {
    void onInfo(InfoBean infoBean);

    void onCompleted(String vid, String url);

    void onCanceled(String vid, String url);

    void onError(String vid, String url, ErrorInfo errorInfo);
}
