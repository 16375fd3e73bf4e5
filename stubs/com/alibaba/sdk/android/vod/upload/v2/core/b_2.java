// Stand-in for the R8-merged class com.alibaba.sdk.android.vod.upload.v2.core.b_2 (Flutter EventChannel + its stream request handler + OSS endpoint config).
package com.alibaba.sdk.android.vod.upload.v2.core;

/**
 * Field slots shared by the merged roles. As an event channel: b = channel name, c = BinaryMessenger,
 * d = MethodCodec. As the channel's stream request handler: c = AtomicReference of the active sink,
 * d = the owning channel (another b_2). As the OSS upload config: b = endpoint.
 */
public class b_2 {
    public Object b;
    public Object c;
    public Object d;
}
