// Stand-in for NERtc's com.netease.lava.webrtc.VideoFrame.
package com.netease.lava.webrtc;

/** A frame: its pixel buffer, the clockwise rotation to show it upright, and its time. */
public class VideoFrame {
    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    /** The width once rotated: the buffer's height for a quarter turn. */
    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    /** The pixels of a frame, unrotated. */
    public interface Buffer {
        int getWidth();

        int getHeight();
    }
}
