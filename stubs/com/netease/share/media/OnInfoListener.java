// Stand-in for the NIM media library's recorder info listener.
package com.netease.share.media;

public interface OnInfoListener {
    void onInfo(int session, int what, int extra);
}
