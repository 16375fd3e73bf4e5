/*
 * Describes one DNS server endpoint as host and port strings, with an optional family preference
 * and an extra field that only the Parcel constructor can set. It can render the host for a URL,
 * travel as a Parcelable, and print itself as a small JSON object.
 */
package com.qiyukf.httpdns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerAddress implements Parcelable {

    private String host;
    private String port;
    private String prefer;
    private String extra;

    public ServerAddress(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public ServerAddress(String host, String port, String prefer) {
        this.host = host;
        this.port = port;
        this.prefer = prefer;
    }


    // IPv6 hosts are wrapped in brackets for use in a URL
    public String getHostForUrl(boolean isIpv6) {
        // An empty or null host yields null, so callers building a URL must check for it.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // For example, host "::1" with isIpv6 true gives "[::1]"; the flag comes from the caller
        // and the host itself is not inspected.
        return isIpv6 ? "[" + host + "]" : host;
    }

    public String getHost() {
        return host;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order must match the Parcel constructor below.
        out.writeString(host);
        out.writeString(port);
        out.writeString(prefer);
        out.writeString(extra);
    }

    public static final Creator<ServerAddress> CREATOR = new Creator<ServerAddress>() {
        @Override
        public ServerAddress createFromParcel(Parcel in) {
            return new ServerAddress(in);
        }

        @Override
        public ServerAddress[] newArray(int size) {
            return new ServerAddress[size];
        }
    };

    public ServerAddress(Parcel in) {
        host = in.readString();
        port = in.readString();
        prefer = in.readString();
        extra = in.readString();
    }

    @Override
    public String toString() {
        // Leaves out extra, so two addresses differing only in extra print the same.
        JSONObject obj = new JSONObject();
        try {
            obj.put("port", port);
            obj.put("host", host);
            obj.put("prefer", prefer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
}
