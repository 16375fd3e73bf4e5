// Stand-in for the NIM high-availability library's HighAvailableLBSService.
package com.netease.nim.highavailable;

public class HighAvailableLBSService {
    public enum AddressFamily {
        kAny,
        kIPV4,
        kIPV6
    }
}
