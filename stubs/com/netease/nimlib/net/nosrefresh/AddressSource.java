// Stand-in for the NIM SDK's NOS upload address source.
package com.netease.nimlib.net.nosrefresh;

public enum AddressSource {
    IM_NOS_LBS,
    FALLBACK
}
