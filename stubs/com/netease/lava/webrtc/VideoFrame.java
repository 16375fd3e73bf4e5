// Stand-in for NERtc's com.netease.lava.webrtc.VideoFrame.
package com.netease.lava.webrtc;

public class VideoFrame {
}
