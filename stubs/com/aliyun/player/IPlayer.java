// Stand-in for AliyunPlayer's com.aliyun.player.IPlayer.
package com.aliyun.player;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }
}
