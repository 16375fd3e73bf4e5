// Stand-in for the NIM SDK's com.netease.nimlib.sdk.misc.DirCacheFileType.
package com.netease.nimlib.sdk.misc;

public enum DirCacheFileType {
    IMAGE, VIDEO, THUMB, AUDIO, LOG, OTHER
}
