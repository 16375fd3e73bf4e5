// Stand-in for the NIM SDK's NOS upload address.
package com.netease.nimlib.net.nosrefresh;

public class NosAddress {
    private final String url;
    private final AddressSource source;

    public NosAddress(String url, AddressSource source) {
        this.url = url;
        this.source = source;
    }

    public boolean isFallback() {
        return source == AddressSource.FALLBACK;
    }

    public AddressSource getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "NosAddress{" + url + ", " + source + "}";
    }
}
