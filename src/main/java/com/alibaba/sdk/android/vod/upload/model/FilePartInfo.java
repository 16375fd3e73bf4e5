/*
 * Plain holder for one part of a file: its part number, the byte offset where the part starts
 * (seek) and its length in bytes, written and read through setters and getters.
 */
package com.alibaba.sdk.android.vod.upload.model;

import annotation.KeepClass;

@KeepClass
public class FilePartInfo {
    private int mPartNumber;

    private long mSeek;

    private long mSize;

    public void setPartNumber(int partNumber) {
        this.mPartNumber = partNumber;
    }

    public void setSeek(long seek) {
        this.mSeek = seek;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public int getPartNumber() {
        return this.mPartNumber;
    }

    public long getSeek() {
        return this.mSeek;
    }

    public long getSize() {
        return mSize;
    }
}
